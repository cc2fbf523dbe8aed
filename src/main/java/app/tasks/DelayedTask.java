package app.tasks;

import com.galnonia.positivelifequotes.activities.MainActivity;

import app.callbacks2.ActivityTask;
import app.callbacks2.ArticlesListRunnable;
import app.callbacks2.PictureQuotesRunnable;
import app.callbacks2.TextQuotesTask;
import app.callbacks2.VideoListTask;
import app.quotes.support.AdManager;
import app.quotes.support.SettingsCallback;

/**
 * Ad callback; kind fixes what target holds. Kinds 17 and 22 to 24 put the screen's own banner in
 * its ad container when the AdMob banner is not shown. Kinds 18 and 19 follow an interstitial: 18
 * closes the picture quote screen's progress dialog, 19 shows the pending app banner on the main
 * screen.
 */
public final class DelayedTask implements SettingsCallback {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            return;
        }
        switch (kind) {
            case 17:
                ArticlesListRunnable articlesRunnable = (ArticlesListRunnable) target;
                articlesRunnable.activity.loadAd(articlesRunnable.activity.adContainer);
                return;
            case 18:
                new ActivityTask(((ActivityTask) target).activity, 0).run();
                return;
            case 19:
                if (AdManager.randomAppPending) {
                    MainActivity.loadBannerImage((MainActivity) target);
                }
                return;
            case 22:
                PictureQuotesRunnable pictureRunnable = (PictureQuotesRunnable) target;
                pictureRunnable.activity.loadBannerAd(pictureRunnable.activity.bannerContainer);
                return;
            case 23:
                TextQuotesTask textTask = (TextQuotesTask) target;
                textTask.activity.showAd(textTask.activity.adContainer);
                return;
            default:
                VideoListTask videoTask = (VideoListTask) target;
                videoTask.activity.showBanner(videoTask.activity.bannerContainer);
                return;
        }
    }
}
