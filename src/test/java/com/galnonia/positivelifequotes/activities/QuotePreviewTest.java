/*
 * Drives QuotePreviewActivity under Robolectric through four of its actions: saving, recovering
 * from a storage denial, sharing and setting wallpapers. Before each test a small bitmap is placed
 * in MainActivity.shareBitmap. Each test builds the screen through preview, which passes the FROM
 * extra the screen reads. Work that finishes off the main thread is waited for with await, which
 * polls a condition while idling the main looper so that callbacks posted back get delivered.
 * Delayed main-thread steps are released with idleFor.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galnonia.positivelifequotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callbacks.CallbackAdapter;

/**
 * The preview of a rendered quote, opened as the quote editor opens it (the image in
 * MainActivity.shareBitmap, FROM=TEXT_QUOTE): save into Pictures, share, the storage permission
 * dialog, and the wallpaper menu.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePreviewTest {

    @Before
    public void quoteImage() {
        // shareBitmap is static state on MainActivity, so each test installs a fresh 40 by 60
        // bitmap; filling every pixel with one colour gives the encoder real pixel data to write.
        MainActivity.shareBitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        MainActivity.shareBitmap.eraseColor(0xFF336699);
        // Clearing backgroundBitmap keeps a background left by another test from reaching the
        // preview.
        MainActivity.backgroundBitmap = null;
    }

    /**
     * setup() runs create, start, resume and the first layout, so the buttons are bound when the
     * test clicks them; FROM tells the screen which caller opened it, as TEXT_QUOTE and
     * PICTURE_QUOTE below show.
     */
    private static ActivityController<QuotePreviewActivity> preview(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotePreviewActivity.class).putExtra("FROM", from);
        return Robolectric.buildActivity(QuotePreviewActivity.class, intent).setup();
    }

    /** Waits (bounded) for a worker thread's result, running what it posts to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms put the limit near five seconds; the check runs before each sleep,
        // so a condition that already holds returns at once.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            // Idling after the sleep runs whatever a worker posted to the main looper before the
            // next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not done in time");
    }

    @Test
    public void saveWritesThePictureIntoPictures() throws Exception {
        QuotePreviewActivity activity = preview("TEXT_QUOTE").get();
        // The save does not finish within the click, so savedFile is read only after await sees it
        // set.
        activity.saveButton.performClick();
        await(() -> activity.savedFile != null);
        assertTrue(activity.savedFile.length() > 0);
        // The parent folder's name must equal the share_folder_name string, which is how the test
        // checks that the file went into the app's own folder.
        assertEquals(activity.getString(R.string.share_folder_name), activity.savedFile.getParentFile().getName());
        // Two seconds of looper time let the delayed steps after the save run, including showing
        // the preview button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.previewButton.getVisibility());
        // The media scanner shadow records each path handed to it, proving the saved file was
        // passed on for scanning.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.savedFile.getAbsolutePath()));
    }

    @Test
    public void deniedStorageLeadsToTheAppSettingsAndRetries() throws Exception {
        ActivityController<QuotePreviewActivity> controller = preview("TEXT_QUOTE");
        QuotePreviewActivity activity = controller.get();
        // operation is set by hand so the retry after resume has an action to repeat; the denial
        // is delivered straight to onRequestPermissionsResult instead of through a real request.
        activity.operation = "SAVE";
        activity.onRequestPermissionsResult(111, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.storagePermissionDialog.isShowing());

        // Allow-and-continue on the custom dialog opens a second, AlertDialog, whose positive
        // button starts the app-details settings screen.
        activity.storagePermissionDialog.findViewById(R.id.button_allow_and_continue).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        // The data must be a package: URI naming this app so the settings open on its own page.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), open.getData());

        // Pausing and resuming stands for the return from settings; resume must clear
        // pendingPermission and, with operation still SAVE, run the save again, which await then
        // sees finish.
        controller.pause().resume();
        assertTrue(!activity.pendingPermission);
        await(() -> activity.savedFile != null);
    }

    @Test
    public void shareOffersTheImage() throws Exception {
        QuotePreviewActivity activity = preview("TEXT_QUOTE").get();
        // the picture goes into the media store, which numbers its first insert 1; its file here
        // is a stream the resolver hands out
        ShadowContentResolver media = shadowOf(activity.getContentResolver());
        // Appending id 1 to the external images URI gives the URI the share is expected to carry
        // in EXTRA_STREAM.
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The stream is registered before the click, so the image written for that URI lands in
        // png, whose size later shows bytes were written.
        media.registerOutputStream(picture, png);
        activity.shareButton.performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so type and stream are checked
        // on that inner intent.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(png.size() > 0);
    }

    @Test
    public void wallpaperMenuSetsTheHomeAndLockScreens() {
        QuotePreviewActivity activity = preview("TEXT_QUOTE").get();
        activity.wallpaperButton.performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // Menu clicks are delivered by building the CallbackAdapter directly with 15 and the
        // activity instead of opening a popup.
        CallbackAdapter menu = new CallbackAdapter(15, activity);

        menu.onMenuItemClick(new RoboMenuItem(R.id.action_set_homescreen));
        // The progress dialog shows as soon as the item is handled and must be gone once a second
        // of looper time has passed.
        assertTrue(activity.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Setting the home screen must leave the lock screen untouched; the lock screen item is
        // then checked on its own.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertTrue(!activity.progressDialog.isShowing());

        menu.onMenuItemClick(new RoboMenuItem(R.id.action_set_lockscreen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void pictureQuoteWallpaperIsScaledToTheScreen() {
        QuotePreviewActivity activity = preview("PICTURE_QUOTE").get();
        new CallbackAdapter(15, activity).onMenuItemClick(new RoboMenuItem(R.id.action_set_homescreen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // With PICTURE_QUOTE the wallpaper bitmap takes the display's exact pixel size, not the 40
        // by 60 of the source.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, set.getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, set.getHeight());
    }
}
