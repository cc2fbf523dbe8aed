/*
 * Everything on this screen is driven by the static MainActivity.selectedArticle, which onCreate
 * reads and onArticleClick replaces before reopening the screen. onCreate gives an
 * ArticleActionListener of kinds 0 to 3 to the source, speech, share and disclaimer controls. It
 * then hands further work to posted runnables: BackgroundTask at once, DetailArticleTask kind 0
 * after 300 ms, and kind 2 on the banner container. Speech state is shared through tts, isTtsReady
 * and isSpeaking: initTts creates the engine, startSpeaking reads the article, onPause stops
 * speech in progress, and onDestroy shuts the engine down with both ads.
 */
package com.galnonia.positivelifequotes.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Article;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;

import adapters.ArticlesAdapter;
import app.base.BaseActivity;
import app.callbacks.CallbackAdapter;
import app.callbacks2.ArticleActionListener;
import app.callbacks2.BackgroundTask;
import app.callbacks2.DetailArticleTask;
import app.callbacks2.ImageTarget;
import app.callbacks2.ItemClickListener;
import app.callbacks2.TtsInitListener;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import listeners.ViewClickListener;

/**
 * Reads MainActivity.selectedArticle: its heading and text, read aloud on request (text to
 * speech at the speed and pitch of the settings), shared, its source and author in a dialog that
 * opens ArticleSourceActivity, a disclaimer, related articles, a more-apps tile, a native ad and a
 * banner.
 */
public class DetailArticleActivity extends BaseActivity implements ViewClickListener {

    /** How many times the screen was opened since the app started. */
    public static int startCount = 0;

    /**
     * Null until onCreate runs; initTts passes it to TextToSpeech, so initTts must come after
     * onCreate.
     */
    public DetailArticleActivity context = null;
    public FirebaseAnalytics analytics;
    /**
     * The runtime class's simple name, used as the screen label in every logEvent call here.
     */
    public final String activityName = getClass().getSimpleName();
    public final String screenName = activityName;
    public SharedPreferences prefs;
    public RelativeLayout rootView;
    public FrameLayout bannerContainer;
    public AdView adView;
    public NativeAd nativeAd;
    public TextView headerView, textView;
    public AppCompatImageView ttsIcon, disclaimerIcon;
    public LinearLayout sourceLayout, disclaimerLayout, moreAppsLayout, relatedSection, relatedLayout;
    public RecyclerView relatedRecyclerView;
    public ArticlesAdapter relatedAdapter;
    public ArrayList<Article> relatedArticles;
    public ProgressBar loadingView;
    public TextToSpeech tts;
    /**
     * initTts sets this as soon as it creates the engine, before the engine's init callback has
     * run; startSpeaking checks only this and tts.
     */
    public boolean isTtsReady = false;
    /**
     * onPause stops speech and restores the icon only while this is true.
     */
    public boolean isSpeaking = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);
        // With no article there is nothing to show, so the screen closes before startCount is
        // raised or any view is bound.
        if (MainActivity.selectedArticle == null) {
            finish();
            return;
        }
        startCount++;
        // A failure while binding views or starting ads is logged and leaves the screen partly set
        // up; the open event below is still logged.
        try {
            context = this;
            analytics = FirebaseAnalytics.getInstance(this);
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.title_articles);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            rootView = findViewById(R.id.article_root);
            bannerContainer = findViewById(R.id.article_banner_container);
            headerView = findViewById(R.id.tv_article_detail_header);
            textView = findViewById(R.id.tv_article_detail_text);
            ttsIcon = findViewById(R.id.iv_article_tts);
            disclaimerIcon = findViewById(R.id.iv_article_disclaimer);
            sourceLayout = findViewById(R.id.ll_article_source);
            disclaimerLayout = findViewById(R.id.ll_article_disclaimer);
            moreAppsLayout = findViewById(R.id.ll_more_apps_article);
            relatedSection = findViewById(R.id.ll_related_section);
            relatedLayout = findViewById(R.id.ll_related_articles);
            relatedRecyclerView = findViewById(R.id.rv_related_articles);
            loadingView = findViewById(R.id.article_loading);
            // Turns off the related list's own nested scrolling.
            relatedRecyclerView.setNestedScrollingEnabled(false);

            sourceLayout.setOnClickListener(new ArticleActionListener(this, 0));
            ttsIcon.setOnClickListener(new ArticleActionListener(this, 1));
            findViewById(R.id.iv_article_share).setOnClickListener(new ArticleActionListener(this, 2));
            disclaimerIcon.setOnClickListener(new ArticleActionListener(this, 3));

            // Both runnables go to the main-thread queue, so they run after onCreate returns, the
            // second one 300 ms later.
            new Handler().post(new BackgroundTask(0, this));
            new Handler().postDelayed(new DetailArticleTask(this, 0), 300L);
            // The banner view is only configured here; DetailArticleTask kind 2 is posted to
            // bannerContainer, so it runs once that container is attached.
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.ad_banner_id));
            bannerContainer.post(new DetailArticleTask(this, 2));
            loadNativeAd();
            loadMoreAppsTile();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Logs the article id as a label, for example id 42 gives "OPEN_42".
        AppUtils.logEvent(analytics, activityName, "DETAIL_ARTICLE", "OPEN_" + MainActivity.selectedArticle.getId());
    }

    /** Shows the selected article's heading and text. */
    public final void loadArticle() {
        Article article = MainActivity.selectedArticle;
        headerView.setText(article.getHeader());
        // A null body becomes an empty string before AppUtils.fromHtml gets it.
        textView.setText(AppUtils.fromHtml(article.getBody() != null ? article.getBody() : ""));
    }

    /** Starts the speech engine; TtsInitListener sets its language, speed and pitch. */
    public final void initTts() {
        isTtsReady = true;
        tts = new TextToSpeech(context, new TtsInitListener(this));
    }

    /** Reads the heading and the text aloud, from the start. */
    public final void startSpeaking() {
        if (tts == null || !isTtsReady) {
            return;
        }
        Article article = MainActivity.selectedArticle;
        // The heading, a period and the body, passed through AppUtils.fromHtml as loadArticle
        // does, form one utterance.
        String text = article.getHeader() + ". " + AppUtils.fromHtml(article.getBody() != null ? article.getBody() : "");
        // QUEUE_FLUSH drops any utterance still queued, so each call starts reading from the top;
        // the utterance id is "ARTICLE_" plus the article id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ARTICLE_" + article.getId());
    }

    /** The app's own banner in layout, when the AdMob banner does not show. */
    public final void loadAdBanner(ViewGroup layout) {
        try {
            // A null container or a finishing activity gets no banner.
            if (layout != null && !isFinishing()) {
                AdManager.loadBanner(this, layout, analytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /** A native ad below the article; CallbackAdapter kind 12 places it in rl_adFrame. */
    public final void loadNativeAd() {
        // No request is sent when native ads on this screen are off or ads were removed.
        if (!AdManager.nativeAdsDetail || AdManager.adsRemoved) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id))
                .forNativeAd(new CallbackAdapter(12, this)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** One of the suggested apps in the more-apps tile, shown once its banner has loaded. */
    public final void loadMoreAppsTile() {
        try {
            // nextInt throws on zero, so an empty or missing list must return here, and the tile
            // stays as laid out.
            if (AdManager.moreAppsList == null || AdManager.moreAppsList.length() == 0) {
                return;
            }
            // A random index from 0 to length minus one, so a list of 3 apps gives 0, 1 or 2.
            JSONObject app = AdManager.moreAppsList.getJSONObject(new Random().nextInt(AdManager.moreAppsList.length()));
            String title = app.optString("title");
            ((TextView) findViewById(R.id.tv_more_apps_article_title)).setText(title);
            AppCompatImageView imageView = findViewById(R.id.iv_more_apps_article);
            // getString throws when "package" or "banner" is absent; the catch logs it, and the
            // title set above stays.
            imageView.setOnClickListener(new ItemClickListener(this, app.getString("package"), title, 0));
            Glide.with(this).asBitmap().load(app.getString("banner")).into(new ImageTarget(this, imageView, title, 0));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /** A related article opens in a new article screen in place of this one. */
    @Override
    public void onArticleClick(int position, View view, Object item) {
        AppUtils.playClickSound(this);
        // The shared article is replaced before the new screen starts, since that screen reads it
        // in onCreate.
        MainActivity.selectedArticle = (Article) item;
        startActivity(new Intent(this, DetailArticleActivity.class));
        // Closing this screen means back from the new one skips the article it replaced.
        finish();
        AppUtils.logEvent(analytics, activityName, "DETAIL_ARTICLE", "RELATED_" + ((Article) item).getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tts != null && isSpeaking) {
            // The flag is cleared before stopping, and the icon returns to its idle state so a
            // later tap can start reading again.
            isSpeaking = false;
            tts.stop();
            ttsIcon.setImageResource(R.drawable.audio_icon_on);
        }
    }

    @Override
    public void onDestroy() {
        // stop ends any speech and shutdown frees the engine; setting tts to null makes later null
        // checks see no engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // Called last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
