// Stands in for an internal of androidx.core (FontProvider ContentQueryWrapper), so that the kept query/close role of app.holder.TypedHolder compiles.
package provider;

import android.database.Cursor;
import android.net.Uri;

/** Queries a content provider and releases it when done. */
public interface QueryClient {
    Cursor query(Uri uri, String[] projection, String[] args);

    void close();
}
