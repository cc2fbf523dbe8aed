/*
 * Lists the quotes of one category chosen by the caller's intent extras in a RecyclerView, with
 * banner and interstitial ads around it. onCreate resets the shared static
 * MainActivity.cachedStories to an empty list, picks a loader by category name and runs it on the
 * AdRequestManager's executor with a TextQuotesLoadCallback. populateList then gives each shared
 * quote a random background id and binds a QuoteAdapter, or shows an animated empty state.
 * copyQuote and startCopyTask act on entries of that shared list, and onDestroy releases the
 * loader, clears the shared list and saves the download counter.
 */
package com.galnonia.positivelifequotes.activities;

import app.repository.AdRequestManager;

import app.loaders.PositiveQuotesLoader;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.AdView;

import app.loaders.FavouriteQuotesLoader;
import app.loaders.ShortQuotesLoader;
import app.callbacks2.NavigationClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Quote;

import app.base.CategoryQuotesLoader;
import app.base.BaseActivity;
import app.base.CopyTask;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks2.TextQuotesLoadCallback;
import app.callbacks2.TextQuotesTask;

import app.data.QuoteAdapter;

import app.ui.callbacks.MultiCallback;
import app.quotes.support.AdManager;
import app.quotes.support.Constants;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

public class TextQuotesListActivity extends BaseActivity {

    public TextQuotesListActivity activity = null;
    public LinearLayout rootLayout = null;
    public Toolbar toolbar = null;
    public RecyclerView recyclerView = null;
    public QuoteAdapter quoteAdapter = null;
    public AppStore preferenceStore = null;
    public AdRequestManager quoteLoader = null;
    /**
     * Holds the display title as well as the lookup key: it is compared against fixed category
     * names in onCreate and populateList, and for "Random" it is replaced by a string resource
     * before becoming the toolbar title.
     */
    public String category = "";
    public String categoryId = "";
    public Dialog loadingDialog;
    public LinearLayout emptyLayout = null;
    public boolean fullScreenToast;
    public FirebaseAnalytics firebaseAnalytics;
    public FrameLayout adContainer;
    public AdView adBanner;
    public final String activityName = getClass().getSimpleName();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_quotes_list);
        try {
            activity = this;
            rootLayout = findViewById(R.id.rootLayoutText);
            loadingDialog = AppUtils.createProgressDialog(this);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            try {
                adContainer = findViewById(R.id.adViewContainer);
                // With banners enabled a new AdView is made and TextQuotesTask code 1 is posted to
                // the container, so it runs after the container is attached; otherwise showAd
                // loads the shared AdManager banner instead.
                if (AdManager.bannerEnabled ) {
                    adBanner = new AdView(activity);
                    adContainer.post(new TextQuotesTask(this, 1));
                } else {
                    showAd(adContainer);
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            Intent intent = getIntent();
            category = intent.getStringExtra("MAIN_CATEGORY_NAME");
            categoryId = intent.getStringExtra("MAIN_CATEGORY_ID");
            preferenceStore = AppStore.getInstance(getApplicationContext());
            fullScreenToast = ((SharedPreferences) preferenceStore.preferences).getBoolean("KEY_FULL_SCREEN_MODE_TOAST", false);
            quoteLoader = new AdRequestManager(this);
            // A fresh empty list replaces any list left by an earlier screen before a loader runs,
            // so stale quotes are not shown.
            MainActivity.cachedStories = new ArrayList<>();
        } catch (Exception e) {
            // A failure here leaves the fields set so far and still falls through to the list
            // setup below.
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
        try {
            toolbar = findViewById(R.id.textQuotesListToolbar);
            setSupportActionBar(toolbar);
            emptyLayout = findViewById(R.id.textQuotesEmptyLayout);
            recyclerView = findViewById(R.id.textQuotesRecycleView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // each category loads its quotes through the loader's executor
            if (category.equals("Positive Life Quotes")) {
                PositiveQuotesLoader task = new PositiveQuotesLoader(quoteLoader, 21, new TextQuotesLoadCallback(this, 0));
                quoteLoader.executor.execute(task);
            } else if (category.equals("Random")) {
                AppStore task = new AppStore(24, quoteLoader, new TextQuotesLoadCallback(this, 1), false);
                quoteLoader.executor.execute(task);
                // The title swap happens after the task is queued, so the loader is chosen by the
                // original "Random" name while the toolbar shows the resource text.
                category = getResources().getString(R.string.mixed_quotes_title);
            } else if (category.equals("Short Quotes")) {
                ShortQuotesLoader task = new ShortQuotesLoader(20, quoteLoader, new TextQuotesLoadCallback(this, 2), false);
                quoteLoader.executor.execute(task);
            } else if (category.equals("Favourites")) {
                FavouriteQuotesLoader task = new FavouriteQuotesLoader(26, quoteLoader, new TextQuotesLoadCallback(this, 3), false);
                quoteLoader.executor.execute(task);
            } else {
                CategoryQuotesLoader task = new CategoryQuotesLoader(quoteLoader, categoryId, new TextQuotesLoadCallback(this, 4));
                quoteLoader.executor.execute(task);
            }
            toolbar.setNavigationOnClickListener(new NavigationClickListener(12, this));
            toolbar.setTitle(category);
            AdManager.showInterstitial(this, false);
        } catch (Exception e) {
            emptyLayout.setVisibility(View.VISIBLE);
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, recyclerView, getString(R.string.something_went_wrong));
        }
    }
    public final void showAd(FrameLayout adContainer) {
        try {
            // Does nothing unless both the container and the shared AdManager.bannerApps exist.
            if(adContainer !=null && AdManager.bannerApps !=null) {
                adContainer.removeAllViews();
                // The width wraps its content and the height is fixed to AdManager.bannerHeight.
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight);
                adContainer.setLayoutParams(params);
                AdManager.loadBanner(this, adContainer, firebaseAnalytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Copies the quote at the given index of the shared list as plain text: Html.fromHtml strips
     * any markup in the description before it goes to the clipboard with an empty label.
     */
    public final void copyQuote(int position) {
        try {
            if (MainActivity.cachedStories != null && MainActivity.cachedStories.get(position) != null) {
                Quote quote = MainActivity.cachedStories.get(position);
                String text = Html.fromHtml(quote.getDescription()).toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", text);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Does nothing for a null container; otherwise it bumps the static download counter, which
     * onDestroy saves, and runs a CopyTask with code 4 on a single-thread executor that is shut
     * down without waiting for the task.
     */
    public static void startCopyTask(TextQuotesListActivity activity, RelativeLayout quotePhotoContainer) {
        if(quotePhotoContainer != null) {
            try {
                AdManager.downloadCount = AdManager.downloadCount + 1;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new CopyTask(activity, 4, quotePhotoContainer));
                executor.shutdown();
            } catch (Exception e) {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootLayout, activity.recyclerView, activity.getString(R.string.something_went_wrong));
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Gives every non-null shared quote a random background id, skipping null entries. With
     * premium mode the id is nextInt(16) + 1, so 1 to 16; otherwise nextInt(32) + 2, so 2 to 33.
     * If the random call throws, the id stays 1.
     */
    public final void assignBackgrounds() {
        try {
            if (MainActivity.cachedStories != null) {
                int quoteCount = MainActivity.cachedStories.size();
                for (int i = 0; i < quoteCount; i++) {
                    if (MainActivity.cachedStories.get(i) != null) {
                        Quote quote = MainActivity.cachedStories.get(i);
                        boolean premium = Constants.premiumMode;
                        int backgroundId = 1;
                        try {
                            Random random = new Random();
                            backgroundId = Constants.premiumMode || premium ? random.nextInt(16) + 1 : random.nextInt(32) + 2;
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                        quote.setBackgroundId(backgroundId);
                    }
                }
            } else {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, recyclerView, getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Binds the shared list to a new QuoteAdapter when it holds quotes, after assigning
     * backgrounds, and wires MultiCallback code 21 for item clicks. A null or empty list shows the
     * empty layout instead, with the icon sliding 50 pixels up over 750 ms after a one-second
     * delay.
     */
    public final void populateList() {
        try {
            if (MainActivity.cachedStories != null && MainActivity.cachedStories.size() != 0) {
                assignBackgrounds();
                quoteAdapter = new QuoteAdapter(this, MainActivity.cachedStories);
                recyclerView.setAdapter(quoteAdapter);
                quoteAdapter.multiClickListener = new MultiCallback(21, this);
            } else {
                LinearLayout emptyListLayout = findViewById(R.id.list_empty_layout);
                TextView emptyMessage = findViewById(R.id.empty_tv_id);
                AppCompatImageView emptyIcon = findViewById(R.id.empty_icon_id);
                // The Favourites screen keeps the layout's own empty message; every other category
                // shows the not-loaded text.
                if (!category.equals("Favourites")) {
                    emptyMessage.setText(getResources().getString(R.string.not_loaded_any_list));
                }
                emptyListLayout.setVisibility(View.VISIBLE);
                ViewPropertyAnimatorCompat iconAnimator = ViewCompat.animate(emptyIcon);
                iconAnimator.translationY(-50.0F);
                iconAnimator.setDuration(750);
                iconAnimator.setStartDelay(1000);
                iconAnimator.setInterpolator(new DecelerateInterpolator(1.2F));
                iconAnimator.start();
            }
            // This is queued for both full and empty lists, after AppUtils.delayMillis.
            new Handler().postDelayed(new TextQuotesTask(this, 0), AppUtils.delayMillis);
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, recyclerView, getString(R.string.something_went_wrong));
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(adBanner !=null){
            adBanner.resume();
        }
        AppStore.decodeKey();
        // The decryption flag is re-read from preferences on every resume, defaulting to false, so
        // a change saved elsewhere takes effect when returning here.
        AdManager.useDecryption = ((SharedPreferences) preferenceStore.preferences).getBoolean("USE_DECRYPTION", false);
    }
    @Override
    public final void onBackPressed() {
        try {
            // Without a loaded interstitial, back simply finishes; with one, the click is
            // registered and the ad is shown instead of finishing here, and any error still
            // finishes the screen.
            if (!AdManager.isInterstitialAdLoaded) {
                finish();
            } else {
                AdManager.registerClick();
                AdManager.showInterstitial(this, true);
            }
        } catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(adBanner !=null){
            adBanner.destroy();
        }
        // The loader is released and dropped so its executor is not reused after this screen is
        // gone.
        if(quoteLoader !=null) {
            quoteLoader.release();
            quoteLoader = null;
        }
        if (MainActivity.cachedStories != null) {
            // Clearing the static list stops other screens from seeing this category's quotes and
            // releases them.
            MainActivity.cachedStories = null;
        }
        if (preferenceStore != null) {
            // Persists the in-memory download counter incremented by startCopyTask, so counts from
            // this screen survive the process.
            preferenceStore.putIntPref(AdManager.downloadCount, "KEY_DOWNLOAD_COUNT");
        }
        if(quoteAdapter !=null){
            quoteAdapter = null;
        }
    }
}
