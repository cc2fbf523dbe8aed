package ads;

import android.view.View;

/**
 * Click on an item of the wallpaper grid: the clicked view, the item's position and its value.
 */
public interface ItemClickListener {
    void onWallpaperChosen(View view, int position, String value);
}
