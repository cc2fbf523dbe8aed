/*
 * Drives the picture quote, article and video screens under Robolectric and checks their lists,
 * taps, chips, paging, offline retries and the screen or intent each one starts next. The screens
 * pass data to each other through static fields on MainActivity and through AppStore.instance, so
 * every test clears them before and after it runs. Constants.serveUrl points at the "storage"
 * folder of StandInData during the run and is put back afterwards. Results arrive asynchronously,
 * so tests poll with waitFor, which sleeps and drains the main looper until a condition holds.
 * setOnline fakes the connectivity the screens check before loading.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Article;
import com.galnonia.positivelifequotes.models.QuoteImage;
import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.quotes.support.AppStore;
import app.quotes.support.Constants;
import standin.StandInData;

/**
 * The media screens as the dashboard opens them: picture quotes (Realtime Database stand-in), articles
 * (Firestore stand-in) and videos (Storage stand-in), with what each hands on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards; only the
     * paging test writes into it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Read when the test instance is built, which is before reset overwrites Constants.serveUrl,
     * so restore can put back the value other test classes run with.
     */
    private final String serveUrl = Constants.serveUrl;

    @Before
    public void reset() {
        // Clearing first also covers statics left set by test classes that ran earlier in the same
        // JVM.
        clearShared();
        // the picture files of the stand-in data, where serve.url points a run
        Constants.serveUrl = StandInData.file("storage").toURI().toString();
        // Every test starts online; the offline tests call setOnline(false) themselves after this.
        setOnline(true);
    }

    @After
    public void restore() {
        clearShared();
        Constants.serveUrl = serveUrl;
        // Drops any data folder a test set with setDataDir, so it does not carry into later tests.
        StandInData.setDataDir(null);
    }

    /** What the screens hand each other through MainActivity, and the preferences store. */
    private static void clearShared() {
        // A screen writes each of these and another screen reads it, for example imageQuoteList
        // from the picture list to the detail screen. Leaving one set would let a test pass on an
        // earlier test's data.
        MainActivity.imageQuoteList = null;
        MainActivity.lastTitle = null;
        MainActivity.setInfoLines = null;
        MainActivity.cachedList = null;
        MainActivity.lastArticleDocument = null;
        MainActivity.articleTags = null;
        MainActivity.selectedArticle = null;
        MainActivity.cachedKeyword = null;
        MainActivity.shareBitmap = null;
        // Nulling the singleton field means the next test does not reach the previous test's store
        // through it.
        AppStore.instance = null;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object holds no capabilities. Offline is therefore modelled as an
        // active network without NET_CAPABILITY_INTERNET, not as having no network at all.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attached to getActiveNetwork, so a screen asking for the active network's capabilities
        // sees this state.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main thread until the stand-ins' and loaders' answers have come, ten seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second cap. Each round sleeps first so work on other
        // threads can post its answer, and idle then runs whatever was posted to the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop so that a timeout fails the test instead of letting it
        // go on with nothing loaded.
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition returns null. The 3000-pixel height lets many rows be
        // bound at once.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(android.app.Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // check successive starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent chosen(android.app.Activity activity) {
        // Share and open actions are wrapped in a chooser; the real intent is unwrapped from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // ---------------------------------------------------------------------------------------------
    // Picture quotes

    private static PictureQuotesListActivity pictures(String category, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureQuotesListActivity.class)
                .putExtra("MAIN_CATEGORY_NAME", category);
        // The tag extra is left out when null, so the screen sees no extra at all rather than an
        // extra holding null.
        if (tag != null) intent.putExtra("SELECTED_TAG", tag);
        // setup() drives the activity through create, start and resume, so its loading has already
        // begun on return.
        return Robolectric.buildActivity(PictureQuotesListActivity.class, intent).setup().get();
    }

    @Test
    public void pictureListOpensAQuoteAndDownloadsOne() throws Exception {
        PictureQuotesListActivity activity = pictures("Quote Wallpapers", null);
        waitFor(() -> activity.adapter != null);
        // The "Quote Wallpapers" category yields three picture quotes from the data.
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Quote Wallpapers", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        row(activity.recyclerView, 1).performClick();
        // STORY_POS carries the adapter position tapped (1), not the quote's id.
        assertEquals(1, started(activity, DetailQuoteImageActivity.class).getIntExtra("STORY_POS", -1));

        row(activity.recyclerView, 2).findViewById(R.id.download_quote_image).performClick();
        // The row's download button fetches the picture into MainActivity.shareBitmap before
        // starting the preview, so the test waits on that field.
        waitFor(() -> MainActivity.shareBitmap != null);
        assertEquals("PICTURE_QUOTE", started(activity, QuotePreviewActivity.class).getStringExtra("FROM"));

        // a shared list that no longer holds the tapped quote opens nothing
        MainActivity.imageQuoteList = new ArrayList<>(MainActivity.imageQuoteList.subList(1, 3));
        // subList(1, 3) kept only the original second and third quotes, so the quote shown in row
        // 0 is absent from the shared list.
        row(activity.recyclerView, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pictureFavouriteShowsInFavouritesUntilRemoved() throws Exception {
        PictureQuotesListActivity activity = pictures("Quote Wallpapers", null);
        waitFor(() -> activity.adapter != null);
        // Taken from the shared list before the favourites screen replaces that list.
        QuoteImage quote = MainActivity.imageQuoteList.get(0);
        // The same button is kept so the second tap below toggles the same quote back.
        View like = row(activity.recyclerView, 0).findViewById(R.id.btn_like);
        like.performClick();
        assertTrue(activity.prefsManager.isFavourite(quote));

        // Opening "Favourites" replaces MainActivity.imageQuoteList with the favourites only, as
        // the id check shows. No waitFor is used, so that list is in place once setup returns.
        PictureQuotesListActivity favourites = pictures("Favourites", null);
        assertEquals(1, favourites.adapter.getItemCount());
        assertEquals(quote.getId(), MainActivity.imageQuoteList.get(0).getId());

        like.performClick();
        assertFalse(activity.prefsManager.isFavourite(quote));
    }

    @Test
    public void pictureChipsStartAtTheSelectedTagAndReload() throws Exception {
        // Each entry is name@value; the chip click below yields selectedTag "Happiness" and
        // selectedTagValue "quotes" from "Happiness@quotes".
        MainActivity.setInfoLines = new String[] {"Happiness@quotes", "Gratitude@quotes2"};
        // With "Gratitude@quotes2" selected, its chip comes first and checked, even though it is
        // second in setInfoLines.
        PictureQuotesListActivity activity = pictures("Quote Wallpapers", "Gratitude@quotes2");
        waitFor(() -> activity.adapter != null);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.chipGroup.getVisibility());
        assertEquals(2, activity.chipGroup.getChildCount());
        Chip first = (Chip) activity.chipGroup.getChildAt(0);
        assertEquals("Gratitude", first.getText().toString());
        assertTrue(first.isChecked());

        // A reload installs a new adapter, so a change of identity signals that the reload has
        // finished.
        Object shown = activity.adapter;
        ((Chip) activity.chipGroup.getChildAt(1)).performClick();
        assertEquals("Happiness", activity.selectedTag);
        assertEquals("quotes", activity.selectedTagValue);
        waitFor(() -> activity.adapter != shown);
        // The "quotes" value gives the same three items as the unfiltered category.
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void pictureListOfflineRetriesWhenBackOnline() throws Exception {
        setOnline(false);
        PictureQuotesListActivity activity = pictures("Quote Wallpapers", null);
        // Idling runs the posted connectivity check. The no-internet view shows and no adapter is
        // ever made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.noInternetView.getVisibility());
        assertNull(activity.adapter);

        setOnline(true);
        // The retry button checks connectivity again and loads now that the network reports
        // internet.
        activity.findViewById(R.id.retryBtn).performClick();
        waitFor(() -> activity.adapter != null);
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void pictureDetailDownloadsToThePreview() throws Exception {
        // A one-item shared list lets the detail screen at STORY_POS 0 show this quote without any
        // list screen.
        MainActivity.imageQuoteList = new ArrayList<>();
        QuoteImage quote = new QuoteImage();
        quote.setId(4);
        // p names the picture to fetch: q4.png is found, and missing.png, set below, is not.
        quote.setP("quotes/q4.png");
        quote.setA("");
        quote.setAu("");
        quote.setFavourite("0");
        MainActivity.imageQuoteList.add(quote);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailQuoteImageActivity.class).putExtra("STORY_POS", 0);
        DetailQuoteImageActivity activity = Robolectric.buildActivity(DetailQuoteImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_download_image).performClick();
        waitFor(() -> MainActivity.shareBitmap != null);
        // The detail screen hands on the same "PICTURE_QUOTE" origin as the list row does.
        assertEquals("PICTURE_QUOTE", started(activity, QuotePreviewActivity.class).getStringExtra("FROM"));

        // a picture that cannot be had: no preview, the progress closes
        quote.setP("quotes/missing.png");
        activity.findViewById(R.id.btn_share_image).performClick();
        // The test waits on the dialog rather than on shareBitmap, because shareBitmap is still
        // set from the download above.
        waitFor(() -> !activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------
    // Articles

    private static ArticlesListActivity articles() {
        return Robolectric.buildActivity(ArticlesListActivity.class).setup().get();
    }

    @Test
    public void articleListOpensTheTappedArticle() throws Exception {
        ArticlesListActivity activity = articles();
        waitFor(() -> activity.adapter != null);
        // the three articles of type Quotes
        assertEquals(3, activity.adapter.getItemCount());

        View first = row(activity.recyclerView, 0);
        // The row shows the article body text as given by the item.
        assertEquals(activity.adapter.items.get(0).getBody(), ((TextView) first.findViewById(R.id.tv_article_text)).getText().toString());
        first.performClick();
        started(activity, DetailArticleActivity.class);
        // The tapped article is handed on through MainActivity.selectedArticle, not through intent
        // extras.
        assertEquals(activity.adapter.items.get(0).getId(), MainActivity.selectedArticle.getId());

        // the source screen is titled as the row was
        DetailArticleActivity detail = Robolectric.buildActivity(DetailArticleActivity.class).setup().get();
        detail.findViewById(R.id.ll_article_source).performClick();
        // The source link in the dialog that the source button opens starts ArticleSourceActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSource).performClick();
        assertEquals(((TextView) first.findViewById(R.id.tv_article_header)).getText().toString(),
                started(detail, ArticleSourceActivity.class).getStringExtra("SOURCE_TITLE"));
    }

    @Test
    public void articleTagChipFiltersTheList() throws Exception {
        // The second tag has a leading space; the filter below comes out as "gratitude", so the
        // chip value is trimmed.
        MainActivity.articleTags = new String[] {"happiness", " gratitude"};
        ArticlesListActivity activity = articles();
        waitFor(() -> activity.adapter != null);
        assertEquals(2, activity.chipGroup.getChildCount());
        // The first chip is checked from the start.
        assertTrue(((Chip) activity.chipGroup.getChildAt(0)).isChecked());

        final Object shown = activity.adapter;
        ((Chip) activity.chipGroup.getChildAt(1)).performClick();
        assertEquals("gratitude", activity.tagFilter);
        waitFor(() -> activity.adapter != shown);
        // the two articles tagged gratitude
        int ids = 0;
        for (Article article : activity.adapter.items) ids += article.getId();
        assertEquals(2, activity.adapter.getItemCount());
        // The sum 102 + 105 identifies the two gratitude articles in whatever order they arrive.
        assertEquals(102 + 105, ids);
    }

    @Test
    public void articleListPagesOnAtTheBottom() throws Exception {
        // Twelve articles make more than one page of Constants.PAGE_LIMIT. Each has type "Quotes",
        // so the list keeps all of them.
        File data = temp.newFolder("data");
        File folder = new File(data, "firestore/articles");
        folder.mkdirs();
        for (int id = 1; id <= 12; id++) {
            try (FileWriter out = new FileWriter(new File(folder, "p" + id + ".json"))) {
                out.write("{\"id\": " + id + ", \"type\": \"Quotes\", \"header\": \"H" + id + "\", \"title\": \"T\", \"tags\": [\"x\"]}");
            }
        }
        // Reads now come from this folder instead of the bundled data.
        StandInData.setDataDir(data);
        ArticlesListActivity activity = articles();
        waitFor(() -> activity.adapter != null);
        assertEquals(Constants.PAGE_LIMIT, activity.adapter.getItemCount());

        // at the bottom the next page comes after the last document
        row(activity.recyclerView, 0);
        // MainActivity.cachedList gathers every page loaded so far, so it reaches 12 once the
        // second page has come.
        waitFor(() -> MainActivity.cachedList.size() == 12);
        assertEquals(12, activity.adapter.getItemCount());
        // Reaching the bottom again asks once more. With no documents left, reachedMax is set and
        // the cache stays at 12.
        row(activity.recyclerView, 0);
        waitFor(() -> activity.reachedMax);
        assertEquals(12, MainActivity.cachedList.size());
    }

    @Test
    public void articleListOfflineRetriesWhenBackOnline() throws Exception {
        setOnline(false);
        ArticlesListActivity activity = articles();
        // The empty layout is visible right after setup with no wait, so the connectivity check
        // runs during setup.
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());

        // A retry while still offline loads nothing.
        activity.retryButton.performClick();
        assertNull(activity.adapter);
        setOnline(true);
        activity.retryButton.performClick();
        waitFor(() -> activity.adapter != null);
        assertEquals(3, activity.adapter.getItemCount());
    }

    private static DetailArticleActivity article() {
        Article article = new Article();
        article.id = 7;
        article.header = "Header";
        // The HTML tags are stripped for display, leaving "Some text" as the later assertion
        // shows.
        article.body = "Some <b>text</b>";
        article.author = "Author";
        article.src = "https://example.com/7";
        MainActivity.selectedArticle = article;
        DetailArticleActivity activity = Robolectric.buildActivity(DetailArticleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the speech engine answers that it is ready
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return activity;
    }

    @Test
    public void articleIsReadAloudAndStopped() {
        // Marks the default locale as available; the silent test below leaves this out and
        // isTtsReady stays false.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        DetailArticleActivity activity = article();
        assertTrue(activity.isTtsReady);
        assertEquals("Some text", activity.textView.getText().toString());

        activity.ttsIcon.performClick();
        assertTrue(activity.isSpeaking);
        ShadowTextToSpeech speech = shadowOf(activity.tts);
        // The header and the tag-free body are spoken together, joined by ". ".
        assertEquals("Header. Some text", speech.getLastSpokenText());
        // QUEUE_FLUSH replaces anything already queued instead of adding to it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech.getQueueMode());

        // A second tap on the same icon stops the engine instead of speaking again.
        activity.ttsIcon.performClick();
        assertFalse(activity.isSpeaking);
        assertTrue(speech.isStopped());
    }

    @Test
    public void articleWithoutSpeechLanguageStaysSilent() {
        DetailArticleActivity activity = article();
        // SUCCESS was reported but no language was available, so the engine is not marked ready
        // and a tap speaks nothing.
        assertFalse(activity.isTtsReady);
        activity.ttsIcon.performClick();
        assertNull(shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void articleSharesItsSource() {
        DetailArticleActivity activity = article();
        activity.findViewById(R.id.iv_article_share).performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the article's src URL, not its body.
        assertEquals("https://example.com/7", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sourceScreenShowsThePageAndOpensItInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleSourceActivity.class)
                .putExtra("SOURCE_URL", "https://example.com/7").putExtra("SOURCE_TITLE", "Header").putExtra("SHOW_SOURCE", true);
        ArticleSourceActivity activity = Robolectric.buildActivity(ArticleSourceActivity.class, intent).setup().get();
        assertEquals("https://example.com/7", shadowOf((WebView) activity.findViewById(R.id.src_web_view)).getLastLoadedUrl());
        assertEquals("Header", ((Toolbar) activity.findViewById(R.id.src_toolbar)).getTitle().toString());

        View viewSource = activity.findViewById(R.id.view_source_button);
        assertEquals(View.VISIBLE, viewSource.getVisibility());
        viewSource.performClick();
        // Opening in the browser is a plain ACTION_VIEW start, not wrapped in a chooser.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/7", browser.getDataString());
    }

    // ---------------------------------------------------------------------------------------------
    // Videos

    private static VideoListActivity videos() throws InterruptedException {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> activity.videoAdapter != null);
        return activity;
    }

    @Test
    public void videoOpensSharesAndSubscribes() throws Exception {
        VideoListActivity activity = videos();
        // The data holds two videos.
        assertEquals(2, activity.videoAdapter.getItemCount());

        View row = row(activity.recyclerView, 1);
        row.performClick();
        // Tapping a row offers the video URL through a chooser.
        Intent watch = chosen(activity);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://example.com/videos/one-slow-breath", watch.getDataString());

        row.findViewById(R.id.video_options).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the popup's listener with the menu's own items runs each option as a tap would.
        PopupMenu.OnMenuItemClickListener options = shadowOf(menu).getOnMenuItemClickListener();
        options.onMenuItemClick(menu.getMenu().findItem(R.id.video_share));
        assertEquals("https://example.com/videos/one-slow-breath", chosen(activity).getStringExtra(Intent.EXTRA_TEXT));
        options.onMenuItemClick(menu.getMenu().findItem(R.id.video_subscribe));
        // Subscribe starts a plain ACTION_VIEW intent, not a chooser.
        Intent subscribe = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, subscribe.getAction());
        assertEquals("https://example.com/channel/subscribe", subscribe.getDataString());
    }

    @Test
    public void videosDownloadedOnceShowOffline() throws Exception {
        // The first screen loads while online. MainActivity statics are not cleared between the
        // two screens within one test.
        videos();
        setOnline(false);
        VideoListActivity again = videos();
        // The second screen is built offline and still shows both videos, so it uses what the
        // first load kept.
        assertEquals(2, again.videoAdapter.getItemCount());
    }
}
