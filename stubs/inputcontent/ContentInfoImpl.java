// Stands in for an internal of androidx.core (InputContentInfoCompat, API 25 form), so that the kept TypedHolder(Uri, ClipDescription, Uri) role of app.holder.TypedHolder compiles.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

/** Made from the content URI, its description and an optional link URI. */
public final class ContentInfoImpl {
    public ContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
