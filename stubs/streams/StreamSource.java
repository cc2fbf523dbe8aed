// Stands in for an internal of a support library (an input stream supplier), so that the kept next role of app.holder.TypedHolder compiles.
package streams;

import java.io.InputStream;

/** Hands out the next stream, or null when none is left. */
public interface StreamSource {
    InputStream next();
}
