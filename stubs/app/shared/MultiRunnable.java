// Stands in for an internal of appcompat (the submenu-open runnable of CascadingMenuPopup's hover listener), so that the kept submenu hover role of app.ui.callbacks.MultiCallback compiles.
package app.shared;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** kind 14 closes the next menu in the cascade, then opens the hovered item's submenu when it has one. */
public final class MultiRunnable implements Runnable {
    public final Object nextInfo;
    public final Object item;
    public final Object menu;
    public final int kind;

    public MultiRunnable(Object owner, Object nextInfo, Object item, Object menu, int kind) {
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 14) {
            return;
        }
        if (nextInfo != null) {
            ((m.e) nextInfo).b.close(false);
        }
        MenuItem menuItem = (MenuItem) item;
        if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
            ((MenuBuilder) menu).performItemAction(menuItem, 4);
        }
    }
}
