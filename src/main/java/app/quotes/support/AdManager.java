package app.quotes.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * The app's ads: AdMob banners, the interstitial shown every few taps, native ad views, and the
 * app's own banner of suggested apps where no AdMob banner shows. Nothing is requested before
 * consent allows it (canRequestAds), or while ads are off, removed or suspended. It also holds the
 * splash colours and the switch for encoded quote text.
 */
public final class AdManager {
    /** Google's sample interstitial unit. */
    private static final String INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712";

    /** Splash colours, each "background@text". */
    public static String[] colorPalette = {
            "#1B5E20@#FFFFFF", "#0D47A1@#FFFFFF", "#4A148C@#FFFFFF", "#B71C1C@#FFFFFF", "#E65100@#FFFFFF",
            "#006064@#FFFFFF", "#263238@#FFEB3B", "#3E2723@#FFE0B2", "#FFF8E1@#3E2723", "#E3F2FD@#0D47A1",
            "#F3E5F5@#4A148C", "#E8F5E9@#1B5E20", "#212121@#80DEEA", "#FCE4EC@#880E4F"};

    /** Quote text is stored encoded when set; see decrypt. */
    public static boolean useDecryption;

    // Consent and switches; Remote Config sets most of them.
    public static boolean canRequestAds;
    public static boolean admobEnabled = true;
    public static boolean adsRemoved;
    public static boolean adsSuspended;
    public static boolean interstitialEnabled = true;
    public static boolean bannerEnabled = true;
    public static boolean nativeArticlesEnabled;
    public static boolean nativeAdsDashboard;
    public static boolean nativeAdsDetail;
    public static long nativeAdsPercentage;
    public static boolean forceAdNotification;
    public static String instaPage = "";

    // Taps counted toward the interstitial; it shows once clickCount reaches interstitialCount.
    public static long interstitialCount = 5;
    public static int clickCount;
    public static int downloadCount;
    public static int viewCount;

    // The interstitial's state.
    private static InterstitialAd interstitial;
    private static boolean interstitialLoading;
    public static boolean isInterstitialAdLoaded;
    public static boolean adShowing;
    public static boolean adLoaded;

    /** The app's own banner: the suggested apps (LEADERBOARD_BANNER) and the banner height in px. */
    public static JSONArray bannerApps;
    public static int bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** The more-apps tile: its apps, height in dp, and the app picked for the exit banner. */
    public static JSONArray moreAppsList;
    public static int moreAppsHeight = 100;
    public static String randomAppJson = "";
    public static boolean randomAppShown;
    public static boolean randomAppPending;

    private AdManager() {
    }

    private static boolean adsAllowed() {
        return canRequestAds && admobEnabled && !adsRemoved && !adsSuspended;
    }

    /**
     * Quote text stored encoded can't be read here: with decryption off the text passes through,
     * with it on the text is refused, and the caller drops it.
     */
    public static String decrypt(String key, String text) {
        if (!useDecryption) {
            return text;
        }
        throw new IllegalStateException("encoded quote text is not supported");
    }

    /** Starts the ads SDK once consent allows it, and loads the first interstitial. */
    public static void initialize(Context context) {
        try {
            if (adsAllowed()) {
                MobileAds.initialize(context);
                loadInterstitialAd(context);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Taps

    /** Counts one tap toward the interstitial. */
    public static void registerClick() {
        clickCount++;
    }

    // ---------------------------------------------------------------------------------------------
    // Interstitial

    private static void setReady(boolean ready) {
        isInterstitialAdLoaded = ready;
    }

    private static void setShowing(boolean showing) {
        adShowing = showing;
    }

    private static void loadInterstitialAd(Context context) {
        if (interstitial != null || interstitialLoading || !interstitialEnabled || !adsAllowed()) {
            return;
        }
        interstitialLoading = true;
        InterstitialAd.load(context, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialLoading = false;
                interstitial = ad;
                setReady(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialLoading = false;
                interstitial = null;
                setReady(false);
            }
        });
    }

    public static void preloadAd(Activity activity) {
        loadInterstitialAd(activity);
    }

    public static void prepareAd(Context context, boolean show) {
        if (show && context instanceof Activity) {
            showInterstitial((Activity) context, false);
        } else {
            loadInterstitialAd(context);
        }
    }

    /**
     * Shows the interstitial when one is loaded and enough taps were counted; finishes the
     * activity afterwards when finish is set (at once when no ad shows).
     */
    public static void showInterstitial(Activity activity, boolean finish) {
        boolean shown = show(activity, finish ? new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        } : null);
        if (!shown && finish) {
            activity.finish();
        }
    }

    /**
     * Shows the interstitial when one is ready; the callback hears whether it showed.
     */
    public static void showInterstitial(Activity activity, SettingsCallback callback) {
        callback.onVisibilityChanged(show(activity, null));
    }

    public static void showInterstitial(Context context, Object state, Object config, SettingsCallback callback) {
        callback.onVisibilityChanged(context instanceof Activity && show((Activity) context, null));
    }

    private static boolean show(Activity activity, Runnable afterDismiss) {
        try {
            if (!adsAllowed() || !interstitialEnabled) {
                return false;
            }
            if (interstitial == null || clickCount < interstitialCount) {
                loadInterstitialAd(activity);
                return false;
            }
            InterstitialAd ad = interstitial;
            interstitial = null;
            setReady(false);
            clickCount = 0;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    setShowing(false);
                    loadInterstitialAd(activity.getApplicationContext());
                    if (afterDismiss != null) {
                        afterDismiss.run();
                    }
                }
            });
            setShowing(true);
            ad.show(activity);
            return true;
        } catch (Exception e) {
            setShowing(false);
            AppUtils.logException(e);
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Banners

    /**
     * Loads an AdMob banner into adView and shows it in container; the callback hears true once
     * it shows, false when it can't, so the screen can show the app's own banner instead.
     */
    public static void loadBannerAd(Context context, ViewGroup container, AdView adView, SettingsCallback callback) {
        try {
            if (!adsAllowed() || !bannerEnabled || container == null || adView == null) {
                callback.onVisibilityChanged(false);
                return;
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adView.getParent() == null) {
                        container.removeAllViews();
                        container.addView(adView);
                    }
                    container.setVisibility(View.VISIBLE);
                    callback.onVisibilityChanged(true);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    callback.onVisibilityChanged(false);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            AppUtils.logException(e);
            callback.onVisibilityChanged(false);
        }
    }

    /**
     * Shows the app's own banner in container: one of the suggested apps at random, whose tap
     * opens its store page.
     */
    public static void loadBanner(Activity activity, ViewGroup container, FirebaseAnalytics analytics) {
        try {
            if (container == null || bannerApps == null || bannerApps.length() == 0) {
                return;
            }
            JSONObject app = bannerApps.getJSONObject(new Random().nextInt(bannerApps.length()));
            String packageName = app.getString("package");
            AppCompatImageView image = new AppCompatImageView(activity);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setContentDescription(app.optString("title", packageName));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openPlayStore(activity, packageName);
                    AppUtils.logEvent(analytics, activity.getClass().getSimpleName(), "LEADERBOARD_BANNER", packageName);
                }
            });
            container.removeAllViews();
            container.addView(image);
            container.setVisibility(View.VISIBLE);
            if (!app.optString("banner").isEmpty()) {
                Glide.with(activity).load(app.optString("banner")).into(image);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Native ads

    public static void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        if (adView != null) {
            adView.setNativeAd(nativeAd);
        }
    }

    public static void populateNativeAdView(NativeAd nativeAd, View adView) {
        if (adView instanceof NativeAdView) {
            populateNativeAd(nativeAd, (NativeAdView) adView);
        }
    }
}
