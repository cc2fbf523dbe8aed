/*
 * Shows a three-column wallpaper grid and, when enabled, buttons that open an online photo list
 * for a named source. onCreate sets up the banner, toolbar, buttons and grid, then shows an
 * interstitial. A button tap goes through onClick to openOnlinePhotos, which starts
 * OnlinePhotosListActivity for request 889 when a network is available and shows a snackbar when
 * it is not. onActivityResult takes the image URL chosen there and returns it as this screen's own
 * result before closing. The activity field and progressDialog are shared by all of these steps.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import app.callbacks2.NavigationClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CallbackAdapter;

import app.actions.DelayedAction;

import app.callbacks2.WallpaperPulseTask;

import recycler.WallpaperAdapter;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener {
    public Dialog progressDialog;
    public RelativeLayout rootLayout = null;
    public MaterialButton unsplashButton, pixabayButton;
    public RecyclerView recyclerView = null;
    /**
     * Set to this at the start of onCreate; code reading it before then gets null.
     */
    public WallpaperActivity activity = null;
    public FirebaseAnalytics firebaseAnalytics;
    public final String className = getClass().getSimpleName();
    public RelativeLayout moreOptionsLayout = null;
    public AdView bannerAd;
    public FrameLayout bannerContainer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper);
        try {
            activity = this;

            progressDialog = AppUtils.createProgressDialog( activity );

            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // The nested try keeps a banner failure from stopping the toolbar and grid setup
            // below.
            try {
                bannerContainer = findViewById(R.id.wallpaper_banner_id_hld);
                if (AdManager.bannerEnabled) {
                    bannerAd = new AdView(activity);
                    // Posting defers the DelayedAction to a later main-thread message on the
                    // container rather than running it inside onCreate.
                    bannerContainer.post(new DelayedAction(9, this));
                } else {
                    showBanner(bannerContainer);
                }
            } catch (Exception e) {
                AppUtils.logException( e);
            }
        } catch (Exception e) {
            AppUtils.logException( e);
        }
        try {
            Toolbar toolbar = findViewById(R.id.app_toolbar_id);
            setSupportActionBar( toolbar );
            toolbar.setTitle( getResources().getString(R.string.backgrounds) );

            toolbar.setNavigationOnClickListener(new NavigationClickListener(14, this));

            rootLayout = findViewById(R.id.wallpaper_activity_root_view_id);
            unsplashButton = findViewById(R.id.unsplash_bg_photos_id);
            pixabayButton = findViewById(R.id.pixabay_bg_photos_id);
            moreOptionsLayout = findViewById(R.id.more_bg_option_list_hold_id);
            unsplashButton.setOnClickListener( this );
            pixabayButton.setOnClickListener( this );
            // setupWallpaperList catches its own exceptions, so the source-button visibility rules
            // below still run if the grid fails.
            setupWallpaperList();

            // unsplash button setting up
            if (!Constants.unsplashEnabled) {
                unsplashButton.setVisibility( View.GONE );
            }

            // pixabay setting up
            if (!Constants.pixabayEnabled) {
                pixabayButton.setVisibility( View.GONE );
            }

            // The options row is made visible only when at least one source is enabled; otherwise
            // its layout default is kept.
            if ( Constants.unsplashEnabled || Constants.pixabayEnabled ) {
                moreOptionsLayout.setVisibility( View.VISIBLE );
            }

            // The interstitial is requested with false here, while back presses pass true.
            AdManager.showInterstitial( activity, false);
        } catch (Exception e) {
            AppUtils.logException( e);
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard( activity );
        AdManager.registerClick();

        String type = "";
        int id = view.getId();
        if (id == R.id.unsplash_bg_photos_id) {
            type = "unsplash";
            openOnlinePhotos(type);
        } else if (id == R.id.pixabay_bg_photos_id) {
            type = "pixabay";
            openOnlinePhotos(type);
        }

        AppUtils.logEvent(firebaseAnalytics, className, "CHOOSE_BG", type);
    }

    public final void showBanner(FrameLayout layout) {
        try {
            if (layout != null && AdManager.bannerApps != null) {
                layout.removeAllViews();
                // Pins the banner to the parent's bottom using RelativeLayout params. Nothing
                // happens when the layout or AdManager.bannerApps is null.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.setLayoutParams(layoutParams);
                AdManager.loadBanner(this, layout, firebaseAnalytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The adapter's context is set before it is attached, and its click listener right after.
     */
    public final void setupWallpaperList() {
        try {
            recyclerView = findViewById(R.id.wallpapers_list_id);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            WallpaperAdapter adapter = new WallpaperAdapter(1);
            adapter.context = activity;
            recyclerView.setAdapter(adapter);
            adapter.clickListener = new CallbackAdapter(17, this);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
        // Posted after AppUtils.delayMillis ms, even when the grid setup above failed.
        new Handler().postDelayed(new WallpaperPulseTask(this), AppUtils.delayMillis);
    }

    /**
     * The network is checked at tap time, not cached. Request code 889 must match the check in
     * onActivityResult, or the chosen image is ignored.
     */
    public final void openOnlinePhotos(String type) {
        if (AppUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, OnlinePhotosListActivity.class);
            intent.putExtra("TYPE", type);
            startActivityForResult(intent, 889);
            return;
        }
        // The snackbar receives both rootLayout and recyclerView, either of which may still be
        // null if view setup failed.
        AppUtils.dismissDialog(progressDialog);
        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, recyclerView, getString(R.string.internet_not_available));
    }

    @Override
    public final void onBackPressed() {
        try {
            if (!AdManager.isInterstitialAdLoaded) {
                finish();
                return;
            }
            AdManager.registerClick();
            AdManager.showInterstitial( activity, true);
        } catch (Exception e) {
            finish();
            AppUtils.logException( e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 889 is handled. A non-null ONLINE_IMAGE_URL is
        // returned with WALLPAPER_POSITION 98, and the screen closes. The dialog is dismissed in
        // every case.
        if (intent != null && resultCode == RESULT_OK && requestCode == 889) {
            try {
                String imageUrl = intent.getStringExtra( "ONLINE_IMAGE_URL" );
                if (imageUrl != null) {
                    AdManager.registerClick();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("WALLPAPER_POSITION", 98);
                    resultIntent.putExtra( "ONLINE_IMAGE_URL", imageUrl);
                    setResult( RESULT_OK, resultIntent);
                    finish();
                }
            } catch (Exception e) {
                AppUtils.logException( e);
                AppUtils.dismissDialog( progressDialog);
            }
        }
        AppUtils.dismissDialog( progressDialog);
    }
}
