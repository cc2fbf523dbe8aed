/*
 * Shows a vertical, shuffled list of picture quotes for one category named by an intent extra,
 * with optional tag chips and a banner ad. onCreate parses tag entries of the form name@value,
 * then fetches by tag value, fetches for the category, or shows the no-internet view;
 * resetQuoteList and loadCategoryQuotes both lead into fetchQuotes. fetchQuotes either reuses
 * saved data through restoreQuotesFromPrefs or reads a Firebase Database reference on a
 * single-thread executor. Display always ends in setupAdapter, which shuffles quoteList and copies
 * it into the static MainActivity.imageQuoteList that the adapter shows. That static list is
 * shared state: onCreate resets it and onDestroy sets it to null.
 */
package com.galnonia.positivelifequotes.activities;

import listeners.CheckedStateListener;

import com.google.gson.Gson;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.QuoteImage;

import app.base.BaseActivity;

import app.ui.callbacks.MultiCallback;

import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.snackbar.Snackbar;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks2.BackgroundTask;
import app.callbacks2.DownloadTarget;
import app.callbacks2.EndOfListScrollListener;
import app.callbacks2.PictureQuotesClickListener;
import app.callbacks2.PictureQuotesRunnable;

import adapters.QuoteImageRequest;

import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

public class PictureQuotesListActivity extends BaseActivity {

    /**
     * Fallback for the stored full-screen tap count when no value has been saved.
     */
    public static final int defaultValue = 0;

    /**
     * Set to this in onCreate; loadQuoteList uses it as the context for its network check.
     */
    public PictureQuotesListActivity activityRef = null;

    public LinearLayout noResultsView = null;

    public AppStore prefsManager = null;
    public FirebaseAnalytics analytics;

    public RecyclerView recyclerView = null;

    public QuoteImageRequest adapter = null;

    public FrameLayout bannerContainer;

    public LinearLayout noInternetView = null;

    public LinearLayout contentLayout = null;
    /**
     * Captured once in onCreate; fetchQuotes reads this snapshot instead of checking again, so a
     * connection gained later is not seen there.
     */
    public boolean hasInternet = false;
    public boolean showToast = false;
    public boolean showHint = false;
    /**
     * Set by fetchQuotes for any non-empty tag; restoreQuotesFromPrefs reads it so the fallback to
     * the default set happens at most once.
     */
    public boolean hasCustomQuery = false;

    /**
     * Working list filled by the load paths; setupAdapter shuffles it in place and hands a copy to
     * MainActivity.imageQuoteList.
     */
    public List<QuoteImage> quoteList = null;

    public QuoteImage selectedQuote = null;

    public String categoryName = "";

    /**
     * Extra delay added to AppUtils.delayMillis before setupAdapter posts its runnable; it stays 0
     * unless a network fetch ran.
     */
    public int delayMillis = 0;

    public int tapCount = 0;

    public ChipGroup chipGroup = null;

    /**
     * selectedTag holds the name part of a name@value entry and is matched against chip text;
     * selectedTagValue holds the value part, which becomes a database path.
     */
    public String selectedTag = "";
    public String defaultTag = "";

    public String selectedTagValue = "";

    /**
     * Entries from AppUtils.splitTags; the first one supplies defaultTag and each one becomes a
     * chip.
     */
    public String[] tagArray;

    public final String screenName = getClass().getSimpleName();

    public AdView adHelper;

    public Dialog progressDialog;

    public AppCompatImageView arrowImage;

    public FirebaseDatabase quoteRepository;
    /**
     * Points at the quote set chosen in fetchQuotes and is set just before the background task is
     * queued.
     */
    public DatabaseReference quoteRequest;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_quote_list);
        try {
            activityRef = this;

            contentLayout = findViewById(R.id.content_layout);

            progressDialog = AppUtils.createProgressDialog(this);

            analytics = FirebaseAnalytics.getInstance(this);

            try {
                bannerContainer = findViewById(R.id.banner_container);

                if (AdManager.bannerEnabled){
                    adHelper= new AdView(this);
                    // When the banner flag is set, a new AdView is created and a runnable is
                    // queued on the container's message queue; otherwise loadBannerAd fills the
                    // container directly.
                    bannerContainer.post(new PictureQuotesRunnable(this, 1));
                } else {
                    loadBannerAd(bannerContainer);
                }

            } catch (Exception e) { AppUtils.logException(e); }

            hasInternet = AppUtils.isNetworkAvailable(this);

            quoteRepository = FirebaseDatabase.getInstance();

            prefsManager = AppStore.getInstance(getApplicationContext());

            showToast = ((SharedPreferences) prefsManager.prefs).getBoolean("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST", false);

            tapCount = ((SharedPreferences) prefsManager.prefs).getInt("KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT", defaultValue);

            // Resets the shared static list so each visit starts from an empty list until
            // setupAdapter replaces it.
            MainActivity.imageQuoteList = new ArrayList<>();

            quoteList = new ArrayList<>();

            // Null if the extra is absent, in which case the equals checks on it throw into the
            // surrounding catch blocks.
            categoryName = getIntent().getStringExtra("MAIN_CATEGORY_NAME");

        } catch (Exception e) { AppUtils.logException(e); }

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);

            setupToolbar(toolbar);

            toolbar.setTitle(categoryName);

            toolbar.setNavigationOnClickListener(new PictureQuotesClickListener(this, 0));

            recyclerView = findViewById(R.id.quote_recycler_view);

            noResultsView = findViewById(R.id.no_results_layout);

            arrowImage = findViewById(R.id.arrowImge);

            chipGroup = findViewById(R.id.chipGroupView);

            try {
                noInternetView = findViewById(R.id.no_internet_layout);
                MaterialButton retryButton = findViewById(R.id.retryBtn);
                retryButton.setOnClickListener(new PictureQuotesClickListener(this, 1));
            }
            catch (Exception e) {
                AppUtils.dismissDialog(progressDialog);
                AppUtils.logException(e);
            }

            String selectedTagEntry = getIntent().getStringExtra("SELECTED_TAG");

            // Splits the SELECTED_TAG extra with MainActivity.setInfoLines; a null or empty result
            // skips both the default tag and the chips.
            tagArray = AppUtils.splitTags(selectedTagEntry, MainActivity.setInfoLines);

            if (tagArray != null && tagArray.length > 0) {
                String defaultTagEntry = tagArray[0].trim();
                // Example: a first entry of "Love@love" gives defaultTag "Love". An entry without
                // "@" has no index 1, so a throw here lands in the outer catch and skips the rest
                // of setup.
                String[] defaultTagParts = defaultTagEntry.split("@");
                defaultTag = defaultTagParts[0].trim();
                // The default tag is expected to carry a value part as well
                String defaultTagValue = defaultTagParts[1].trim();
            }

            if (selectedTagEntry != null && !selectedTagEntry.isEmpty()) {
                // Example: "Love@love" sets selectedTag to "Love" and selectedTagValue to "love",
                // which sends onCreate to resetQuoteList; with no extra, selectedTag falls back to
                // defaultTag and the value stays empty.
                String[] tagInfo = selectedTagEntry.split("@");

                selectedTag = tagInfo[0].trim();

                selectedTagValue = tagInfo[1].trim();
            }
            else {
                selectedTag = defaultTag;
            }

            // A fresh network check, separate from the hasInternet snapshot; a non-empty tag value
            // goes to resetQuoteList, otherwise the category decides the source.
            if (AppUtils.isNetworkAvailable(this)) {
                if (!selectedTagValue.isEmpty()) { resetQuoteList(); }
                else { loadCategoryQuotes(); }
            }
            else {
                AppUtils.dismissDialog(progressDialog);
                showNoInternet();
            }

            // Chips are added after loading has begun and before the group listener below is
            // attached, so the initial setChecked in addCategoryChip does not reach that listener.
            if (tagArray != null && tagArray.length > 0) {
                for (String tag : tagArray) {
                    addCategoryChip(tag.trim());
                }
            }

            chipGroup.setOnCheckedStateChangeListener(new CheckedStateListener(18, this));

            // The chip row is shown only for the wallpaper category and only if the network was up
            // when onCreate started.
            if (hasInternet && categoryName.equals("Quote Wallpapers")) {
                chipGroup.setVisibility(View.VISIBLE);
            }

            AppUtils.logEvent(analytics, screenName, "LIST_IMAGE_QUOTES", selectedTag);

        } catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    public final void loadBannerAd(FrameLayout adContainerView) {
        try {
            // Does nothing without a container or when AdManager.bannerApps is null; old child
            // views are removed first so repeated calls do not stack banners.
            if (adContainerView != null && AdManager.bannerApps != null){
                adContainerView.removeAllViews();
                // The height comes from AdManager.bannerHeight.
                adContainerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight));
                AdManager.loadBanner(this, adContainerView, analytics);
            }
        } catch (Exception e) { AppUtils.logException(e); }
    }

    public final void resetQuoteList() {
        try {
            // The list is replaced only when it exists; fetchQuotes then replaces it again, since
            // it is given a non-empty value from onCreate.
            if (quoteList != null) {
                quoteList = new ArrayList<>();
            }

            fetchQuotes(selectedTagValue);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        try {
            // With interstitials on, the click is registered and the interstitial is shown instead
            // of calling finish here; any exception falls back to finish.
            if (!AdManager.interstitialEnabled) {
                finish();
            }
            else {
                AdManager.registerClick();
                AdManager.showInterstitial(this, true);
            }
        }
        catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Releases the AdView created in onCreate so its resources end with the activity.
        if (adHelper != null) { adHelper.destroy(); }

        if (adapter != null) { adapter = null; }

        // After this, any code reading MainActivity.imageQuoteList sees null until another
        // onCreate resets it.
        if (MainActivity.imageQuoteList != null) { MainActivity.imageQuoteList = null; }

        if (quoteList != null) { quoteList = null; }
    }

    public final void loadCategoryQuotes() {
        try {
            // The three named categories and every other name except Favourites take the same
            // path, fetchQuotes with an empty tag; Favourites reads saved favourites instead.
            if (categoryName.equals("Quote Wallpapers") ||
                    categoryName.equals("Latest Quotes") || categoryName.equals("Random")) {
                fetchQuotes("");
            }
            else if (categoryName.equals("Favourites")) {
                loadQuoteList();
            }
            else {
                fetchQuotes("");
            }
        }
        catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Without a tag, a non-empty MainActivity.lastTitle wins, so saved data is used before any
     * network request. The network is used only when hasInternet was true during onCreate.
     */
    public final void fetchQuotes(@NonNull String tagValue) {
        try {
            String quoteSet;

            // restoreQuotesFromPrefs can call fetchQuotes("quotes"); that call has a non-empty
            // tag, so it skips this branch and sets hasCustomQuery, which stops a further round.
            if (tagValue.isEmpty() && MainActivity.lastTitle != null &&
                    !MainActivity.lastTitle.isEmpty()) {
                restoreQuotesFromPrefs();

                AppUtils.logEvent(analytics, screenName, "FIREBASE_DB",
                        "SESSION_COPY");
            }
            else if (hasInternet) {
                String defaultType = "quotes";

                delayMillis = 1500;

                // The stored set name, defaulting to "quotes", names the database path to read.
                quoteSet = ((SharedPreferences) prefsManager.prefs).getString("KEY_PICTURE_QUOTE_SET", defaultType);

                // Any non-empty tag ignores the stored quote set, fetches the tag's set into an
                // empty list, and marks the list as a custom query.
                if (!tagValue.isEmpty()) {
                    quoteSet = tagValue;
                    quoteList = new ArrayList<>();
                    hasCustomQuery = true;
                }

                if (quoteSet != null && !quoteSet.isEmpty()) {

                    quoteRequest = quoteRepository.getReference(quoteSet);

                    // A new single-thread executor runs one BackgroundTask per fetch; shutdown
                    // lets that task finish but accepts no more work.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new BackgroundTask(6, this));
                    executor.shutdown();
                } else {
                    // A null or empty set name gives the content-not-available snackbar instead of
                    // a request.
                    AppUtils.dismissDialog(progressDialog);
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, contentLayout,
                            recyclerView, getString(R.string.content_not_available));
                }
            }
            else {
                AppUtils.dismissDialog(progressDialog);
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT,
                        contentLayout, recyclerView, getString(R.string.no_internet));
            }

        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void restoreQuotesFromPrefs() {
        try {
            // When the list already holds entries it is displayed and, for the default tag only,
            // saved as JSON under KEY_QUOTE_IMAGES_DATA and in MainActivity.lastTitle, so a later
            // fetchQuotes with no tag reuses it.
            if (quoteList != null && quoteList.size() > 0) {

                quoteList.size();

                setupAdapter();

                if (selectedTag.equals(defaultTag)) {
                    Gson gson = new Gson();
                    // Serializes the shuffled copy made by setupAdapter, so the saved order
                    // matches what was shown.
                    String quotesString = gson.toJson(MainActivity.imageQuoteList);
                    prefsManager.putStringPref("KEY_QUOTE_IMAGES_DATA", quotesString);
                    MainActivity.lastTitle = quotesString;
                }

            } else {
                // With an empty list, the last saved JSON is read back instead.
                String quotesString = ((SharedPreferences) prefsManager.prefs).getString("KEY_QUOTE_IMAGES_DATA", null);

                if (quotesString != null && !quotesString.isEmpty()) {
                    Gson gson = new Gson();
                    // Arrays.asList gives a fixed-size list backed by the array; the shuffle in
                    // setupAdapter only swaps elements, which such a list allows.
                    quoteList = Arrays.asList(gson.fromJson(quotesString, QuoteImage[].class));
                    setupAdapter();
                    AppUtils.logEvent(analytics, screenName, "FIREBASE_DB",
                            "SHARED_PREFS");
                }
                else {
                    // With no saved data, a first miss retries with the "quotes" set; after a
                    // custom query it reports no content.
                    if (!hasCustomQuery) {
                        fetchQuotes("quotes");
                    } else {
                        AppUtils.dismissDialog(progressDialog);
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, contentLayout,
                                recyclerView, getString(R.string.content_not_available));
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void setupAdapter() {
        try {
            if (quoteList != null && quoteList.size() > 0) {

                // Shuffling runs on every setup, so each display and each saved copy gets a new
                // order.
                Collections.shuffle(quoteList);

                // The adapter receives this copy rather than quoteList, so later replacement of
                // quoteList does not change the displayed items.
                MainActivity.imageQuoteList = new ArrayList<>(quoteList);

                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                adapter = new QuoteImageRequest(this, MainActivity.imageQuoteList, analytics);

                recyclerView.setAdapter(adapter);

                adapter.clickListener = new MultiCallback(20, this);

                recyclerView.addOnScrollListener(new EndOfListScrollListener());
            }
            else {
                AppUtils.dismissDialog(progressDialog);
            }
        }
        catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }

        // This runnable is posted even when the list is empty or setup failed. After a network
        // fetch the delay is AppUtils.delayMillis plus 1500 ms, otherwise plus 0.
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so setupAdapter must run on a thread
        // that has one, such as the main thread.
        handler.postDelayed(new PictureQuotesRunnable(this, 0),
                AppUtils.delayMillis + delayMillis);

    }

    public final void loadQuoteList() {
        try {
            // Favourites come from prefsManager, but this path still checks the network and shows
            // the no-internet view without it.
            if (AppUtils.isNetworkAvailable(activityRef)) {

                quoteList = prefsManager.getFavourites();

                if (quoteList != null && quoteList.size() > 0) {
                    setupAdapter();
                }
                else {
                    AppUtils.dismissDialog(progressDialog);
                    noResultsView.setVisibility(View.VISIBLE);
                    // With no favourites, the empty view appears and the arrow image moves up 50
                    // px, starting after 750 ms and taking 1000 ms while slowing toward the end.
                    ViewPropertyAnimatorCompat arrowAnimator = ViewCompat.animate(arrowImage);
                    arrowAnimator.translationY(-50.0F);
                    arrowAnimator.setStartDelay(750L);
                    arrowAnimator.setDuration(1000L);
                    arrowAnimator.setInterpolator(new DecelerateInterpolator(1.2F));
                    arrowAnimator.start();
                }

            }
            else {
                AppUtils.dismissDialog(progressDialog);
                showNoInternet();
            }
        }
        catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    public final void showNoInternet() {
        try {
            noInternetView.setVisibility(View.VISIBLE);
            AppUtils.logEvent(analytics, screenName, "LIST_IMAGE_QUOTES", "NO_INTERNET");
        } catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    /**
     * Static and given the activity explicitly; it shows the progress dialog first, adds one to
     * AdManager.viewCount per call, then has Glide load the bitmap from the URL built from getP
     * into a DownloadTarget.
     */
    public static void showFullImage(@NonNull PictureQuotesListActivity activity, QuoteImage quoteImage) {
        try {
            activity.progressDialog.show();

            AdManager.viewCount++;

            String fullPicPath = AppUtils.buildImageUrl(quoteImage.getP());

            RequestBuilder builder = Glide.with(activity)
                    .asBitmap().load(fullPicPath);

            builder.into(new DownloadTarget(activity, 1));
        }
        catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void addCategoryChip(@NonNull String tagEntry) {
        try {
            // Each entry must have the name@value form or the index 1 read throws into the catch;
            // the name becomes the chip text and the value is stored as the chip's view tag.
            String[] tagParts = tagEntry.split("@");

            String tagName = tagParts[0];
            String tagValue = tagParts[1];

            Chip chip = new Chip(this, null);
            chip.setChipDrawable(ChipDrawable.createFromAttributes(this, null, 0, R.style.Widget_MaterialComponents_Chip_Choice));
            chip.setText(tagName);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            chip.setTag(tagValue);
            chip.setCheckable(true);
            chip.setMinimumWidth(200);
            chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            chipGroup.addView(chip);

            // Only a chip whose name, not value, equals selectedTag starts checked.
            if (tagName.equals(selectedTag)) {
                chip.setChecked(true);
            }

        }
        catch (Exception e) {
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onPause() {
        // The ad is paused before the activity pauses and, in onResume, resumed only after the
        // activity resumes.
        if (adHelper != null) { adHelper.pause(); }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adHelper != null) { adHelper.resume(); }
        prefsManager.getSecurePreferences();
    }

}
