// Stands in for an internal of an unidentified library (a merged helper built from a context), so that the kept MultiCallback(Context) role of app.ui.callbacks.MultiCallback compiles.
package Q0;

import android.content.Context;

/** A context and the kind of helper made from it. */
public final class e {
    public final Context context;
    public final int kind;

    public e(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
