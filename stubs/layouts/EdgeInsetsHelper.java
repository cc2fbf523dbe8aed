// Stands in for an internal of a layout library (an edge-to-edge insets helper), so that the kept window insets role of app.callbacks.CallbackAdapter compiles.
package layouts;

import android.view.View;

/** Keeps the left, top and right insets and pads its view by them. */
public class EdgeInsetsHelper {
    public View view;
    public int leftInset;
    public int topInset;
    public int rightInset;

    public void applyInsets() {
        view.setPadding(leftInset, topInset, rightInset, view.getPaddingBottom());
    }
}
