/*
 * Shows a quote image taken from the static MainActivity.shareBitmap and offers save, share,
 * set-as-wallpaper and open actions on it. onCreate wires the views, loads a banner or native
 * banner ad and may start an in-app review flow. onClick records the chosen action in operation
 * and hands the work to a background executor, a popup menu or the media scanner. Saving needs
 * every storage permission: a grant in onRequestPermissionsResult, or a flagged return in
 * onResume, retries the save only while operation is still "SAVE". onDestroy clears the shared
 * bitmaps, so the image is gone once this screen closes.
 */
package com.galnonia.positivelifequotes.activities;


import androidx.appcompat.widget.PopupMenu;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;

import app.base.BaseActivity;
import app.base.CopyTask;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;


import app.callbacks2.QuotePreviewRatingRunnable;
import app.callbacks2.QuotePreviewAnimationListener;
import app.callbacks2.PreviewClickListener;
import app.callbacks2.WallpaperSetter;
import app.callbacks2.ShareScanListener;

import app.callbacks.CallbackAdapter;

import tasks.SaveImageTask;

import androidx.core.content.ContextCompat;


import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import app.quotes.support.ConfigResultCallback;

/**
 * Implements View.OnClickListener so that one onClick method serves all four action buttons, which
 * it tells apart by view id.
 */
public class QuotePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the source label in every logEvent call.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Set to this in onCreate and handed to helpers as their context, so it must be assigned
     * before loadAd and the other helper calls run.
     */
    public QuotePreviewActivity instance = null;
    public RelativeLayout rootLayout = null;
    public LinearLayout saveButton;
    public LinearLayout shareButton;
    public LinearLayout wallpaperButton;
    public LinearLayout previewButton;
    public LinearLayout extraButton;
    public AppCompatImageView quoteImage = null;
    public Toolbar toolbar = null;
    public TextView textFooter = null;
    /**
     * Only read by the open action, which shows an error snackbar and logs OPEN-IMAGE_FAILED while
     * this is null.
     */
    public File savedFile = null;
    /**
     * Comes from the "FROM" intent extra and defaults to an empty string; "TEXT_QUOTE" makes
     * scheduleWallpaper use MODE_ORIGINAL, and the value is also logged.
     */
    public String fromScreen = "";
    /**
     * Last action chosen in onClick; permission grants and onResume retry the save only when it
     * equals "SAVE".
     */
    public String operation = "";
    /**
     * When true, saveImage shows the offline label and returns before it checks any permission.
     */
    public boolean saveDisabled = false;
    /**
     * Checked and cleared in onResume, which then retries a pending save if every permission is
     * now granted.
     */
    public boolean pendingPermission = false;
    /**
     * Stays false if the first try block throws before the assignment, so no review flow is
     * requested.
     */
    public boolean ratingEnabled = false;
    /**
     * Built each time the storage permission is denied; onDestroy cancels it if it is still
     * showing.
     */
    public Dialog storagePermissionDialog = null;
    public FirebaseAnalytics firebaseAnalytics;

    public AdView adView;
    public FrameLayout adContainer;

    public Dialog progressDialog;
    public AppStore appStore = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_quote_preview);
        // Failures in this block are only logged, and the view setup below still runs because it
        // sits in its own try.
        try {
            instance = this;
            rootLayout = findViewById(R.id.rlroot);
            progressDialog = AppUtils.createProgressDialog(instance);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            loadAd();
            // hasExtra guards against a missing extra, leaving fromScreen as an empty string.
            fromScreen = getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "";
            appStore = AppStore.getInstance(getApplicationContext());
            boolean appRating = ((SharedPreferences) appStore.preferences).getBoolean("KEY_APP_RATING", false);
            int openCount = ((SharedPreferences) appStore.preferences).getInt("KEY_APP_LAUNCH_COUNT", 0);
            // Needs strictly more than six launches: with openCount 7 and the stored flag true,
            // the result depends on Constants.ratingEnabled and shouldShowRating, while a count of
            // 6 always gives false.
            ratingEnabled = (openCount > 6 && appRating && Constants.ratingEnabled && AppUtils.shouldShowRating(instance));
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        try {
            toolbar = findViewById(R.id.preview_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new PreviewClickListener(this, PreviewClickListener.CLICK_CLOSE_BTN));
            quoteImage = findViewById(R.id.header);
            saveButton = findViewById(R.id.save_button);
            shareButton = findViewById(R.id.share_button);
            wallpaperButton = findViewById(R.id.wallpaper_button);
            previewButton = findViewById(R.id.preview_button);
            textFooter = findViewById(R.id.text_footer);
            extraButton = findViewById(R.id.extra_button);

            // The image comes from a static field filled by another screen; when it is null an
            // error snackbar is shown, but the buttons are still wired.
            if (MainActivity.shareBitmap != null) {
                quoteImage.setImageBitmap(MainActivity.shareBitmap);
            } else {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
            }

            saveButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            wallpaperButton.setOnClickListener(this);
            previewButton.setOnClickListener(this);

            AdManager.showInterstitial(instance, false);
            // Posts QuotePreviewRatingRunnable on the current thread's looper after
            // AppUtils.delayMillis milliseconds.
            new Handler().postDelayed(new QuotePreviewRatingRunnable(this, 1), AppUtils.delayMillis);

            AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "FROM: " + fromScreen);
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
            AppUtils.logException(e);
        }

        // The ReviewManager is kept in AppUtils.reviewManager so it can be used later, and
        // ConfigResultCallback handles the outcome of requestReviewFlow.
        if (ratingEnabled) {
            try {
                Context applicationContext = getApplicationContext();
                // Falls back to the activity itself when no application context is available.
                Context context = applicationContext == null ? this : applicationContext;
                (AppUtils.reviewManager = ReviewManagerFactory.create(context)).requestReviewFlow().addOnCompleteListener(new ConfigResultCallback());
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Uses a standard AdMob banner when AdManager.bannerEnabled is set; otherwise it falls back to
     * the native banner path.
     */
    public final void loadAd() {
        try {
            adContainer = findViewById(R.id.ad_view_container);
            if (AdManager.bannerEnabled) {
                adView = new AdView(instance);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getString(R.string.ad_banner_id));
                // Clearing the container first makes sure it holds only the new AdView.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                adView.setAdListener(new QuotePreviewAnimationListener(0, this));
            } else {
                loadNativeBanner(adContainer);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Resizes the container to AdManager.bannerHeight, pins it to the bottom of its parent and
     * then lets AdManager fill it; the RelativeLayout params assume the container sits inside a
     * RelativeLayout.
     */
    public final void loadNativeBanner(FrameLayout frameLayout) {
        try {
            // Only shown when a native banner has already been loaded elsewhere
            if (frameLayout != null && AdManager.bannerApps != null) {
                frameLayout.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                frameLayout.setLayoutParams(params);

                AdManager.loadBanner(this, frameLayout, firebaseAnalytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first hides the keyboard and reports the click to AdManager before the
        // branch for the button runs.
        AppUtils.hideKeyboard(instance);
        AdManager.registerClick();
        if (view.getId() == R.id.save_button) {
            operation = "SAVE";
            saveImage();
            AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "DOWNLOAD");
        } else if (view.getId() == R.id.share_button) {
            operation = "SHARE";
            try {
                // The snackbar appears at once, before the background copy has started.
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_save_image_and_share));

                if (MainActivity.shareBitmap != null) {
                    // Each share click gets a new single-thread executor; shutdown right after
                    // execute lets the queued CopyTask finish, after which the thread ends. The
                    // main-looper handler lets the task post its results back to the UI thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new CopyTask(instance, 3, handler));
                    executor.shutdown();
                }
            } catch (Exception e) {
                AppUtils.logException(e);
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
            }
            AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "SHARE_IMAGE");
        } else if (view.getId() == R.id.wallpaper_button) {
            operation = "SET_WALLPAPER";
            try {
                // The themed wrapper styles the popup, and CallbackAdapter(15, this) receives the
                // chosen menu item.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
                PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, view);
                SupportMenuInflater menuInflater = new SupportMenuInflater(contextThemeWrapper);
                menuInflater.inflate(R.menu.menu_wallpaper, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new CallbackAdapter(15, this));
                // Show the popup anchored to the clicked button; an error is caught below and
                // shows up as the generic error snackbar.
                popupMenu.show();
            } catch (Exception e) {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
                AppUtils.logException(e);
            }
        } else if (view.getId() == R.id.preview_button) {
            operation = "PREVIEW";
            // A local copy is taken so the null check and the scan both use the same reference.
            File mediaFile = savedFile;
            try {
                if (mediaFile != null) {
                    // ShareScanListener receives the callback when the media scanner has finished
                    // with the saved file's path.
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{mediaFile.getAbsolutePath()}, null, new ShareScanListener(instance));
                } else {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
                    AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "OPEN-IMAGE_FAILED");
                }
            } catch (Exception e) {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
                AppUtils.logException(e);
            }
            // VIEW_PHOTO is logged even when the null branch above has already reported a failure.
            AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "VIEW_PHOTO");
        }
    }

    public final void saveImage() {
        try {
            // Offline mode blocks saving before any permission prompt can appear.
            if (saveDisabled) {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.label_offline_mode));
                return;
            }
            // All the permissions must be granted: if there are two and only one is granted, the
            // flag ends up false and the whole set is requested again.
            boolean allPermissionGranted = true;
            for (String perm : AppUtils.getStoragePermissions()) {
                if (ContextCompat.checkSelfPermission(instance, perm) != PackageManager.PERMISSION_GRANTED) {
                    allPermissionGranted = false;
                }
            }
            if (allPermissionGranted) {
                // The image is written into a folder under the public Pictures directory on a background thread
                String appName = getString(R.string.share_folder_name);
                File mediaFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
                // The folder is created along with any missing parents only when it does not exist
                // yet.
                if (!mediaFolder.exists()) {
                    mediaFolder.mkdirs();
                }
                if (MainActivity.shareBitmap != null) {
                    try {
                        // The progress dialog is shown before the task is queued; if an exception
                        // reaches the outer catch, that catch dismisses the dialog.
                        progressDialog.show();
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Handler handler = new Handler(Looper.getMainLooper());
                        // SaveImageTask runs off the UI thread with the target folder and a
                        // main-looper handler.
                        executor.execute(new SaveImageTask(instance, mediaFolder, handler, 6));
                        executor.shutdown();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
                        AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
                    }
                } else {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
                    AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
                }
            } else {
                // Request code 111 is the only code that onRequestPermissionsResult acts on.
                requestPermissions(AppUtils.getStoragePermissions(), 111);
                AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "REQUEST_PERM");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, quoteImage, getString(R.string.msg_something_wrong));
            AppUtils.dismissDialog(progressDialog);
            AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "DOWNLOAD_FAILED");
        }
    }

    /**
     * Shows progress, then runs WallpaperSetter after one second. Only the mode passed to it
     * differs: MODE_ORIGINAL when opened from TEXT_QUOTE, MODE_SCALED otherwise. It must be called
     * on a thread with a looper, because of new Handler().
     */
    public static void scheduleWallpaper(QuotePreviewActivity instance, String wallpaperTarget) {
        if (instance.fromScreen.equals("TEXT_QUOTE")) {
            instance.progressDialog.show();
            new Handler().postDelayed(new WallpaperSetter(instance, wallpaperTarget, WallpaperSetter.MODE_ORIGINAL), 1000L);
        } else {
            instance.progressDialog.show();
            new Handler().postDelayed(new WallpaperSetter(instance, wallpaperTarget, WallpaperSetter.MODE_SCALED), 1000L);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                // An empty grantResults array, as returned when the request is interrupted, goes
                // to the denial branch and shows the dialog.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // The grant retries the save only when the save button started the request.
                    if (operation.equals("SAVE")) {
                        saveImage();
                    }
                    AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "GRANTED_PERM");
                } else {
                    try {
                        storagePermissionDialog = new Dialog(instance, R.style.Theme_Grateful_FullScreenDialog);
                        storagePermissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Because the dialog is not cancelable, back presses and touches outside
                        // it do not dismiss it; only its own close, allow and cancel controls can
                        // act.
                        storagePermissionDialog.setCancelable(false);
                        storagePermissionDialog.setContentView(R.layout.layout_custom_permission_dialog);
                        WindowManager.LayoutParams windowParams = storagePermissionDialog.getWindow().getAttributes();
                        windowParams.windowAnimations = R.style.BottomPopupDialogAnimation;
                        storagePermissionDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                        TextView permissionRequest = storagePermissionDialog.findViewById(R.id.request_permission);
                        AppCompatImageView imageViewClose = storagePermissionDialog.findViewById(R.id.iv_close);
                        MaterialButton buttonAllow = storagePermissionDialog.findViewById(R.id.button_allow_and_continue);
                        MaterialButton buttonCancel = storagePermissionDialog.findViewById(R.id.button_cancel);
                        // The message is formatted with the app name taken from resources.
                        String msg = getString(R.string.msg_grant_permission, getResources().getString(R.string.label_app_name));
                        permissionRequest.setText(msg);
                        buttonAllow.setOnClickListener(new PreviewClickListener(this, PreviewClickListener.CLICK_PERM_ALLOW));
                        buttonCancel.setOnClickListener(new PreviewClickListener(this, PreviewClickListener.CLICK_PERM_CANCEL));
                        imageViewClose.setOnClickListener(new PreviewClickListener(this, PreviewClickListener.CLICK_PERM_CLOSE));
                        storagePermissionDialog.show();
                        AppUtils.logEvent(firebaseAnalytics, TAG, "PREVIEW_SCREEN", "STORAGE_DIALOG_SHOW");
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // After the superclass handling runs, the activity finishes directly when no interstitial
        // is loaded; otherwise it registers a click and shows the interstitial with the flag set
        // to true.
        super.onBackPressed();
        try {
            if (!AdManager.isInterstitialAdLoaded) finish();
            else {
                AdManager.registerClick();
                AdManager.showInterstitial(instance, true);
            }
        } catch (Exception e) {
            // Any exception still closes the screen, so the user cannot get stuck here.
            finish();
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        // The static bitmaps are released here, so they do not stay referenced after this screen
        // is destroyed.
        super.onDestroy();
        try {
            if (MainActivity.shareBitmap != null) {
                MainActivity.shareBitmap = null;
            }
            if (MainActivity.backgroundBitmap != null) {
                MainActivity.backgroundBitmap = null;
            }
            // A dialog still showing when its activity is destroyed would leak its window, so it
            // is cancelled first.
            if (storagePermissionDialog != null &&
                    storagePermissionDialog.isShowing()) {
                storagePermissionDialog.cancel();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Retry a pending save once the storage permissions have been granted
        if (pendingPermission) {
            // The flag is cleared before the check, so each time it is set it leads to at most one
            // retry, even if the permissions are still missing.
            pendingPermission = false;
            boolean allPermissionGranted = true;
            for (String perm : AppUtils.getStoragePermissions()) {
                if (ContextCompat.checkSelfPermission(instance, perm) != PackageManager.PERMISSION_GRANTED) {
                    allPermissionGranted = false;
                }
            }
            if (allPermissionGranted) {
                if (operation.equals("SAVE")) {
                    saveImage();
                }
            }
        }
    }
}
