/*
 * One click listener with four branches, chosen by kind; source, data and extra are cast
 * differently in each branch, so the constructor's arguments must match the kind. Kind 0 is a tile
 * on the detail screen that passes data to AppUtils.openPlayStore and logs extra as its label.
 * Kind 1 does the same from the main screen, shows a redirect snackbar and posts a DelayedAction
 * for 500 ms later. Kind 2 opens the photographer's profile for an online photo, and any other
 * kind pops up an options menu on a video row.
 */
package app.callbacks2;

import android.os.Handler;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;

import app.actions.DelayedAction;
import adapters.VideoAdapter;
import adapters.VideoViewHolder;
import app.quotes.support.AppUtils;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Values other than 0, 1 and 2 all take the video-menu branch, which expects a VideoAdapter as
     * source and a VideoViewHolder as data.
     */
    public final int kind;
    public final Object source;
    public final Object data;
    public final Object extra;

    public ItemClickListener(Object source, Object data, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DetailArticleActivity articleActivity = (DetailArticleActivity) source;
                AppUtils.playClickSound(articleActivity.context);
                AppUtils.animateView(articleActivity.context, view);
                AppUtils.openPlayStore(articleActivity.context, (String) data);
                AppUtils.logEvent(articleActivity.analytics, articleActivity.activityName, "MORE_APPS_TILE_BANNER", "DETAIL_TAP - " + ((String) extra));
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) source;
                AppUtils.vibrateDevice(mainActivity);
                AppUtils.openPlayStore(mainActivity, (String) data);
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, mainActivity.rootLayout, mainActivity.adContainer, mainActivity.getResources().getString(R.string.msg_install_redirect));
                AppUtils.logEvent(mainActivity.analytics, mainActivity.screenName, "NEW_APP", "NEW_APP_INSTALL");
                // Follow-up action after half a second
                new Handler().postDelayed(new DelayedAction(5, this), 500);
                break;
            case 2:
                OnlinePhotosListActivity photosActivity = (OnlinePhotosListActivity) source;
                // The app name with spaces turned into underscores, for example "Daily Words"
                // becomes "Daily_Words", is used as the referral source.
                String referrer = photosActivity.getResources().getString(R.string.app_name).replace(" ", "_");
                // provider must be non-null, and any value other than exactly "unsplash" builds
                // the Pixabay profile link.
                boolean isUnsplash = photosActivity.provider.equals("unsplash");
                // For Unsplash, data is the username and the referrer goes into the query.
                // Otherwise extra and data are joined with a hyphen after the users path.
                String url = isUnsplash ?
                        "https://unsplash.com/@" + ((String) data) + "?utm_source=" + referrer + "&utm_medium=referral" :
                        "https://pixabay.com/users/" + ((String) extra) + "-" + ((String) data);
                AppUtils.openUrl(photosActivity.context, url);
                AppUtils.logEvent(photosActivity.analytics, photosActivity.screenName, "ONLINE_PHOTO", "LINK_USER");
                break;
            default:
                VideoAdapter adapter = (VideoAdapter) source;
                AppUtils.vibrateDevice(adapter.context);
                VideoViewHolder holder = (VideoViewHolder) data;
                //load popup menu
                PopupMenu menu = new PopupMenu(adapter.context, holder.optionsButton);
                menu.inflate(R.menu.article_remove_ads_menu);
                menu.setOnMenuItemClickListener(new MenuItemClickHandler(2, this));
                menu.show();
                AppUtils.logEvent(adapter.analytics, adapter.tag, "VIDEO_BUTTONS", "OPTIONS");
                break;
        }
    }
}
