// Stands in for an internal of recyclerview (ViewBoundsCheck.Callback, package-private there), so that the kept bounds-check role of app.ui.callbacks.MultiCallback compiles.
package r0;

import android.view.View;

/** The bounds a layout manager checks its children against: parent edges (s, i) and child edges (n, u). */
public interface d0_2 {
    int i();

    int n(View view);

    View r(int index);

    int s();

    int u(View view);
}
