// Stands in for an internal of firebase-storage (the storage endpoint), so that the kept TypedHolder(Uri) role of app.holder.TypedHolder compiles.
package storage;

import android.net.Uri;

/** The base address that storage object addresses are built on. */
public final class StorageUris {
    public static Uri baseUri = Uri.parse("http://localhost/v0");
}
