// Stands in for an internal of an unidentified library (a merged helper built from a context), so that the kept MultiCallback(Context) role of app.ui.callbacks.MultiCallback compiles.
package Q0;

import android.content.Context;

/** A helper made from a context. */
public final class e {
    public e(Context context, int kind) {
    }
}
