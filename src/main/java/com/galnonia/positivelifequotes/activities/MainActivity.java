/*
 * Builds the home screen and routes taps to the other screens. onCreate reads launch counters and
 * flags from AppStore's primary preferences, binds views and listeners, and handles a notification
 * intent. It then hands the rest of the setup to numbered MainPostLaunchTask and MainActivityTask
 * jobs, queued on Handlers or on a worker thread. Results of the database, Firestore, Realtime
 * Database and Glide loads come back through callback objects that are given this activity. The
 * static fields outlive any one instance and carry data to other screens: imageQuoteList is filled
 * before DetailQuoteImageActivity starts, and selectedArticle before DetailArticleActivity starts.
 * showAds does nothing until AdManager.canRequestAds is true.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Article;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.models.QuoteCategory;
import com.galnonia.positivelifequotes.models.QuoteImage;
import com.galnonia.positivelifequotes.models.UnsplashImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;

import adapters.QuoteCategoryAdapter;
import adapters.QuoteImageAdapter;

import app.base.BaseActivity;
import app.callbacks2.AdsConsentHandler;
import app.callbacks2.DashboardDataCallback;
import app.callbacks2.ImageTarget;
import app.callbacks2.MainActivityTask;
import app.callbacks2.MainClickListener;
import app.callbacks2.MainNativeAdLoader;
import app.callbacks2.MainPostLaunchTask;
import app.callbacks2.StoryLoadedCallback;
import app.holder.TypedHolder;
import app.notification.Analytics;
import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import app.repository.AdRequestManager;

import requests.TaskRequest;

/**
 * The dashboard. It shows today's text quote from the local database, today's picture quote,
 * the category tiles, the dashboard picture quotes and articles, the rating card and the entries
 * to the other screens. Screens hand data to each other through its static fields.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        QuoteCategoryAdapter.CategoryClickListener, QuoteImageAdapter.QuoteImageClickListener {

    // shared between screens
    public static ArrayList<Quote> cachedStories;
    public static ArrayList cachedList;
    /**
     * Replaced with a copy of pictureQuotes on each picture tap, and read by
     * DetailQuoteImageActivity as its pages.
     */
    public static ArrayList<QuoteImage> imageQuoteList;
    public static ArrayList articleList;
    public static ArrayList quotesList;
    public static ArrayList<UnsplashImage> onlinePhotos;
    /**
     * Set just before DetailArticleActivity starts, either from an article row's tag or from a
     * notification lookup.
     */
    public static Article selectedArticle;
    public static Bitmap shareBitmap;
    public static Bitmap backgroundBitmap;
    public static String quoteTextColor = "";
    public static String backgroundImageUrl = "";
    public static String backgroundColorHex = "";
    public static String cachedKeyword;
    public static String lastTitle;
    public static String headerIconAnimationIds;
    public static String moreAppsLabel;
    public static String exitBannerLabel;
    public static String[] articleTags;
    public static String[] setInfoLines;
    public static DocumentSnapshot lastArticleDocument;
    public static float quoteTextSize = 25.0F;
    public static int opacityIndex = 5;
    /**
     * Read from KEY_APP_LAUNCH_COUNT in onCreate; it decides showRatingPrompt.
     */
    public static int appLaunchCount;
    public static int swipeCount;
    public static boolean allCapsOn;
    public static boolean isNetworkAvailable;
    public static boolean isBannerEnabled;
    public static boolean showRatingPrompt;
    /**
     * Static so that the static hideBanner can reach the card. It holds the view bound by the
     * latest onCreate.
     */
    public static CardView ratingCard;
    public static CardView cardView;

    public RelativeLayout rootLayout = null;
    public FrameLayout adContainer;
    public AdView bannerAdView;
    public NativeAd nativeAd;
    public ConsentInformation consentInfo;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    public AppStore preferences = null;
    public AdRequestManager dbHelper = null;
    public Quote story;
    public Dialog loadingDialog;
    public Dialog progressDialog;
    public Dialog shareDialog;
    public Dialog infoDialog;
    public Dialog noNetworkDialog;
    public Dialog updateAppDialog;
    public AppCompatImageView headerIcon;
    public AppCompatImageView notificationIcon;
    public AppCompatImageView todayImage;
    public TextView todayQuoteText;
    public ViewPager2 slidesPager;
    public View categorySection;
    public View textQuotesLayout;
    public View setOneLayout;
    public View moreAppsLayout;
    public View articlesLayout;
    public View offlineLayout;
    public View notificationSquare;
    public Intent detailIntent;
    public String contentType = "";
    public String pendingType = "";
    public String storeAppsJson = "";
    /**
     * Dashboard picture quotes. setupSetLinks replaces this field with an empty list before each
     * load, and onQuoteImageClick copies it into imageQuoteList.
     */
    public ArrayList<QuoteImage> pictureQuotes = new ArrayList<>();
    /**
     * Cast to int and used as the Realtime Database query limit in setupSetLinks.
     */
    public long imageQuotesLoadLimit;
    public int alarmCount;
    public boolean hasSeenIntro;
    public boolean canHandleIntent;
    /**
     * Set by handleNotificationIntent; onCreate then posts MainPostLaunchTask action 2 with a 500
     * ms delay.
     */
    public boolean hasPendingIntent;
    public boolean moreAppsAlertEnabled;
    public boolean updateChecked;
    public boolean newAppChecked;
    public boolean isDashboardReady;
    public boolean ratingLayoutEnabled;
    public boolean adsEnabled;
    public boolean isRated;
    public boolean canShowShare;
    public boolean hasPermission = true;
    public boolean notificationsEnabled = true;
    public boolean notificationInfoShown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each setup block has its own try, so a failure while reading preferences still lets the
        // views bind, and the reverse.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
            preferences = AppStore.getInstance(getApplicationContext());
            loadingDialog = AppUtils.createProgressDialog(this);
            // BackgroundTask kind 3 shows it while the database is copied; MainActivityHolder closes it.
            progressDialog = AppUtils.createProgressDialog(this);
            SharedPreferences prefs = (SharedPreferences) preferences.primary;
            appLaunchCount = prefs.getInt("KEY_APP_LAUNCH_COUNT", 0);
            isRated = prefs.getBoolean("KEY_APP_RATING", false);
            // Once shared (or declined), the header offers the share dialog no more.
            canShowShare = !prefs.getBoolean("KEY_SHARE_APP_WITH_FRIENDS", false);
            notificationInfoShown = prefs.getBoolean("KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP", false);
            // Holds the consent result of an earlier run. When it is true, onCreate calls showAds
            // without waiting for this run's consent form.
            AdManager.canRequestAds = prefs.getBoolean("KEY_CAN_REQUEST_ADS", false);
            adsEnabled = prefs.getBoolean("KEY_AD_ENABLED", false);
            // The rating card shows on every second launch after the fifth, and other prompts
            // wait while it is due.
            showRatingPrompt = !isRated && appLaunchCount > 5 && appLaunchCount % 2 == 0;
            // Read once here; retryConnection reads it again and recreates the screen when the
            // network is back.
            isNetworkAvailable = AppUtils.isNetworkAvailable(this);
            dbHelper = new AdRequestManager(this);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        try {
            rootLayout = findViewById(R.id.rl_main_root);
            adContainer = findViewById(R.id.adViewContainer);
            notificationIcon = findViewById(R.id.iv_notification_icon);
            todayQuoteText = findViewById(R.id.tv_today_quote);
            slidesPager = findViewById(R.id.vp_intro_slides);
            categorySection = findViewById(R.id.ll_category_section);
            textQuotesLayout = findViewById(R.id.ll_text_quotes_layout);
            setOneLayout = findViewById(R.id.ll_set_one_layout);
            moreAppsLayout = findViewById(R.id.ll_more_apps_layout);
            articlesLayout = findViewById(R.id.ll_articles_layout);
            offlineLayout = findViewById(R.id.ll_offline_layout);
            // MainPostLaunchTask action 9 decides whether the rating card shows.
            ratingCard = cardView = findViewById(R.id.card_rate_us);
            findViewById(R.id.card_today_quote).setOnClickListener(new MainClickListener(this, 0));
            findViewById(R.id.bt_retry).setOnClickListener(new MainClickListener(this, 14));
            findViewById(R.id.tv_menu_reminders).setOnClickListener(new MainClickListener(this, 6));
            // Shown by updateNotificationState while notifications are not allowed.
            notificationSquare = findViewById(R.id.ll_notification_square);
            findViewById(R.id.bt_allow_notification).setOnClickListener(new MainClickListener(this, 7));
            // Each of these entries is handled by onClick through its view id.
            int[] entries = {R.id.tv_cat_short_quotes, R.id.tv_cat_random, R.id.tv_cat_favourites,
                    R.id.tv_cat_picture_favourites, R.id.tv_see_all_pictures, R.id.tv_menu_articles,
                    R.id.tv_menu_videos, R.id.tv_menu_settings, R.id.tv_menu_about, R.id.tv_menu_credits,
                    R.id.tv_menu_share};
            for (int id : entries) {
                findViewById(id).setOnClickListener(this);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // Runs before the post-launch jobs so that hasPendingIntent is already set when onCreate
        // decides on action 2 below.
        handleNotificationIntent(getIntent());
        loadTodayQuote();
        // The tiles and today's picture are set up by MainPostLaunchTask action 6.
        isDashboardReady = true;
        // Handler.post defers these jobs until onCreate has returned; posts without a delay run in
        // the order they were posted.
        new Handler().post(new MainPostLaunchTask(this, 6));
        new Handler().post(new MainPostLaunchTask(this, 10));
        try {
            if (!((SharedPreferences) preferences.primary).getBoolean("KEY_IS_DB_READY", false)) {
                // Runs on each launch where KEY_IS_DB_READY is not yet true.
                new MainActivityTask(this, 2).run();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // articleList is static, so after a recreate it can already hold articles, and action 1
        // then runs at once.
        if (articleList != null && articleList.size() > 0) {
            new MainActivityTask(this, 1).run();
        }

        // Online-only jobs and the consent request run only here. Offline, the user gets the
        // offline layout and the try-again dialog instead.
        if (isNetworkAvailable) {
            offlineLayout.setVisibility(View.GONE);
            new MainActivityTask(this, 0).run();
            requestConsent();
            new Handler().postDelayed(new MainPostLaunchTask(this, 5), 1500L);
            new Handler().post(new MainPostLaunchTask(this, 8));
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            showNoNetworkDialog();
        }
        new Handler().postDelayed(new MainPostLaunchTask(this, 9), 2000L);
        // Action 3 runs on a new background thread, unlike the MainActivityTask jobs above, which
        // run directly on the calling thread.
        new Thread(new MainActivityTask(this, 3)).start();
        if (hasPendingIntent) {
            new Handler().postDelayed(new MainPostLaunchTask(this, 2), 500L);
        }
        if (AdManager.canRequestAds) {
            showAds();
        }
        AppUtils.logEvent(analytics, screenName, "DASHBOARD", isNetworkAvailable ? "ONLINE" : "OFFLINE");
    }

    /**
     * A notification tap opens this screen with NOT_ID and NOT_TYPE. The quote of a text quote
     * notification (STORY_* extras) opens in DetailActivity once the dashboard is up
     * (MainPostLaunchTask action 2). An article notification opens the article of its ARTICLE_ID
     * once it is fetched, the loading dialog staying until then. A picture notification opens the
     * picture it stored as today's picture, as a tap on that picture does.
     */
    public final void handleNotificationIntent(Intent intent) {
        try {
            // Only an intent with NOT_ID counts as a notification tap; any other intent leaves the
            // pending flags unset.
            if (intent != null && intent.hasExtra("NOT_ID")) {
                hasPendingIntent = true;
                String type = intent.getStringExtra("NOT_TYPE");
                // A missing NOT_TYPE becomes "", so the equals checks below cannot throw.
                pendingType = type != null ? type : "";
                contentType = pendingType;
                // STORY_DESCRIPTION is checked first, so a text-quote payload wins over any
                // NOT_TYPE.
                if (intent.hasExtra("STORY_DESCRIPTION")) {
                    detailIntent = new Intent(this, DetailActivity.class);
                    detailIntent.putExtras(intent);
                    detailIntent.putExtra("STORY_POS", 0);
                    // STORY_ID is passed on as a string whatever type it arrived as; an int 42
                    // becomes "42".
                    detailIntent.putExtra("STORY_ID", String.valueOf(intent.getExtras().get("STORY_ID")));
                } else if (pendingType.equals("ARTICLE")) {
                    // ARTICLE_ID is trimmed and parsed, so " 17 " becomes 17; a missing or
                    // non-numeric id throws, is only logged and skips the loading dialog. Passing
                    // the activity ties the completion listener to it, so the listener is removed
                    // when the activity stops.
                    FirebaseFirestore.getInstance().collection(Constants.ARTICLES_COLLECTION)
                            .whereEqualTo("id", Integer.parseInt(intent.getStringExtra("ARTICLE_ID").trim()))
                            .limit(1).get().addOnCompleteListener(this, this::openNotifiedArticle);
                } else if (pendingType.equals("PICTURE")) {
                    // The listener is run directly with a null view, as if today's picture had
                    // been tapped.
                    new MainClickListener(this, 1).onClick(null);
                }
                // Shown for every notification type; for an article, openNotifiedArticle closes
                // it.
                loadingDialog.show();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The article of an article notification; the articles list when it cannot be had.
     */
    public final void openNotifiedArticle(Task<QuerySnapshot> task) {
        AppUtils.dismissDialog(loadingDialog);
        // A failed query and an empty result both fall back to the articles list.
        if (task.isSuccessful() && !task.getResult().isEmpty()) {
            selectedArticle = task.getResult().getDocuments().get(0).toObject(Article.class);
            startActivity(new Intent(this, DetailArticleActivity.class));
        } else {
            startActivity(new Intent(this, ArticlesListActivity.class));
        }
    }

    /**
     * Loads one random quote from the local database for today's card; StoryLoadedCallback puts
     * it on the card.
     */
    public final void loadTodayQuote() {
        try {
            // Request kind 26 goes to the database helper's provider. If dbHelper was not created
            // in onCreate, the failure is only logged and the card keeps its text.
            TaskRequest request = new TaskRequest(26, dbHelper, new StoryLoadedCallback(this, 1), false);
            dbHelper.provider.submit(request);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void showTodayQuote() {
        // Does nothing until both the story and its view are set. The description is HTML,
        // rendered through AppUtils.fromHtml.
        if (story != null && story.getDescription() != null && todayQuoteText != null) {
            todayQuoteText.setText(AppUtils.fromHtml(story.getDescription()));
        }
    }

    public final void loadTodayImage() {
        try {
            // The path stored under IMAGE_PATH, empty by default, is turned into a full URL and
            // loaded into todayImage.
            String imagePath = ((SharedPreferences) preferences.primary).getString("IMAGE_PATH", "");
            Glide.with(this).load(AppUtils.buildImageUrl(imagePath)).into(todayImage);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The picture of both category tiles, from the TODAY_QUOTE_BG_ID remote value. Empty when none
     * is stored, and the tiles keep their plain colour.
     */
    public final String getTodayQuoteBgUrl() {
        String bgId = ((SharedPreferences) preferences.primary).getString("KEY_TODAY_QUOTE_BG_ID", "");
        return bgId == null || bgId.isEmpty() ? "" : AppUtils.buildImageUrl(bgId);
    }

    @Override
    public final void onCategoryClick(QuoteCategory category) {
        AppUtils.playClickSound(this);
        // Only the type ids 5555 and 6666 open a screen. Any other id still plays the sound and is
        // counted and logged.
        if (category.getTypeId() == 5555) {
            openTextQuotes("Positive Life Quotes");
        } else if (category.getTypeId() == 6666) {
            openPictureQuotes("Quote Wallpapers");
        }
        AdManager.registerClick();
        AppUtils.logEvent(analytics, screenName, "DASHBOARD", "CATEGORY_" + category.getTypeId());
    }

    @Override
    public final void onQuoteImageClick(int position) {
        AppUtils.playClickSound(this);
        // A copy, so the detail screen's pages do not change when pictureQuotes is later filled or
        // replaced. DetailQuoteImageActivity resets an out-of-range STORY_POS to 0.
        imageQuoteList = new ArrayList<>(pictureQuotes);
        Intent intent = new Intent(this, DetailQuoteImageActivity.class);
        intent.putExtra("STORY_POS", position);
        intent.putExtra("SERVE_URL", AppUtils.getServeUrl(""));
        startActivity(intent);
        AdManager.registerClick();
        AppUtils.logEvent(analytics, screenName, "DASHBOARD", "PIC_QUOTE_TAP");
    }

    public final void openTextQuotes(String categoryName) {
        Intent intent = new Intent(this, TextQuotesListActivity.class);
        intent.putExtra("MAIN_CATEGORY_NAME", categoryName);
        // Every text list opened from here gets category id "0", so only the name tells the lists
        // apart.
        intent.putExtra("MAIN_CATEGORY_ID", "0");
        startActivity(intent);
    }

    public final void openPictureQuotes(String categoryName) {
        Intent intent = new Intent(this, PictureQuotesListActivity.class);
        intent.putExtra("MAIN_CATEGORY_NAME", categoryName);
        startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Every branch plays the sound, counts a click and logs the view's resource entry name in
        // upper case, so tv_menu_about logs TV_MENU_ABOUT. An id with no branch is still logged.
        AppUtils.playClickSound(this);
        if (id == R.id.tv_cat_short_quotes) {
            openTextQuotes("Short Quotes");
        } else if (id == R.id.tv_cat_random) {
            openTextQuotes("Random");
        } else if (id == R.id.tv_cat_favourites) {
            openTextQuotes("Favourites");
        } else if (id == R.id.tv_cat_picture_favourites) {
            openPictureQuotes("Favourites");
        } else if (id == R.id.tv_see_all_pictures) {
            openPictureQuotes("Quote Wallpapers");
        } else if (id == R.id.tv_menu_articles) {
            startActivity(new Intent(this, ArticlesListActivity.class));
        } else if (id == R.id.tv_menu_videos) {
            startActivity(new Intent(this, VideoListActivity.class));
        } else if (id == R.id.tv_menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.tv_menu_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.tv_menu_credits) {
            startActivity(new Intent(this, CreditsActivity.class));
        } else if (id == R.id.tv_menu_share) {
            AppUtils.shareApp(this);
        } else if (id == R.id.ll_article_row) {
            // The row's tag is the Article that showDashboardArticles put there.
            selectedArticle = (Article) view.getTag();
            startActivity(new Intent(this, DetailArticleActivity.class));
        } else if (id == R.id.iv_more_apps) {
            // The tile's tag is the package name that showAppTile put there.
            AppUtils.openPlayStore(this, (String) view.getTag());
        }
        AdManager.registerClick();
        AppUtils.logEvent(analytics, screenName, "DASHBOARD", getResources().getResourceEntryName(id).toUpperCase());
    }

    /**
     * Shows the articles that DashboardDataCallback gathered in articleList. The same list is
     * what the article screen offers as related articles.
     */
    public final void showDashboardArticles() {
        try {
            LinearLayout container = findViewById(R.id.ll_trending_articles);
            // Clearing first keeps repeated calls from stacking rows.
            container.removeAllViews();
            // At most articlesLoadLimit rows are shown, so 12 articles with a limit of 5 give 5
            // rows.
            int count = Math.min(articleList.size(), Constants.articlesLoadLimit);
            for (int i = 0; i < count; i++) {
                Article article = (Article) articleList.get(i);
                View row = getLayoutInflater().inflate(R.layout.item_dashboard_article, container, false);
                ((TextView) row.findViewById(R.id.tv_article_title)).setText(article.getTitle());
                row.setTag(article);
                row.setOnClickListener(this);
                container.addView(row);
            }
            articlesLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Outside the try, so the loading dialog closes even when building the rows fails.
        AppUtils.dismissDialog(loadingDialog);
    }

    public final void fetchArticlesOnline() {
        // This is a snapshot listener, not a one-off get. DashboardDataCallback is called again on
        // every change to the first articlesLoadLimit documents, for as long as the listener stays
        // registered.
        FirebaseFirestore.getInstance().collection(Constants.ARTICLES_COLLECTION)
                .limit(Constants.articlesLoadLimit)
                .addSnapshotListener(new DashboardDataCallback(this));
        AppUtils.logEvent(analytics, screenName, "ARTICLE", "DASHBOARD_FETCH_ONLINE");
    }

    /**
     * Loads the dashboard picture quotes (DASHBOARD_IMAGE_QUOTES_LOAD_LIMIT of them) of the
     * current picture set; AppStore fills the list and shows setOneLayout.
     */
    public final void setupSetLinks() {
        try {
            RecyclerView recyclerView = findViewById(R.id.rv_dashboard_pic_quotes);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // A fresh empty list before the load, so entries from an earlier load do not stay in
            // this field.
            pictureQuotes = new ArrayList<>();
            // The Realtime Database path is the stored picture set, "quotes" by default.
            String pictureSet = ((SharedPreferences) preferences.primary).getString("KEY_PICTURE_QUOTE_SET", "quotes");
            FirebaseDatabase.getInstance().getReference(pictureSet).limitToFirst((int) imageQuotesLoadLimit)
                    .addListenerForSingleValueEvent(new AppStore(19, this, recyclerView, false));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The more-apps tile, with one app of the MORE_APPS_TILE_INFO list.
     */
    public final void loadSuggestedApp() {
        try {
            JSONArray apps = AdManager.moreAppsList;
            if (apps != null && apps.length() > 0) {
                // Picks one app at random; with 4 apps, nextInt(4) gives an index from 0 to 3. A
                // null or empty list leaves the tile as it is.
                showAppTile(this, apps.getJSONObject(new Random().nextInt(apps.length())), moreAppsLabel, "SHOW");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The app picked from EXIT_DIALOG_APPS_INFO, shown in the more-apps tile.
     */
    public static void loadBannerImage(MainActivity activity) {
        try {
            // With randomAppJson empty, nothing is shown.
            if (!AdManager.randomAppJson.isEmpty()) {
                showAppTile(activity, new JSONObject(AdManager.randomAppJson), exitBannerLabel, "EXIT_APP");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * A missing package or banner key throws a JSONException to the caller, whose catch logs it.
     */
    public static void showAppTile(MainActivity activity, JSONObject app, String label, String key) throws Exception {
        // A null or empty label keeps the title already in the layout.
        if (label != null && !label.isEmpty()) {
            ((TextView) activity.findViewById(R.id.tv_more_apps_title)).setText(label);
        }
        AppCompatImageView imageView = activity.findViewById(R.id.iv_more_apps);
        // The package goes into the tag for onClick's iv_more_apps branch, which opens it in the
        // store.
        imageView.setTag(app.getString("package"));
        imageView.setOnClickListener(activity);
        // ImageTarget mode 1 sizes the card and shows moreAppsLayout once the banner is in.
        Glide.with(activity).asBitmap().load(app.getString("banner")).into(new ImageTarget(activity, imageView, key, 1));
    }

    /**
     * Offers one app of data/store_apps.json (a JSON array of objects with package, title,
     * description, banner, button and contentRating) in the new-app dialog of MainPostLaunchTask
     * action 5. Apps rated above the allowed content rating and this app itself are left out.
     */
    public final void parseAppsJson(String json) {
        try {
            // The raw JSON is kept even when no app qualifies.
            storeAppsJson = json;
            JSONArray apps = new JSONArray(json);
            ArrayList<JSONObject> offered = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // Keeps apps other than this one whose contentRating is at most maxContentRating.
                // optInt reads a missing rating as 0, so such an app qualifies whenever
                // maxContentRating is 0 or more.
                if (!getPackageName().equals(app.getString("package")) && app.optInt("contentRating") <= Constants.maxContentRating) {
                    offered.add(app);
                }
            }
            if (offered.isEmpty()) {
                return;
            }
            // The offer is drawn at random from the apps that qualify.
            JSONObject app = offered.get(new Random().nextInt(offered.size()));
            // The label is the last field, and an empty last field would be lost in the split.
            String button = app.optString("button");
            // Joined with "@@" in the order title, description, package, banner, button, for
            // example "A@@B@@pkg@@img@@Get it".
            String newApp = app.getString("title") + "@@" + app.optString("description") + "@@"
                    + app.getString("package") + "@@" + app.optString("banner") + "@@"
                    + (button.isEmpty() ? getString(R.string.main_install_now) : button);
            preferences.putStringPref("NEW_APP", newApp);
            // Reset to false before action 5 runs.
            newAppChecked = false;
            // runOnUiThread runs action 5 at once when already on the main thread, and otherwise
            // queues it there.
            runOnUiThread(new MainPostLaunchTask(this, 5));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void requestConsent() {
        try {
            consentInfo = UserMessagingPlatform.getConsentInformation(this);
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            // The form loads only after the consent update succeeds. On failure, only the event is
            // logged and no form appears on this launch.
            consentInfo.requestConsentInfoUpdate(this, params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new TypedHolder(0, new AdsConsentHandler(this))),
                    formError -> AppUtils.logEvent(analytics, screenName, "CONSENT", "UPDATE_FAILED"));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The banner (MainPostLaunchTask action 7) and the native ad slot, once ads may be requested.
     */
    public final void showAds() {
        try {
            // All three conditions must allow ads: requests are permitted, KEY_AD_ENABLED was on
            // at launch, and AdManager.adsRemoved is false.
            if (!AdManager.canRequestAds || !adsEnabled || AdManager.adsRemoved) {
                return;
            }
            // A non-null bannerAdView marks the banner as started, so repeated calls do not create
            // a second one. Action 7 is posted on the container so it runs once the container is
            // attached.
            if (AdManager.bannerEnabled && adContainer != null && bannerAdView == null) {
                bannerAdView = new AdView(this);
                adContainer.post(new MainPostLaunchTask(this, 7));
            }
            // A native ad is requested only while none is held; MainNativeAdLoader receives the
            // loaded ad.
            if (AdManager.nativeAdsDashboard && nativeAd == null) {
                AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                        .forNativeAd(new MainNativeAdLoader(this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void loadBannerAd(FrameLayout adContainerView) {
        try {
            // Needs both a container and AdManager.bannerApps. The container is emptied first so
            // that banners do not stack.
            if (adContainerView != null && AdManager.bannerApps != null) {
                adContainerView.removeAllViews();
                AdManager.loadBanner(this, adContainerView, analytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Re-reads the notification permission, the system switch and the number of reminders, and
     * offers the allow square (MainClickListener action 7) while the permission is missing.
     */
    public final void updateNotificationState(boolean log) {
        try {
            // Below API 33 (Tiramisu) the POST_NOTIFICATIONS permission does not exist, so it
            // counts as granted.
            hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            // The system switch for the app's notifications, read separately from the runtime
            // permission.
            notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            notificationSquare.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
            ArrayList alarms = preferences.getAlarms();
            // A null alarm list counts as zero reminders.
            alarmCount = alarms != null ? alarms.size() : 0;
            if (log) {
                AppUtils.logEvent(analytics, screenName, "DASHBOARD", hasPermission ? "NOTIFICATION_PERM_TRUE" : "NOTIFICATION_PERM_FALSE");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Sets again the alarm of each reminder that is on, when reminders are switched on.
     */
    public final void scheduleNotifications() {
        // The key_notification_enable switch in the default preferences, on when never set, gates
        // all rescheduling.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_notification_enable", true)) {
            return;
        }
        ArrayList<LocalAlarm> alarms = preferences.getAlarms();
        if (alarms != null) {
            for (LocalAlarm alarm : alarms) {
                // Only alarms that are switched on are scheduled, each at its own hour and minute.
                if (alarm.isAlarmOn()) {
                    Analytics.scheduleAlarm(getApplicationContext(), alarm.getHour(), alarm.getMinute());
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 111 and 222 both re-read the notification state and log it; other codes
        // are ignored here.
        if (requestCode == 111 || requestCode == 222) {
            updateNotificationState(true);
            // The bell icon goes only when the permission is granted and there are three or more
            // reminders; with 2 reminders it stays.
            if (hasPermission && notificationIcon != null && alarmCount >= 3) {
                notificationIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Before Android 13 notifications have no runtime permission: this points to the app's
     * notification settings instead.
     */
    public final void showSettingsDialog() {
        String appName = getString(R.string.app_name);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_notification_allow_others, appName))
                .setMessage(getString(R.string.dialog_rationale_manual_enable_notification, appName))
                .setPositiveButton(R.string.open_notification_settings, (dialog, which) -> {
                    // Opens the system notification settings page for this package.
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Offers the version announced in NEW_VERSION_NAME (MainClickListener actions 15 to 17).
     */
    public final void showUpdateDialog() {
        try {
            updateAppDialog = new Dialog(this, R.style.AppTheme_Popup);
            updateAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not dismiss the dialog; only its three buttons, handled by
            // MainClickListener, act on it.
            updateAppDialog.setCancelable(false);
            updateAppDialog.setContentView(R.layout.layout_update_app_dialog);
            updateAppDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
            updateAppDialog.findViewById(R.id.bt_update_now).setOnClickListener(new MainClickListener(this, 15));
            updateAppDialog.findViewById(R.id.bt_update_later).setOnClickListener(new MainClickListener(this, 16));
            updateAppDialog.findViewById(R.id.iv_update_close).setOnClickListener(new MainClickListener(this, 17));
            updateAppDialog.show();
            AppUtils.logEvent(analytics, screenName, "UPDATE_APP", "SHOW");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void showNoNetworkDialog() {
        try {
            noNetworkDialog = new Dialog(this, R.style.AppTheme_Popup);
            noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be dismissed by back or outside taps; try-again and close go
            // through MainClickListener actions 12 and 13.
            noNetworkDialog.setCancelable(false);
            noNetworkDialog.setContentView(R.layout.layout_no_network_dialog);
            noNetworkDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
            noNetworkDialog.findViewById(R.id.bt_try_again).setOnClickListener(new MainClickListener(this, 12));
            noNetworkDialog.findViewById(R.id.iv_no_network_close).setOnClickListener(new MainClickListener(this, 13));
            noNetworkDialog.show();
            AppUtils.logEvent(analytics, screenName, "NO_NETWORK", "SHOW");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Online again: the dashboard is built anew. Still offline: a message, and the "try again"
     * dialog comes back.
     */
    public static void retryConnection(MainActivity activity, String source) {
        AppUtils.playClickSound(activity);
        isNetworkAvailable = AppUtils.isNetworkAvailable(activity);
        AppUtils.logEvent(activity.analytics, activity.screenName, "NO_NETWORK", source + (isNetworkAvailable ? "_TRUE" : "_FALSE"));
        if (isNetworkAvailable) {
            // recreate runs onCreate again, which rebuilds the dashboard with the new network
            // state.
            activity.recreate();
        } else {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootLayout, activity.adContainer, activity.getString(R.string.msg_no_internet));
            // Only the TRY_AGAIN source brings the dialog back; any other source gets only the
            // snackbar.
            if (source.equals("TRY_AGAIN")) {
                activity.showNoNetworkDialog();
            }
        }
    }

    /**
     * After the app was rated the rating card goes, and no other rating prompt follows.
     */
    public static void hideBanner() {
        showRatingPrompt = false;
        if (ratingCard != null) {
            ratingCard.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public final void onPause() {
        // The banner pauses before super.onPause and resumes after super.onResume, around the
        // activity's own lifecycle steps.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        // The native ad and the database helper are released and their fields set to null.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (dbHelper != null) {
            dbHelper.release();
            dbHelper = null;
        }
        // The loading dialog is closed so it does not outlive the activity.
        AppUtils.dismissDialog(loadingDialog);
    }
}
