// Stands in for an internal of appcompat (CascadingMenuPopup.CascadingMenuInfo, package-private there), so that the kept submenu hover role of app.ui.callbacks.MultiCallback compiles.
package m;

import androidx.appcompat.view.menu.MenuBuilder;

/** One menu shown by the cascading popup (b), at its position in the cascade. */
public final class e {
    public final MenuBuilder b;
    public final int position;

    public e(MenuBuilder b, int position) {
        this.b = b;
        this.position = position;
    }
}
