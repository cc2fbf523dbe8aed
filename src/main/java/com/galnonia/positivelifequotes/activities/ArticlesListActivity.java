/*
 * Lists articles from a Firestore collection in a RecyclerView, with chips for narrowing the list
 * by tag, a banner ad container and a screen for no network or no results. fetchArticles checks
 * the network and calls fetchOnline, which queries one page ordered by id and hands the task to an
 * ArticlesListCallback. onArticlesFetched turns a first page into a new MainActivity.cachedList
 * and calls showArticles to build the adapter, while onMoreArticlesFetched appends a later page,
 * skipping articles already held. Both record the page's last document in
 * MainActivity.lastArticleDocument, and the cached list lives in MainActivity's static field
 * rather than in this activity.
 */
package com.galnonia.positivelifequotes.activities;

import com.google.android.gms.tasks.Task;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.ChipDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Article;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.callbacks2.ArticlesClickListener;
import app.callbacks2.ArticlesListCallback;
import app.callbacks2.ArticlesListRunnable;
import app.callbacks2.ScrollListener;

import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;

import adapters.ArticlesAdapter;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import app.callbacks.CallbackAdapter;

import listeners.CheckedStateListener;

public class ArticlesListActivity extends AppCompatActivity
{
    // Constants
    public static final int DEFAULT_INDEX = 0;
    
    // Variables
    public ArticlesListActivity activity = null;
    
    /**
     * Simple class name, sent with every analytics event as the screen name.
     */
    public final String screenName = getClass().getSimpleName();
    
    /**
     * Read once in onCreate from the KEY_FULL_SCREEN_ARTICLE_TOAST preference, defaulting to
     * false.
     */
    public boolean showFullScreenToast = false;
    /**
     * Set back to false by each new first page and to true when a later page comes back empty.
     */
    public boolean reachedMax = false;
    
    public FirebaseFirestore firestore;
    
    public ArticlesAdapter adapter = null;
    
    /**
     * Tag used by fetchOnline; null or empty means no tag filter, and the query then selects on
     * type "Quotes" instead.
     */
    public String tagFilter = "";
    
    public RecyclerView recyclerView = null;
    /**
     * Created only when AdManager.bannerEnabled is true; the lifecycle methods below skip it while
     * it is null.
     */
    public AdView adHelper;
    public LinearLayout container = null;
    public Dialog loadingDialog = null;
    
    public FirebaseAnalytics analytics;
    
    /**
     * AppStore wrapper whose preferences field is cast to SharedPreferences to read the toast
     * flag.
     */
    public AppStore prefs = null;
    
    // no internet screen
    public LinearLayout emptyLayout = null;
    public MaterialButton retryButton = null;
    
    public ProgressBar progressBar = null;
    public ChipGroup chipGroup = null;
    
    // advertisement
    public FrameLayout adContainer;
    
    // =============================================================================================
    
    // Lifecycle events
    
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_articles_list);
        
        // First setup stage. The loading dialog is shown here before everything else; the catch
        // blocks of the second stage and of the fetch methods dismiss it, but this stage's own
        // catch does not.
        try
        {
            activity = ArticlesListActivity.this;
            
            container = findViewById(R.id.articles_coordinator_layout);
            
            // Show loading Dialog
            loadingDialog = AppUtils.showLoadingDialog(this);
            
            analytics = FirebaseAnalytics.getInstance(this);
            
            try
            {
                adContainer = findViewById(R.id.center_banner_ad_container);
                
                // With banners enabled, an AdView is created and the runnable is posted to the
                // container, so it runs later from the UI thread's queue rather than inside
                // onCreate; otherwise loadAd is called on the container at once.
                if (AdManager.bannerEnabled)
                {
                    adHelper = new AdView(activity);
                    adContainer.post(new ArticlesListRunnable(activity, DEFAULT_INDEX));
                }
                else
                {
                    loadAd(adContainer);
                }
            }
            catch (Exception e)
            {
                AppUtils.logException(e);
            }
            
            // If this stage fails before this line, firestore stays null, and the
            // NullPointerException it causes in fetchOnline is caught there.
            firestore = FirebaseFirestore.getInstance();
            
            prefs = AppStore.getInstance(getApplicationContext());
            showFullScreenToast = ((SharedPreferences) prefs.preferences).getBoolean("KEY_FULL_SCREEN_ARTICLE_TOAST", false);
            
            // Guarantees cachedList is non-null for onMoreArticlesFetched, which calls contains on
            // it without a null check; a list left from an earlier visit is kept as is.
            if (MainActivity.cachedList == null)
            {
                MainActivity.cachedList = new ArrayList<>();
            }
        }
        catch (Exception ex)
        {
            AppUtils.logException(ex);
        }
        
        // Second setup stage in its own try, so a failure in the first stage does not stop the
        // toolbar, the list and the first fetch from being set up.
        try
        {
            // SetUp Toolbar
            Toolbar toolbar = findViewById(R.id.article_list_toolbar);
            toolbar.setTitle(getResources().getString(R.string.title_articles));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ArticlesClickListener(activity, DEFAULT_INDEX));
            
            // Progress Bar
            progressBar = findViewById(R.id.progress_bar);
            
            // SetUp the RecyclerView for displaying articles
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true); //to improve performance
            
            // Layout Manager for RecyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            
            recyclerView.addOnScrollListener(new ScrollListener(DEFAULT_INDEX, activity));
            
            //ChipGroup setup
            chipGroup = findViewById(R.id.chip_group);
            
            // Add Chips in chipGroup
            String[] tags = MainActivity.articleTags;
            // When articleTags is null no chips are added and addChip is never called.
            if (tags != null)
            {
                for (String chipText : tags)
                {
                    // Tags are trimmed before display, matching the trimmed comparison addChip
                    // uses to check the first tag's chip.
                    addChip(chipText.trim());
                }
            }
            
            // Add Listener to ChipGroup
            chipGroup.setOnCheckedStateChangeListener(new CheckedStateListener(17, activity));
            
            // The empty-layout lookup has its own try, so a failure here dismisses the dialog but
            // still lets the first fetch below run.
            try // add Empty Layout
            {
                emptyLayout = findViewById(R.id.no_internet_constraint_layout);
                retryButton = findViewById(R.id.no_internet_try_again_button);
                retryButton.setOnClickListener(new ArticlesClickListener(activity, 1));
            }
            catch (Exception e)
            {
                AppUtils.dismissDialog(loadingDialog);
                AppUtils.logException(e);
            }
            
            // The first page is requested only after the chips, the scroll listener and the empty
            // layout exist, since the fetch paths may show that layout.
            fetchArticles();
            
            AdManager.showInterstitial(activity, false);
        }
        catch (Exception ex)
        {
            AppUtils.dismissDialog(loadingDialog);
            // On a setup failure the user gets a try-again snackbar in container.
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, container, recyclerView, getString(R.string.msg_try_again));
            AppUtils.logException(ex);
        }
    }
    
    // =============================================================================================
    
    @Override
    public final void onBackPressed ()
    {
        try
        {
            // Without a loaded interstitial the activity just finishes; with one, the click is
            // counted and the ad is shown, and this method does not finish the activity in that
            // branch. super.onBackPressed is never called, so these two branches are the whole
            // back handling.
            if (!AdManager.isInterstitialAdLoaded)
            {
                finish();
            }
            else
            {
                AdManager.registerClick();
                AdManager.showInterstitial(activity, true);
            }
        }
        catch (Exception e)
        {
            // An exception still finishes the activity, so back does not stay stuck on a failed ad
            // call.
            finish();
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    @Override
    public final void onDestroy ()
    {
        super.onDestroy();
        
        // Both are null-checked because the banner view exists only with banners enabled and the
        // adapter only after showArticles has run.
        if (adHelper != null)
        {
            adHelper.destroy();
        }
        if (adapter != null)
        {
            adapter.release();
        }
    }
    
    @Override
    public final void onPause ()
    {
        // The banner is paused before super.onPause, and in onResume it is resumed after
        // super.onResume.
        if (adHelper != null)
        {
            adHelper.pause();
        }
        super.onPause();
    }
    
    @Override
    public final void onResume ()
    {
        super.onResume();
        
        if (adHelper != null)
        {
            adHelper.resume();
        }
        
        if (recyclerView != null)
        {
            // Redraws the list when the screen comes back to the foreground.
            recyclerView.invalidate();
        }
        
        AppStore.decodeKey();
    }
    
    // =============================================================================================
    
    // Add chip in ChipGroup
    
    public final void addChip (String text)
    {
        try
        {
            Chip chip = new Chip(this, null);
            
            // The chip was built with no style attributes, so the choice-chip look comes from a
            // ChipDrawable created from that style.
            chip.setChipDrawable(ChipDrawable.createFromAttributes(activity, null, 0, R.style.Widget_MaterialComponents_Chip_Choice));
            
            chip.setText(text);
            chip.setCheckable(true);
            // setMinimumWidth takes pixels, so the minimum is 200 px at any screen density, while
            // the 14 sp text size scales with the user's font setting.
            chip.setMinimumWidth(200);
            chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            
            chipGroup.addView(chip);
            
            // Only the chip whose text equals the trimmed first tag starts checked. In onCreate
            // every chip is added and checked before the group's CheckedStateListener is attached,
            // so this initial check does not go through that listener.
            if (text.equals(MainActivity.articleTags[0].trim()))
            {
                chip.setChecked(true);
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    // fetch articles online when the network is available
    
    public final void fetchArticles ()
    {
        // Offline, no query is made: the dialog is dismissed and the no-internet screen is shown
        // instead.
        try
        {
            if (AppUtils.isNetworkAvailable(activity))
            {
                fetchOnline();
            }
            else
            {
                AppUtils.dismissDialog(loadingDialog);
                showNoInternet();
            }
        }
        catch (Exception e)
        {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    // fetch data from Firebase Cloud FireStore and show data
    public final void fetchOnline ()
    {
        try
        {
            // Each call asks for a first page, ordered by id and capped at Constants.PAGE_LIMIT
            // documents; the result arrives later through the task's completion listener.
            Query query = firestore.collection(Constants.ARTICLES_COLLECTION);
            
            // With no tag selected, only documents whose type field equals "Quotes" are returned;
            // otherwise the type test is dropped and the tags field decides.
            if (tagFilter == null || tagFilter.isEmpty())
            {
                query.whereEqualTo("type", "Quotes")
                     .orderBy("id")
                     .limit(Constants.PAGE_LIMIT)
                     .get()
                     .addOnCompleteListener(new ArticlesListCallback(this, 2));
            }
            else
            {
                // array-contains-any takes a list, so the single tag is wrapped. With one element
                // it matches documents whose tags array holds that tag, e.g. tagFilter "Hope"
                // matches tags ["Hope", "Life"].
                List<String> filterTag = Arrays.asList(tagFilter);
                query.whereArrayContainsAny(FieldPath.of("tags"), filterTag)
                     .orderBy("id")
                     .limit(Constants.PAGE_LIMIT)
                     .get()
                     .addOnCompleteListener(new ArticlesListCallback(this, 3));
            }
        }
        catch (Exception e)
        {
            AppUtils.dismissDialog(loadingDialog);
            progressBar.setVisibility(View.GONE);
            AppUtils.logException(e);
        }
        
        // Outside the try, so FETCH_ONLINE is logged when the request is sent, even when building
        // it threw, and not when data arrives.
        AppUtils.logEvent(analytics, screenName, "ARTICLE", "FETCH_ONLINE");
    }
    
    // =============================================================================================
    
    //on articles fetch complete
    
    public final void onArticlesFetched (Task task)
    {
        // A non-empty first page replaces the shared list. An empty page or a failed task keeps
        // whatever cachedList already holds and reshuffles it, falling back to the empty-state
        // screen only when that list is empty too.
        try
        {
            if (task.isSuccessful())
            {
                if (!((QuerySnapshot) task.getResult()).isEmpty())
                {
                    ((QuerySnapshot) task.getResult()).size();
                    
                    // A fresh list rather than clearing the old one, and showArticles then builds
                    // a new adapter over it; reachedMax is reset because this page starts a new
                    // sequence.
                    MainActivity.cachedList = new ArrayList<>();
                    reachedMax = false;
                    
                    QuerySnapshot result = (QuerySnapshot) task.getResult();
                    // The page was checked as non-empty above, so size() - 1 is at least 0.
                    // onMoreArticlesFetched overwrites lastArticleDocument with the last document
                    // of each later page.
                    MainActivity.lastArticleDocument = result.getDocuments().get(result.size() - 1);
                    
                    // Each document is mapped to an Article in query order; showArticles shuffles
                    // them afterwards.
                    for (Object item : (QuerySnapshot) task.getResult())
                    {
                        DocumentSnapshot document = (DocumentSnapshot) item;
                        document.getData();
                        Objects.toString(document.getId());
                        Article article = document.toObject(Article.class);
                        MainActivity.cachedList.add(article);
                    }
                    
                    // Unlike the empty and failed branches, this branch does not dismiss the
                    // loading dialog itself.
                    showArticles();
                    
                    AppUtils.logEvent(analytics, screenName, "ARTICLE", "FETCH_ONLINE_SUCCESS");
                }
                else
                {
                    if (MainActivity.cachedList != null && MainActivity.cachedList.size() > 0)
                    {
                        Collections.shuffle(MainActivity.cachedList);
                        
                        if (adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        new Handler().postDelayed(new ArticlesListRunnable(this, 2), 100L);
                        
                        // Logged as FETCH_FAILED even though the task succeeded, because the page
                        // was empty and the existing cached articles stay in use.
                        AppUtils.logEvent(analytics, screenName, "ARTICLE", "FETCH_FAILED");
                    }
                    else
                    {
                        showEmptyState();
                    }
                    AppUtils.dismissDialog(loadingDialog);
                }
            }
            else
            {
                Objects.toString(task.getException());
                
                if (MainActivity.cachedList != null && MainActivity.cachedList.size() > 0)
                {
                    Collections.shuffle(MainActivity.cachedList);
                    
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                        // Unlike the empty-page branch, the delayed runnable here is posted only
                        // when an adapter exists.
                        new Handler().postDelayed(new ArticlesListRunnable(this, 3), 100L);
                    }
                    
                    AppUtils.logEvent(analytics, screenName, "ARTICLE", "FETCH_FAILED");
                }
                else
                {
                    showEmptyState();
                }
                
                AppUtils.dismissDialog(loadingDialog);
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
            e.getMessage();
        }
        
        // Hidden on every path, including after a caught exception, because it sits outside the
        // try.
        progressBar.setVisibility(View.GONE);
    }
    
    // =============================================================================================
    
    // on more articles fetch complete
    
    public final void onMoreArticlesFetched (Task task)
    {
        // Appends a later page. The documents are checked against the cached list and against each
        // other, shuffled only among themselves, and added to both cachedList and the adapter, so
        // the articles already listed keep their order.
        try
        {
            if (task.isSuccessful())
            {
                if (!((QuerySnapshot) task.getResult()).isEmpty())
                {
                    ((QuerySnapshot) task.getResult()).size();
                    
                    QuerySnapshot result = (QuerySnapshot) task.getResult();
                    // Moves the pagination cursor to this page's last document; size() is at least
                    // 1 because the page was checked as non-empty.
                    MainActivity.lastArticleDocument = result.getDocuments().get(result.size() - 1);
                    
                    ArrayList<Article> newArticles = new ArrayList<>();
                    
                    for (Object item : (QuerySnapshot) task.getResult())
                    {
                        DocumentSnapshot document = (DocumentSnapshot) item;
                        document.getData();
                        Objects.toString(document.getId());
                        Article article = document.toObject(Article.class);
                        
                        // Duplicates are judged by Article.equals through contains; for example, a
                        // page of 10 with 2 articles already cached and none repeated within the
                        // page adds 8.
                        if (!MainActivity.cachedList.contains(article) && !newArticles.contains(article))
                        {
                            newArticles.add(article);
                        }
                        else
                        {
                            int id = article.id;
                        }
                    }
                    
                    if (newArticles.size() > 0)
                    {
                        Collections.shuffle(newArticles);
                    }
                    
                    for (Article article : newArticles)
                    {
                        MainActivity.cachedList.add(article);
                    }
                    
                    if (adapter != null)
                    {
                        adapter.addItems(newArticles);
                        adapter.notifyDataSetChanged();
                    }
                    
                    AppUtils.logEvent(analytics, screenName, "ARTICLE", "FETCH_LOAD_MORE_SUCCESS");
                }
                else
                {
                    // An empty later page means no further documents came back for the current
                    // query; reachedMax stays true until onArticlesFetched takes a new first page.
                    reachedMax = true;
                    AppUtils.logEvent(analytics, screenName, "ARTICLE", "REACHED_MAX");
                }
            }
            else
            {
                Objects.toString(task.getException());
                // A failed later page leaves cachedList, the adapter and reachedMax as they were.
                AppUtils.dismissDialog(loadingDialog);
                AppUtils.logEvent(analytics, screenName, "ARTICLE", "FETCH_LOAD_MORE_FAILED");
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
            e.getMessage();
        }
        
        progressBar.setVisibility(View.GONE);
    }
    
    // =============================================================================================
    
    // show articles after fetch from online db
    public final void showArticles ()
    {
        // Shuffles the freshly loaded list, releases any previous adapter, and builds a new one
        // over MainActivity.cachedList, so each first page gets its own adapter.
        try
        {
            if (MainActivity.cachedList != null && MainActivity.cachedList.size() > 0)
            {
                Collections.shuffle(MainActivity.cachedList);
            }
            
            if (adapter != null)
            {
                adapter.release();
            }
            
            adapter = new ArticlesAdapter(activity, MainActivity.cachedList);
            recyclerView.setAdapter(adapter);
            
            adapter.listener = new CallbackAdapter(10, activity);
            
            // Runs after AppUtils.delayMillis milliseconds.
            new Handler().postDelayed(new ArticlesListRunnable(this, 1), AppUtils.delayMillis);
        }
        catch (Exception e)
        {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    public final void showNoInternet ()
    {
        try
        {
            // Shows the shared empty layout and slides its image up by 60 px over 1000 ms after a
            // 600 ms delay; translationY is in pixels, so the distance does not scale with
            // density.
            emptyLayout.setVisibility(View.VISIBLE);
            
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.no_internet_image_view), "translationY", -60f);
            objectAnimator.setDuration(1000);
            objectAnimator.setStartDelay(600);
            objectAnimator.start();
            
            AppUtils.logEvent(analytics, screenName, "ARTICLE", "NO_INTERNET");
        }
        catch (Exception e)
        {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    public final void showEmptyState ()
    {
        try
        {
            // Reuses the no-internet layout for an empty result: its image and message are swapped
            // and the retry button is hidden, with the same slide-up animation as showNoInternet.
            emptyLayout.setVisibility(View.VISIBLE);
            
            MaterialTextView messageTextView = findViewById(R.id.no_internet_message_text_view);
            AppCompatImageView emptyImageView = findViewById(R.id.no_internet_image_view);
            
            emptyImageView.setImageResource(R.drawable.ic_note_add);
            messageTextView.setText(R.string.empty_list_msg);
            
            // retryButton stays null when onCreate's lookup did not set it.
            if (retryButton != null)
            {
                retryButton.setVisibility(View.GONE);
            }
            
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(emptyImageView, "translationY", -60f);
            objectAnimator.setDuration(1000);
            objectAnimator.setStartDelay(600);
            objectAnimator.start();
        }
        catch (Exception e)
        {
            AppUtils.dismissDialog(loadingDialog);
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    // show the loaded banner ad in the given container
    
    public final void loadAd (FrameLayout adContainer)
    {
        try
        {
            // Does nothing until AdManager has banner apps. The container's width wraps the
            // content, and its height comes from AdManager.bannerHeight.
            if (adContainer != null && AdManager.bannerApps != null)
            {
                // Clearing the container first means a repeated call starts from an empty
                // container instead of adding to what is already there.
                adContainer.removeAllViews();
                
                // LinearLayout.LayoutParams match a container whose parent is a LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight);
                adContainer.setLayoutParams(params);
                
                AdManager.loadBanner(activity, adContainer, analytics);
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }
}
