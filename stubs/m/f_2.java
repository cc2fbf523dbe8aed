// Stands in for an internal of appcompat (CascadingMenuPopup, package-private there), so that the kept submenu hover role of app.ui.callbacks.MultiCallback compiles.
package m;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The cascading popup's submenu hover handler (B) and the menus it shows, outermost first (D). */
public final class f_2 {
    public final Handler B = new Handler(Looper.getMainLooper());
    public final List<e> D = new ArrayList<>();
}
