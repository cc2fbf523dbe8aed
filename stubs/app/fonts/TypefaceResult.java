// Stands in for an internal of androidx.core (FontRequestWorker.TypefaceResult), so that the kept font callback role of app.core.TypedHolder compiles.
package app.fonts;

import android.graphics.Typeface;

/** A typeface, or the code of the error that left none. */
public final class TypefaceResult {
    public Typeface typeface;
    public int resultCode;
}
