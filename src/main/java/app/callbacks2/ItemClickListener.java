package app.callbacks2;

import android.os.Handler;
import android.view.View;
import android.widget.PopupMenu;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;

import app.actions.DelayedAction;
import adapters.VideoAdapter;
import adapters.VideoViewHolder;
import app.quotes.support.AppUtils;

/**
 * Shared click handler whose fields change meaning with kind. For 0 and 1, source is an activity
 * and data is a string for openPlayStore. For 2, data and extra are user fields. For any other
 * kind, source is a VideoAdapter and data is a VideoViewHolder. All casts are unchecked.
 */
public final class ItemClickListener implements View.OnClickListener {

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
                DetailArticleActivity activity0 = (DetailArticleActivity) source;
                AppUtils.playClickSound(activity0.context);
                AppUtils.animateView(activity0.context, view);
                AppUtils.openPlayStore(activity0.context, (String) data);
                // Extra is appended to the event label as plain text.
                AppUtils.logEvent(activity0.analytics, activity0.activityName, "MORE_APPS_TILE_BANNER", "DETAIL_TAP - " + ((String) extra));
                break;
            case 1:
                MainActivity activity1 = (MainActivity) source;
                AppUtils.vibrateDevice(activity1);
                AppUtils.openPlayStore(activity1, (String) data);
                AppUtils.showSnackbar(-1, activity1.rootLayout, activity1.adContainer, activity1.getResources().getString(R.string.msg_install_redirect));
                AppUtils.logEvent(activity1.analytics, activity1.screenName, "NEW_APP", "NEW_APP_INSTALL");
                // Follow-up action after half a second
                new Handler().postDelayed(new DelayedAction(5, this), 500);
                break;
            case 2:
                OnlinePhotosListActivity activity2 = (OnlinePhotosListActivity) source;
                // The referrer is the app name with spaces turned into underscores; for example,
                // "a b" becomes "a_b".
                String referrer = activity2.getResources().getString(R.string.app_name).replace(" ", "_");
                // Only an exact, case-sensitive "unsplash" builds the referral link. Any other
                // provider builds "extra-data" under the pixabay users path.
                boolean isUnsplash = activity2.provider.equals("unsplash");
                String url = isUnsplash ?
                        "https://unsplash.com/@" + ((String) data) + "?utm_source=" + referrer + "&utm_medium=referral" :
                        "https://pixabay.com/users/" + ((String) extra) + "-" + ((String) data);
                AppUtils.openUrl(activity2.context, url);
                AppUtils.logEvent(activity2.analytics, activity2.screenName, "ONLINE_PHOTO", "LINK_USER");
                break;
            default:
                VideoAdapter adapter3 = (VideoAdapter) source;
                AppUtils.vibrateDevice(adapter3.context);
                VideoViewHolder holder = (VideoViewHolder) data;
                //load popup menu
                PopupMenu menu = new PopupMenu(adapter3.context, holder.optionsButton);
                menu.inflate(R.menu.article_remove_ads_menu);
                menu.setOnMenuItemClickListener(new MenuItemClickHandler(2, this));
                menu.show();
                AppUtils.logEvent(adapter3.analytics, adapter3.tag, "VIDEO_BUTTONS", "OPTIONS");
                break;
        }
    }
}
