// Stands in for an internal of androidx.core (InputContentInfoCompat, compat form), so that the kept TypedHolder(Uri, ClipDescription, Uri) role of app.holder.TypedHolder compiles.
package compat;

import android.content.ClipDescription;
import android.net.Uri;

/** Made from the content URI, its description and an optional link URI, with the kind of holder. */
public final class ContentInfoCompatImpl {
    public ContentInfoCompatImpl(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
