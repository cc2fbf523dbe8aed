// Stands in for an internal of androidx.core (SoftwareKeyboardControllerCompat's show runnable), so that the kept focusCurrentView role of app.holder.TypedHolder compiles.
package runnables;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** kind 15 shows the soft keyboard for the view it holds. */
public final class TypedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TypedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            View view = (View) target;
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }
}
