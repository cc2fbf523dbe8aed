package app.callbacks2;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation (back arrow) of a screen: kind 11 Settings, 12 text quotes list, 13 video list,
 * 14 wallpaper; each goes back as the back key does.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
