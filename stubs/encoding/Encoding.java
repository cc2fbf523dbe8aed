// Stands in for an internal of guava/grpc (BaseEncoding), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package encoding;

import android.util.Base64;

/** Encodes bytes as URL-safe base64 without padding. */
public final class Encoding {
    public static final Encoding DEFAULT = new Encoding();

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
