package app.actions;

import android.app.Dialog;

import com.galnonia.positivelifequotes.activities.SplashScreenActivity;
import com.galnonia.positivelifequotes.activities.WallpaperActivity;

import app.callbacks2.CreditDialogClickListener;
import app.callbacks2.DialogClickListener;
import app.callbacks2.ItemClickListener;
import app.callbacks2.MainClickListener;
import app.quotes.support.AdManager;
import app.ui.callbacks.MultiCallback;

/**
 * Step run a moment after a tap or after the splash delay; kind fixes what target holds. Kinds 2 to
 * 7 and 16 close the dialog the tap came from, 8 leaves the splash screen and 9 loads the wallpaper
 * screen's banner.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((DialogClickListener) target).dialog.dismiss();
                return;
            case 3:
                ((CreditDialogClickListener) target).dialog.dismiss();
                return;
            case 4:
                // the share-with-friends dialog
                ((MainClickListener) target).activity.shareDialog.dismiss();
                return;
            case 5:
                // the new-app dialog, held as the listener's extra
                ((Dialog) ((ItemClickListener) target).extra).dismiss();
                return;
            case 6:
            case 7:
                // the update dialog
                ((MainClickListener) target).activity.updateAppDialog.dismiss();
                return;
            case 8:
                ((SplashScreenActivity) target).openMainScreen("DB_READY", true);
                return;
            case 9: {
                WallpaperActivity wallpaperActivity = (WallpaperActivity) target;
                AdManager.loadBannerAd(wallpaperActivity, wallpaperActivity.bannerContainer, wallpaperActivity.bannerAd, new MultiCallback(9, this));
                return;
            }
            default:
                ((Dialog) target).dismiss();
                return;
        }
    }
}
