/*
 * Each test builds DetailActivity through detail(). That helper fills MainActivity.cachedStories
 * with three quotes, passes the chosen one as STORY_* extras, and runs the main looper for two
 * seconds so delayed setup work finishes. The editor's colour, font, size, opacity and background
 * live in MainActivity and Constants statics that outlast a single activity. resetSharedState puts
 * them back before each test, and colourAndFontCarryToTheNextQuote relies on them reaching a
 * second editor. Input is simulated: swipes are synthetic down/move/up events, list rows are
 * clicked after a forced layout, and WallpaperActivity results are delivered through the shadow's
 * receiveResult.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageActivity;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;

import app.callbacks.CallbackAdapter;
import app.quotes.support.AppStore;
import app.quotes.support.Constants;

/**
 * The quote editor, opened as the text quote list opens it (its quotes in
 * MainActivity.cachedStories, the tapped one in the STORY_* extras): swipes, favourite, the text
 * settings, the background, the read-more menu, the preview, and the wallpaper picker's results.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailTest {

    /** The overlay level the app starts with, read before any test here changes it. */
    private static final int START_LEVEL = MainActivity.opacityIndex;

    @Before
    public void resetSharedState() {
        // Restores the values each test expects at the start, because earlier tests change these
        // statics. opacityIndex goes back to the level captured in START_LEVEL before any test
        // ran.
        MainActivity.backgroundColorHex = "";
        MainActivity.backgroundImageUrl = "";
        MainActivity.quoteTextColor = "";
        MainActivity.opacityIndex = START_LEVEL;
        MainActivity.allCapsOn = false;
        MainActivity.shareBitmap = null;
        // Starting at 0 is why a single background tap is expected to land on index 1.
        Constants.backgroundIndex = 0;
    }

    /** Rows 1 to 3 of the bundled database, as the list hands them on. */
    private static ActivityController<DetailActivity> detail(int position) {
        // A fresh list on every call, so read and favourite flags from a previous editor do not
        // carry over.
        MainActivity.cachedStories = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            Quote quote = new Quote();
            quote.id = id;
            quote.description = "Quote number " + id;
            quote.read = "0";
            quote.favourite = "0";
            quote.backgroundId = id + 1;
            MainActivity.cachedStories.add(quote);
        }
        Quote quote = MainActivity.cachedStories.get(position);
        // The extras copy the chosen quote's fields, with STORY_ID as a string, as the list passes
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("STORY_POS", position)
                .putExtra("STORY_CATEGORY_NAME", "Kindness")
                .putExtra("STORY_DESCRIPTION", quote.description)
                .putExtra("STORY_ID", String.valueOf(quote.id))
                .putExtra("STORY_READ", quote.read)
                .putExtra("STORY_FAVOURITE", quote.favourite)
                .putExtra("STORY_BG_ID", quote.backgroundId)
                .putExtra("MAIN_CATEGORY_NAME", "Kindness");
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // idleFor advances the fake clock, so posts delayed by up to two seconds run before the
        // test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    private static DetailActivity open(int position) {
        return detail(position).get();
    }

    private static String text(DetailActivity activity) {
        return activity.quoteTextView.getText().toString();
    }

    private static void swipe(View view, float fromY, float toY) {
        // One gesture is a down, a midway move and an up at x = 300, 40 ms apart, which is enough
        // movement to count as a vertical swipe.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        // A 2000-pixel-wide layout gives the rows up to position 3 view holders to click.
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void swipesMoveThroughTheCategoryAndMarkRead() throws Exception {
        DetailActivity activity = open(0);
        assertEquals("Quote number 1", text(activity));
        // the background shows through the overlay the editor opens with
        assertTrue(Color.alpha(((ColorDrawable) activity.colorOverlay.getBackground()).getColor()) < 0xFF);
        // Opening a quote marks it read ("1") in the shared list.
        assertEquals("1", MainActivity.cachedStories.get(0).getRead());

        // from the free space below and above the centred quote text
        int bottom = activity.touchLayout.getHeight() - 2;
        // Dragging from bottom to top moves to the next quote and marks it read as well.
        swipe(activity.touchLayout, bottom, 2);
        assertEquals("Quote number 2", text(activity));
        assertEquals("1", MainActivity.cachedStories.get(1).getRead());

        swipe(activity.touchLayout, 2, bottom);
        swipe(activity.touchLayout, 2, bottom);
        assertEquals("Quote number 3", text(activity));
        // After two downward swipes from quote 2 the editor ends on the third and last quote,
        // index 2, not past it.
        assertEquals(2, activity.currentIndex);
    }

    @Test
    public void favouriteIsWrittenToTheDatabase() throws Exception {
        // Position 2 is the quote with id 3, which is the database row checked below.
        DetailActivity activity = open(2);
        activity.findViewById(R.id.save_iv).performClick();
        assertEquals("1", MainActivity.cachedStories.get(2).getFavourite());
        assertEquals("1", TextQuotesTest.favourite(3));

        // A second tap on the same button writes "0" back to the database.
        activity.findViewById(R.id.save_iv).performClick();
        assertEquals("0", TextQuotesTest.favourite(3));
    }

    @Test
    public void sizeStepsWithinItsBoundsAndAlignmentApplies() {
        DetailActivity activity = open(0);
        activity.findViewById(R.id.font_iv).performClick();
        assertEquals(View.VISIBLE, activity.settingsPanel.getVisibility());
        float size = MainActivity.quoteTextSize;

        activity.fontLargeButton.performClick();
        // Each tap on the large button adds exactly 1, and the label shows the whole-number size.
        assertEquals(size + 1, MainActivity.quoteTextSize, 0.01);
        assertEquals(String.valueOf((int) (size + 1)), activity.fontSizeValue.getText().toString());
        // 50 is the upper bound: a tap at 50 leaves the size unchanged, and likewise 15 for the
        // small button.
        MainActivity.quoteTextSize = 50;
        activity.fontLargeButton.performClick();
        assertEquals(50, MainActivity.quoteTextSize, 0.01);
        MainActivity.quoteTextSize = 15;
        activity.fontSmallButton.performClick();
        assertEquals(15, MainActivity.quoteTextSize, 0.01);

        activity.alignRightButton.performClick();
        // Masking out the vertical bits keeps only the horizontal gravity for the comparison.
        assertEquals(Gravity.RIGHT, activity.quoteTextView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        activity.underlineButton.performClick();
        assertTrue((activity.quoteTextView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        activity.allCapsButton.performClick();
        assertEquals("QUOTE NUMBER 1", text(activity));
        // All caps changes only what is shown; the second tap brings back the original mixed-case
        // text.
        activity.allCapsButton.performClick();
        assertEquals("Quote number 1", text(activity));
    }

    @Test
    public void longerQuotesGetSmallerText() {
        DetailActivity activity = open(0);
        // Longer text gives a smaller size: 20 characters give 31, 95 give 27, 200 give 24 and 500
        // give 17.
        assertEquals(31, activity.calculateTextSize("x".repeat(20)), 0);
        assertEquals(27, activity.calculateTextSize("x".repeat(95)), 0);
        assertEquals(24, activity.calculateTextSize("x".repeat(200)), 0);
        assertEquals(17, activity.calculateTextSize("x".repeat(500)), 0);
        // calculateTextSize also stores its result in MainActivity.quoteTextSize, here the 17 from
        // the last call.
        assertEquals(17, MainActivity.quoteTextSize, 0);
    }

    @Test
    public void colourAndFontCarryToTheNextQuote() {
        ActivityController<DetailActivity> controller = detail(0);
        DetailActivity activity = controller.get();
        // Row 3 of the colour list is #E53935, and row 2 of the font list is comfortaa.ttf.
        click(activity.colorRecyclerView, 3);
        assertEquals(Color.parseColor("#E53935"), activity.quoteTextView.getCurrentTextColor());
        click(activity.fontRecyclerView, 2);
        assertEquals("comfortaa.ttf", activity.fontStyleToSave);
        // Tearing the editor down saves the font under DETAIL_FONT_STYLE in the store's
        // preferences.
        controller.pause().stop().destroy();
        SharedPreferences prefs = (SharedPreferences) AppStore.getInstance(activity).prefs;
        assertEquals("comfortaa.ttf", prefs.getString("DETAIL_FONT_STYLE", ""));

        // A second editor opens with the same colour and font and with colour row 3 still
        // selected.
        DetailActivity next = open(1);
        assertEquals(Color.parseColor("#E53935"), next.quoteTextView.getCurrentTextColor());
        assertEquals("comfortaa.ttf", next.fontStyle);
        assertEquals(3, next.colorAdapter.selectedPosition);
    }

    @Test
    public void backgroundButtonShowsTheNextBackground() {
        DetailActivity activity = open(0);
        activity.findViewById(R.id.background_iv).performClick();
        assertEquals(1, Constants.backgroundIndex);
        // The image view was created from BACKGROUNDS[1], the entry at the new index.
        assertEquals(Constants.BACKGROUNDS[1], shadowOf(activity.backgroundImageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void readMoreMenuCopiesAndSharesTheText() {
        DetailActivity activity = open(1);
        // CallbackAdapter is built here and called directly with the read-more menu's item ids, so
        // no popup has to be shown.
        CallbackAdapter menu = new CallbackAdapter(11, activity);
        menu.onMenuItemClick(new RoboMenuItem(R.id.copy_text));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Position 1 is "Quote number 2", which is the text copied.
        assertEquals("Quote number 2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu.onMenuItemClick(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Quote number 2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadOpensThePreviewWithTheQuoteImage() {
        DetailActivity activity = open(0);
        activity.findViewById(R.id.exit_iv).performClick();
        // until the capture, the editor's buttons are hidden: the wallpaper holds none of them
        assertTrue(!activity.favouriteButton.isShown());
        // Three seconds lets the delayed capture run and the preview start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("TEXT_QUOTE", preview.getStringExtra("FROM"));
        assertNotNull(MainActivity.shareBitmap);
        // the quote stands on its background
        assertEquals(0xFF, Color.alpha(MainActivity.shareBitmap.getPixel(2, 2)));
        // A toast container is shown alongside the preview start.
        assertEquals(View.VISIBLE, activity.toastContainer.getVisibility());
    }

    private static void pick(DetailActivity activity, Intent result) {
        // The media button starts WallpaperActivity for a result with request code 789. The result
        // is fed back through receiveResult with RESULT_OK, then the looper runs so the editor
        // handles it.
        activity.findViewById(R.id.media_iv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(789, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void wallpaperPickerResultsSetTheBackground() {
        DetailActivity activity = open(0);
        pick(activity, new Intent().putExtra("WALLPAPER_POSITION", 7));
        // A plain position selects the built-in background at that index.
        assertEquals(7, Constants.backgroundIndex);
        assertEquals(Constants.BACKGROUNDS[7], shadowOf(activity.backgroundImageView.getDrawable()).getCreatedFromResId());

        // Position 98 with ONLINE_IMAGE_URL stores the URL as the background, and the progress
        // dialog is closed after it.
        pick(activity, new Intent().putExtra("WALLPAPER_POSITION", 98).putExtra("ONLINE_IMAGE_URL", "https://example.com/p.jpg"));
        assertEquals("https://example.com/p.jpg", MainActivity.backgroundImageUrl);
        assertTrue(!activity.progressDialog.isShowing());

        pick(activity, new Intent().putExtra("WALLPAPER_POSITION", 1));
        // Position 1 opens the colour picker. onColorSelected is then called as that dialog would
        // call it.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog"));
        activity.onColorSelected(0, Color.rgb(0x33, 0x66, 0x99));
        // The colour is stored as lower-case ARGB hex, so rgb(0x33, 0x66, 0x99) becomes
        // "ff336699". The overlay is set to its last, transparent level.
        assertEquals("ff336699", MainActivity.backgroundColorHex);
        assertEquals(activity.opacityLevels.length - 1, MainActivity.opacityIndex);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.colorOverlay.getBackground()).getColor());

        pick(activity, new Intent().putExtra("WALLPAPER_POSITION", 0));
        // Position 0 clears the colour, sets opacityIndex to 8 and starts the crop screen.
        assertEquals("", MainActivity.backgroundColorHex);
        assertEquals(8, MainActivity.opacityIndex);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // resolveActivity finds the crop screen, so the intent can be started.
        assertNotNull(activity.getPackageManager().resolveActivity(crop, 0));
    }

    @Test
    public void wallpaperPickerForwardsAnOnlinePhoto() {
        // Online photos are enabled and the network is made to report internet, so the unsplash
        // button can start the photo list.
        Constants.unsplashEnabled = true;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        activity.unsplashButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnlinePhotosListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("unsplash", request.intent.getStringExtra("TYPE"));

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("ONLINE_IMAGE_URL", "https://example.com/p.jpg"));
        // After the photo list returns, the picker finishes at once. It hands back position 98 and
        // the photo URL, which DetailActivity handles as shown above.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(98, result.getIntExtra("WALLPAPER_POSITION", -1));
        assertEquals("https://example.com/p.jpg", result.getStringExtra("ONLINE_IMAGE_URL"));
    }
}
