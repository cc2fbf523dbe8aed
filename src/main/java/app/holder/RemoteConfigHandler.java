/*
 * A task completion listener whose kind value picks one of four actions when a Play services task
 * finishes. Kinds 0 to 2 only drop a TaskCompletionSource key from a collection owned by the
 * target, and two of them hold that target's lock while doing so. The default kind acts only on a
 * successful Boolean task. It reads a fixed set of Remote Config keys and copies them into static
 * settings on Constants, AdManager and MainActivity and into the activity's preferences. It then
 * parses three JSON strings that describe promoted apps. Order matters here: the content rating
 * limit and the ad flags are set before the JSON app lists are filtered, and before showAds and
 * the interstitial are triggered.
 */
package app.holder;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.internal.ads.Zs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galnonia.positivelifequotes.activities.MainActivity;

import listeners.ListenerRegistry;

import app.core.PreferenceHolder;

import app.callbacks2.BackgroundTask;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;

import text.StringFormatter;

import app.tasks.DelayedTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener whose behavior depends on kind. Kinds 0, 1 and 2 remove a TaskCompletionSource from the
 * target's collection. Any other kind treats target as MainActivity and data as FirebaseRemoteConfig,
 * then applies the fetched values. If target or data does not match the kind, the cast throws
 * ClassCastException.
 */
public final class RemoteConfigHandler implements OnCompleteListener<Boolean> {
    /**
     * Selects the branch in onComplete. The values 0, 1 and 2 pick the three removal paths, and
     * every other value, negative ones included, runs the Remote Config path.
     */
    public final int kind;
    /**
     * Owns the state being changed, and its runtime type must match kind. It is only cast inside
     * onComplete, so a mismatch shows up when the task completes rather than at construction.
     */
    public final Object target;
    /**
     * For kinds 0 to 2 this is the key to remove. For the default kind it is the
     * FirebaseRemoteConfig instance whose values are read.
     */
    public final Object data;

    /**
     * The parameters come as target, kind, data, which is not the field order above. Swapping
     * target and data still compiles but fails at the cast.
     */
    public RemoteConfigHandler(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * Kind 2 path: the same removal as kind 1, but for a Zs target. It locks on that target's
     * field f and removes the key from its field e.
     */
    private void removeListener(Task task) {
        Zs zs = (Zs) this.target;
        TaskCompletionSource listenerKey = (TaskCompletionSource) this.data;
        Object lock = zs.f;
        // Synchronizing on the object the target supplies only orders this removal against other
        // code that locks that same object.
        synchronized (lock) {
            zs.e.remove(listenerKey);
        }
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        switch (this.kind) {
            case 0: {
                // Kind 0 removes the key from the holder's store map without any lock, unlike
                // kinds 1 and 2.
                PreferenceHolder preferenceHolder = (PreferenceHolder)this.target;
                TaskCompletionSource listenerKey = (TaskCompletionSource)this.data;
                Map<?, ?> map = preferenceHolder.store;
                map.remove(listenerKey);
                return;
            }
            case 1: {
                ListenerRegistry listenerRegistry = (ListenerRegistry)this.target;
                TaskCompletionSource listenerKey = (TaskCompletionSource)this.data;
                Object lock = listenerRegistry.lock;
                // The registry's own lock guards its listeners collection. Returning from inside
                // the block still releases the lock.
                synchronized (lock) {
                    listenerRegistry.listeners.remove(listenerKey);
                    return;
                }
            }
            case 2: {
                this.removeListener(task);
                return;
            }
            default: {
                // A failed or canceled task skips this whole branch, so every previously applied
                // static setting and stored preference stays as it was.
                if (!task.isSuccessful()) return;
                task.getResult().booleanValue();
                FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig)this.data;
                // The ad switches are held in locals and only copied into AdManager further down,
                // as one group after the Constants flags are set.
                boolean admobEnabled = remoteConfig.getBoolean("ADMOB_ENABLED");
                boolean bannerAdsEnabled = remoteConfig.getBoolean("BANNER_ADS_ENABLED");
                boolean interstitialAdsEnabled = remoteConfig.getBoolean("INTERSTITIAL_ADS_ENABLED");
                remoteConfig.getBoolean("REWARDED_ADS_ENABLED");
                boolean nativeArticlesAdsEnabled = remoteConfig.getBoolean("NATIVE_ARTICLES_ADS_ENABLED");
                long nativeAdsPercentage = remoteConfig.getLong("NATIVE_ADS_PERCENTAGE");
                boolean nativeAdsDashboard = remoteConfig.getBoolean("NATIVE_ADS_DASHBOARD");
                boolean nativeAdsDetailArticle = remoteConfig.getBoolean("NATIVE_ADS_DETAIL_ARTICLE");
                long interstitialAdsCount = remoteConfig.getLong("INTERSTITIAL_ADS_COUNT");
                boolean moreAppsAlertEnabled = remoteConfig.getBoolean("MORE_APPS_ALERT_ENABLED");
                // The cast comes after many reads but before any write, so a target that is not a
                // MainActivity throws here with nothing changed yet.
                MainActivity mainActivity = (MainActivity)this.target;
                mainActivity.moreAppsAlertEnabled = moreAppsAlertEnabled;
                mainActivity.ratingLayoutEnabled = remoteConfig.getBoolean("DASHBOARD_RATING_LAYOUT_SHOW");
                remoteConfig.getLong("VIDEO_COUNT");
                remoteConfig.getString("PUBLISHER_NAME");
                remoteConfig.getLong("REWARDED_ADS_COUNT");
                String picArray = remoteConfig.getString("PIC_ARRAY_NEW");
                String instaPage = remoteConfig.getString("INSTA_PAGE");
                String pendingImageTime = remoteConfig.getString("PENDING_IMAGE_NOT_TIME");
                String pendingArticleTime = remoteConfig.getString("PENDING_ARTICLE_NOT_TIME");
                String pendingTextTime = remoteConfig.getString("PENDING_TEXT_NOT_TIME");
                Constants.unsplashEnabled = remoteConfig.getBoolean("UNSPLASH");
                Constants.pixabayEnabled = remoteConfig.getBoolean("PIXABAY");
                String todayQuoteBgId = remoteConfig.getString("TODAY_QUOTE_BG_ID");
                String todayImageQuoteBgId = remoteConfig.getString("TODAY_IMAGE_QUOTE_BG_ID");
                String leaderboardBanner = remoteConfig.getString("LEADERBOARD_BANNER");
                long articlesLoadLimit = remoteConfig.getLong("ARTICLES_LOAD_LIMIT");
                // The limit is tested further down before setupSetLinks is called.
                mainActivity.imageQuotesLoadLimit = remoteConfig.getLong("DASHBOARD_IMAGE_QUOTES_LOAD_LIMIT");
                String articlesTags = remoteConfig.getString("ARTICLES_TAGS");
                boolean notificationForceAd = remoteConfig.getBoolean("NOTIFICATION_FORCE_AD_ENABLED");
                String moreAppsTileInfo = remoteConfig.getString("MORE_APPS_TILE_INFO");
                String exitDialogAppsInfo = remoteConfig.getString("EXIT_DIALOG_APPS_INFO");
                String categoryTags = remoteConfig.getString("CATEGORY_TAGS");
                String articleDashboardBounds = remoteConfig.getString("ARTICLE_DASHBOARD_IN_OUT_BOUNDS");
                // Static fields on MainActivity and Constants are shared by every instance, so
                // these values stay in place beyond the activity instance that received this
                // callback.
                MainActivity.headerIconAnimationIds = remoteConfig.getString("SHOW_HEADER_ICONS_ANIMATION_IDS");
                Constants.inAppReviewEnabled = remoteConfig.getBoolean("INAPP_REVIEW_ENABLED");
                long contentRating = remoteConfig.getLong("CONTENT_RATING");
                Constants.randomServerEnabled = remoteConfig.getBoolean("RANDOM_SERVER_ENABLED");
                Constants.randomNotServerEnabled = remoteConfig.getBoolean("RANDOM_NOT_SERVER_ENABLED");
                Constants.cdnEnabled = remoteConfig.getBoolean("CDN_ENABLED");
                AdManager.admobEnabled = admobEnabled;
                AdManager.interstitialEnabled = interstitialAdsEnabled;
                AdManager.bannerEnabled = bannerAdsEnabled;
                AdManager.nativeArticlesEnabled = nativeArticlesAdsEnabled;
                AdManager.nativeAdsDashboard = nativeAdsDashboard;
                AdManager.nativeAdsDetail = nativeAdsDetailArticle;
                AdManager.nativeAdsPercentage = nativeAdsPercentage;
                AdManager.interstitialCount = interstitialAdsCount;
                AdManager.forceAdNotification = notificationForceAd;
                Constants.articleDashboardBounds = articleDashboardBounds;
                // Only a positive limit replaces the current value, so 0 or a negative value keeps
                // it. For example, 25 sets the limit to 25. The long-to-int cast wraps values
                // above Integer.MAX_VALUE, so 4294967297 would become 1.
                if (articlesLoadLimit > 0) {
                    Constants.articlesLoadLimit = (int) articlesLoadLimit;
                }
                // An empty string keeps the current value. getString also returns an empty string
                // when the key has no value.
                if (!instaPage.isEmpty()) {
                    AdManager.instaPage = instaPage;
                }
                if (!picArray.isEmpty()) {
                    Constants.pictureSetIds = picArray;
                }
                // Unlike the pending notification times below, these two ids are written even when
                // empty, which overwrites any stored id with an empty string.
                mainActivity.preferences.putString("KEY_TODAY_QUOTE_BG_ID", todayQuoteBgId);
                mainActivity.preferences.putString("KEY_TODAY_IMAGE_QUOTE_BG_ID", todayImageQuoteBgId);
                if (!articlesTags.isEmpty()) {
                    // The plain split keeps any spaces around names and drops trailing empty
                    // entries. For example, "a, b," gives ["a", " b"].
                    MainActivity.articleTags = articlesTags.split(",");
                }
                if (!categoryTags.isEmpty()) {
                    // Trimming first and splitting on commas with optional whitespace gives clean
                    // names. For example, " a , b ,c " becomes ["a", "b", "c"].
                    MainActivity.setInfoLines = categoryTags.trim().split("\\s*,\\s*");
                }
                if (!pendingImageTime.isEmpty()) {
                    mainActivity.preferences.putString("KEY_PENDING_IMAGE_NOT_TIME", pendingImageTime);
                }
                if (!pendingArticleTime.isEmpty()) {
                    mainActivity.preferences.putString("KEY_PENDING_ARTICLE_NOT_TIME", pendingArticleTime);
                }
                if (!pendingTextTime.isEmpty()) {
                    mainActivity.preferences.putString("KEY_PENDING_TEXT_NOT_TIME", pendingTextTime);
                }
                // This must run before the three JSON filters below, because each one compares an
                // app's contentRating against Constants.maxContentRating.
                if (contentRating > 0) {
                    Constants.maxContentRating = (int) contentRating;
                }
                // With AdMob off, the banner is hidden and released. The container is emptied and
                // set to null.
                if (!admobEnabled) {
                    // The container branch runs only once, because it sets adContainer to null.
                    // The banner view field is not cleared, so it is hidden and destroyed on every
                    // run with AdMob off.
                    if (mainActivity.bannerAdView != null) {
                        mainActivity.bannerAdView.setVisibility(View.GONE);
                        mainActivity.bannerAdView.destroy();
                    }
                    if (mainActivity.adContainer != null) {
                        mainActivity.adContainer.removeAllViews();
                        mainActivity.adContainer = null;
                    }
                }
                // This branch only switches adsEnabled on. A false AdMob flag does not reset it
                // here.
                if (admobEnabled) {
                    if (!mainActivity.adsEnabled) {
                        mainActivity.adsEnabled = true;
                    }
                }
                // These are persisted as the values just read, whatever the branches above did
                // with them.
                mainActivity.preferences.putBoolean("KEY_AD_ENABLED", admobEnabled);
                mainActivity.preferences.putBoolean("KEY_RANDOM_NOT_SERVER_ENABLED", Constants.randomNotServerEnabled);
                mainActivity.preferences.putBoolean("KEY_CDN_ENABLED", Constants.cdnEnabled);
                if (Constants.cdnEnabled) {
                    if (Constants.cdnEnabled) {
                        Constants.cdnName = Constants.cdnDefault;
                    } else {
                        Constants.cdnName = "";
                    }
                    // Both URLs get the same value, built from the same prefix builder,
                    // Constants.cdnName and suffix. With the CDN disabled, neither URL is touched
                    // here.
                    Constants.cdnUrl = StringFormatter.format(new StringBuilder("https://media-bucket.sfo2."), Constants.cdnName, "storage.example/");
                    Constants.serveUrl = StringFormatter.format(new StringBuilder("https://media-bucket.sfo2."), Constants.cdnName, "storage.example/");
                }
                // This runs after the CDN block, so when both flags are on this serveUrl replaces
                // the CDN-based one.
                if (Constants.randomServerEnabled) {
                    Constants.serveUrl = AppUtils.buildServeUrl("");
                    // A failed fetch is only logged. serveUrl keeps the value built just above,
                    // and the rest of the branch still runs.
                    try {
                        String serveKey = AppUtils.fetchServeData(Constants.serveUrl);
                        AppUtils.logEvent(mainActivity.analytics, mainActivity.screenName, "SERVE_CENTER", serveKey);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
                String pictureSetKey = "quotes";
                try {
                    // The limit of -1 keeps trailing empty entries. For example, "a,b," gives
                    // ["a", "b", ""], and that empty name can be picked and stored.
                    List<String> pictureList = Arrays.asList(Constants.pictureSetIds.split(",", -1));
                    String cachedSetId = ((SharedPreferences) mainActivity.preferences.store).getString("KEY_PICTURE_QUOTE_SET", "quotes");
                    // Shuffling works on the fixed-size list from Arrays.asList because it only
                    // swaps elements.
                    Collections.shuffle(pictureList);
                    if (pictureList.size() > 0) {
                        // This stores the first shuffled name that differs from the cached one.
                        // For example, with ids "a,b,c", cached "b" and shuffle [b,c,a], it skips
                        // b and stores c. If every entry equals the cached id, nothing is stored
                        // and pictureSetKey ends as the last entry.
                        for (int i = 0; i < pictureList.size(); ++i) {
                            pictureSetKey = pictureList.get(i).trim();
                            if (cachedSetId.equals(pictureSetKey)) continue;
                            mainActivity.preferences.putString("KEY_PICTURE_QUOTE_SET", pictureSetKey);
                            break;
                        }
                    }
                    // The logged key is the chosen name, or the cached one when no other name
                    // exists, or "quotes" if an exception hit before the loop.
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenName, "IMAGE_SET", pictureSetKey);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                if (mainActivity.imageQuotesLoadLimit > 0) {
                    mainActivity.setupSetLinks();
                }
                // A new single-thread executor is made on each call. shutdown() still lets the
                // already submitted task run, then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new BackgroundTask(4, this));
                executor.shutdown();
                try {
                    if (!leaderboardBanner.isEmpty()) {
                        // The expected shape is
                        // {"enabled":true,"dpHeight":50,"show":true,"apps":[{"package":"...","contentRating":3}]}.
                        // If enabled is missing or false, the whole leaderboard setup is skipped.
                        JSONObject leaderboard = new JSONObject(leaderboardBanner);
                        if (leaderboard.has("enabled") && leaderboard.getBoolean("enabled")) {
                            if (leaderboard.has("dpHeight")) {
                                // This converts dp to pixels using densityDpi/160. For example, 50
                                // dp at 480 dpi gives 50 × 3 = 150 px, and the int cast truncates
                                // any fraction.
                                float dpHeight = leaderboard.getInt("dpHeight");
                                float density = mainActivity.getResources().getDisplayMetrics().densityDpi;
                                AdManager.bannerHeight = (int)(dpHeight * (density / 160.0f));
                            }
                            if (leaderboard.has("apps")) {
                                JSONArray apps = leaderboard.getJSONArray("apps");
                                if (apps != null && apps.length() > 0) {
                                    JSONArray filtered = new JSONArray();
                                    for (int i = 0; i < apps.length(); ++i) {
                                        JSONObject app = apps.getJSONObject(i);
                                        // These reads sit outside the inner try. An entry missing
                                        // "package" or "contentRating" throws to the outer catch
                                        // and aborts the rest of the leaderboard parse, so
                                        // bannerApps is left unchanged.
                                        String pkg = app.getString("package");
                                        int rating = app.getInt("contentRating");
                                        try {
                                            // Skip this app itself and apps above the allowed content rating
                                            if (!"com.galnonia.positivelifequotes".equals(pkg) && rating <= Constants.maxContentRating) {
                                                filtered.put(app);
                                                app.toString();
                                            }
                                        } catch (Exception e) {
                                            AppUtils.logException(e);
                                        }
                                    }
                                    // The list is replaced only when "apps" is a non-empty array.
                                    // It is replaced even if filtering leaves it empty.
                                    AdManager.bannerApps = filtered;
                                    // With "show" true, the regular banner flag set earlier from
                                    // BANNER_ADS_ENABLED is turned off.
                                    if (leaderboard.has("show") && leaderboard.getBoolean("show")) {
                                        AdManager.bannerEnabled = false;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // This is called only after the ad flags, banner height and banner app list above
                // have been written.
                mainActivity.showAds();
                try {
                    JSONObject info;
                    // Short-circuiting means an empty string is never parsed. Bad JSON jumps to
                    // the catch and leaves isBannerEnabled untouched.
                    if (!moreAppsTileInfo.isEmpty() && ((info = new JSONObject(moreAppsTileInfo)).has("enabled") && info.getBoolean("enabled"))) {
                        if (info.has("height")) {
                            AdManager.moreAppsHeight = info.getInt("height");
                        }
                        if (info.has("title")) {
                            MainActivity.moreAppsLabel = info.getString("title");
                        }
                        if (info.has("apps")) {
                            JSONArray apps = info.getJSONArray("apps");
                            if (apps != null && apps.length() > 0) {
                                JSONArray filtered = new JSONArray();
                                for (int i = 0; i < apps.length(); ++i) {
                                    JSONObject bannerApp = apps.getJSONObject(i);
                                    String pkg = bannerApp.getString("package");
                                    int rating = bannerApp.getInt("contentRating");
                                    try {
                                        if (!"com.galnonia.positivelifequotes".equals(pkg) && rating <= Constants.maxContentRating) {
                                            filtered.put(bannerApp);
                                            bannerApp.toString();
                                        }
                                    } catch (Exception e) {
                                        AppUtils.logException(e);
                                    }
                                }
                                AdManager.moreAppsList = filtered;
                            }
                        }
                        // This is set whenever the tile is enabled, even when "apps" is absent or
                        // empty and moreAppsList keeps its previous value.
                        MainActivity.isBannerEnabled = true;
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                try {
                    if (!exitDialogAppsInfo.isEmpty()) {
                        // Missing "enabled" or "show" keys count as false, which rules out the
                        // immediate banner below.
                        JSONObject banner = new JSONObject(exitDialogAppsInfo);
                        boolean enabled = false;
                        boolean showOnExit = false;
                        if (banner.has("enabled")) {
                            enabled = banner.getBoolean("enabled");
                        }
                        if (banner.has("show")) {
                            showOnExit = banner.getBoolean("show");
                        }
                        if (banner.has("height")) {
                            banner.getInt("height");
                        }
                        if (banner.has("title")) {
                            MainActivity.exitBannerLabel = banner.getString("title");
                        }
                        if (banner.has("apps")) {
                            JSONArray apps = banner.getJSONArray("apps");
                            if (apps != null && apps.length() > 0) {
                                JSONArray filtered = new JSONArray();
                                for (int i = 0; i < apps.length(); ++i) {
                                    JSONObject bannerApp = apps.getJSONObject(i);
                                    String pkg = bannerApp.getString("package");
                                    int rating = bannerApp.getInt("contentRating");
                                    try {
                                        if (!"com.galnonia.positivelifequotes".equals(pkg) && rating <= Constants.maxContentRating) {
                                            filtered.put(bannerApp);
                                        }
                                    } catch (Exception e) {
                                        AppUtils.logException(e);
                                    }
                                }
                                // This picks one filtered app uniformly. For example, three apps
                                // give nextInt(3), an index from 0 to 2. With no app left after
                                // filtering, randomAppJson keeps whatever value it already had.
                                if (filtered.length() > 0) {
                                    JSONObject bannerApp = filtered.getJSONObject(new Random().nextInt(filtered.length()));
                                    AdManager.randomAppJson = bannerApp.toString();
                                    bannerApp.toString();
                                }
                            }
                        }
                        // With a stored app, show and enabled all true, the banner is loaded at
                        // once. With a stored app and enabled but not show, the banner is marked
                        // pending and the interstitial runs. Otherwise the interstitial runs only
                        // when AdMob is on.
                        if (!AdManager.randomAppJson.isEmpty() && showOnExit && enabled) {
                            AdManager.randomAppShown = true;
                            MainActivity.loadBannerImage(mainActivity);
                        } else {
                            if (!AdManager.randomAppJson.isEmpty() && enabled) {
                                AdManager.randomAppPending = true;
                                try {
                                    AdManager.showInterstitial(mainActivity, new DelayedTask(19, mainActivity));
                                } catch (Exception e) {
                                    AppUtils.logException(e);
                                }
                            } else if (admobEnabled) {
                                try {
                                    AdManager.showInterstitial(mainActivity, new DelayedTask(19, mainActivity));
                                } catch (Exception e) {
                                    AppUtils.logException(e);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        }
    }
}
