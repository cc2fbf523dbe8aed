/*
 * Routes a View click to one of three behaviours chosen by the action code fixed at construction.
 * It casts the untyped owner and target fields to the types that action expects. Cases 0 and 1
 * play the click sound, and case 2 does not. Each branch then opens a link or closes a dialog
 * through AppUtils, and records the click either with AdManager or as an analytics event. An
 * action outside 0 to 2 does nothing.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.ArticleSourceActivity;
import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;
import com.galnonia.positivelifequotes.models.UnsplashImage;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

/**
 * Click handler whose owner and target types depend on action: 0 ArticleSourceActivity with a URL
 * string, 1 OnlinePhotosListActivity with a Dialog, 2 OnlinePhotosListActivity with an
 * UnsplashImage.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * These fields are untyped so that one class can serve every action. If the runtime types of
     * owner or target don't match the action, the ClassCastException surfaces only when the view
     * is clicked.
     */
    public final Object owner, target;
    public final int action;

    public ActivityClickListener(Object owner, int action, Object target) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUtils.playClickSound(((ArticleSourceActivity) owner).activity);
                AppUtils.openUrl(((ArticleSourceActivity) owner).activity, (String) target);
                AdManager.registerClick();
                return;
            case 1:
                AppUtils.playClickSound(((OnlinePhotosListActivity) owner).activityRef);
                ((Dialog) target).dismiss();

                AppUtils.logEvent(((OnlinePhotosListActivity) owner).analytics, ((OnlinePhotosListActivity) owner).screenName, "ONLINE_PHOTO", "CREDIT_CLOSE");
                return;
            case 2:
                // Builds the attribution link. For photoSource "unsplash" it is a fixed referral
                // URL carrying the app name with spaces replaced by underscores, so an app name of
                // "My App" gives utm_source=My_App. For any other source it is the image's own
                // page URL. The empty initial value is always overwritten.
                String attribLink = "";
                String appName = ((OnlinePhotosListActivity) owner).getResources().getString(R.string.app_name);
                appName = appName.replace(" ", "_");

                if (((OnlinePhotosListActivity) owner).photoSource.equals("unsplash")) {
                    attribLink = "https://unsplash.com/?utm_source=" + appName + "&utm_medium=referral";
                } else {
                    attribLink = ((UnsplashImage) target).getPageUrl();
                }

                AppUtils.openUrl(((OnlinePhotosListActivity) owner).activityRef, attribLink);
                // The event label appends the raw source string, for example LINK_unsplash.
                AppUtils.logEvent(((OnlinePhotosListActivity) owner).analytics, ((OnlinePhotosListActivity) owner).screenName, "ONLINE_PHOTO", "LINK_" + ((OnlinePhotosListActivity) owner).photoSource);
                return;
        }
    }
}
