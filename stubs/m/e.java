// Stands in for an internal of appcompat (CascadingMenuPopup.CascadingMenuInfo, package-private there), so that the kept submenu hover role of app.ui.callbacks.MultiCallback compiles.
package m;

import androidx.appcompat.view.menu.MenuBuilder;

/** One menu shown by the cascading popup (b). */
public final class e {
    public MenuBuilder b;
}
