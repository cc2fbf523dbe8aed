/*
 * Shows the picture quotes of the static MainActivity.imageQuoteList one page at a time and acts
 * on the page in view. onCreate reads the start position, the notification flag and the image base
 * URL from the intent. It then binds the five buttons to onClick, attaches QuotePagerAdapter and
 * QuotePageListener to the pager, and starts the banner and a delayed ActivityTask. The buttons
 * act on the entry at currentPosition, read through currentQuote, and each picture URL is serveUrl
 * plus that entry's path. Favourites are saved through AppStore, pictures are loaded with Glide,
 * and each action is logged to Firebase Analytics.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.QuoteImage;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.callbacks2.ActivityTask;
import app.callbacks2.DownloadTarget;
import app.callbacks2.ImageRequestListener;
import app.callbacks2.MenuItemClickHandler;
import app.callbacks2.QuotePageListener;
import app.callbacks2.QuotePagerAdapter;
import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.SettingsCallback;

/**
 * Full-screen pager of MainActivity.imageQuoteList, opened at STORY_POS. The buttons below the
 * picture mark it favourite, download or share it (QuotePreviewActivity gets the bitmap), reload
 * it, and open the menu with the photo credit.
 */
public class DetailQuoteImageActivity extends BaseActivity implements View.OnClickListener {

    public DetailQuoteImageActivity activityContext = null;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    public AppStore storage = null;
    public Dialog progressDialog;
    public RelativeLayout rootLayout;
    public LinearLayout snackbarAnchor;
    public ViewPager viewPager;
    public QuotePagerAdapter pagerAdapter;
    public AppCompatImageView favoriteButton;
    public FrameLayout adContainer;
    public AdView adHelper;
    public Object adState;
    public Object adConfig;
    /**
     * Base URL that each picture's getP() path is appended to in onClick; onCreate sets it from
     * SERVE_URL or from AppUtils.buildServeUrl.
     */
    public String serveUrl = "";
    public String creditUrl = "";
    /**
     * Index into MainActivity.imageQuoteList of the page the buttons act on; onCreate resets it to
     * 0 when it lies past the end of the list.
     */
    public int currentPosition = 0;
    public boolean isFromNotification = false;
    public boolean swipeHintShown = false;
    public boolean swipeToastSeen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_quote_image);
        try {
            activityContext = this;
            analytics = FirebaseAnalytics.getInstance(this);
            storage = AppStore.getInstance(this);
            progressDialog = AppUtils.createProgressDialog(this);
            // The swipe-toast flag is read from the secure preferences and defaults to false when
            // it was never stored.
            swipeToastSeen = storage.getSecurePreferences().getBoolean("KEY_SWIPE_QUOTE_TOAST", false);
            currentPosition = getIntent().getIntExtra("STORY_POS", 0);
            isFromNotification = getIntent().getBooleanExtra("IS_FROM_NOTIFICATION", false);
            serveUrl = getIntent().getStringExtra("SERVE_URL");
            // A launch without SERVE_URL falls back to the default base, so onClick does not build
            // its URLs from a null base.
            if (serveUrl == null) {
                serveUrl = AppUtils.buildServeUrl("");
            }
            rootLayout = findViewById(R.id.detail_image_root);
            snackbarAnchor = findViewById(R.id.detail_image_buttons);
            viewPager = findViewById(R.id.quote_image_pager);
            favoriteButton = findViewById(R.id.btn_favourite_image);
            adContainer = findViewById(R.id.ad_container);
            favoriteButton.setOnClickListener(this);
            findViewById(R.id.btn_download_image).setOnClickListener(this);
            findViewById(R.id.btn_share_image).setOnClickListener(this);
            findViewById(R.id.btn_reload_image).setOnClickListener(this);
            findViewById(R.id.btn_more_image).setOnClickListener(this);

            pagerAdapter = new QuotePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            QuotePageListener pageListener = new QuotePageListener(this);
            viewPager.addOnPageChangeListener(pageListener);
            ArrayList<QuoteImage> list = MainActivity.imageQuoteList;
            // A position past the end falls back to the first page, so 7 in a five-item list opens
            // page 0. A null list leaves the position as it is, and currentQuote then returns
            // null.
            if (list != null && currentPosition >= list.size()) {
                currentPosition = 0;
            }
            // Passing false jumps straight to the page without animation, so the pager does not
            // scroll across from page 0.
            viewPager.setCurrentItem(currentPosition, false);
            // setCurrentItem does not report the first page, so its heart is set here
            pageListener.onPageSelected(currentPosition);
            // ActivityTask kind 1 runs 1.5 seconds after creation, on the looper of the thread
            // that runs onCreate.
            new Handler().postDelayed(new ActivityTask(this, 1), 1500L);
            loadBanner();
        } catch (Exception e) {
            // Any setup failure is only logged, so the screen can stay open with some views or
            // fields unset. The open event below is logged in either case.
            AppUtils.logException(e);
        }
        AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", isFromNotification ? "OPEN_FROM_NOTIFICATION" : "OPEN");
    }

    /** The AdMob banner, or the app's own banner in its place when none shows. */
    public final void loadBanner() {
        // Layouts without the ad container get no banner at all.
        if (adContainer == null) {
            return;
        }
        adHelper = new AdView(this);
        adHelper.setAdSize(AdSize.BANNER);
        adHelper.setAdUnitId(getString(R.string.ad_banner_id));
        // When the AdMob banner reports itself not visible, the app's own banner is loaded into
        // the same container, unless the screen is already finishing.
        AdManager.loadBannerAd(this, adContainer, adHelper, new SettingsCallback() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (!isVisible && !isFinishing()) {
                    AdManager.loadBanner(DetailQuoteImageActivity.this, adContainer, analytics);
                }
            }
        });
    }

    /** The picture shown, or null when the list is empty. */
    public final QuoteImage currentQuote() {
        ArrayList<QuoteImage> list = MainActivity.imageQuoteList;
        // Guards both a null list and both ends of the range. For example, position 3 in a
        // two-item list gives null, which onClick turns into the no-data snackbar.
        if (list == null || currentPosition < 0 || currentPosition >= list.size()) {
            return null;
        }
        return list.get(currentPosition);
    }

    /** The picture of the page shown: the page laid out where the pager has scrolled to. */
    public final AppCompatImageView currentPageImage() {
        // The pager also keeps neighbouring pages as children, so the page in view is the child
        // whose left edge equals the pager's scroll offset. With pages 1080 wide and scrollX at
        // 2160, that is the child laid out at 2160.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (page.getLeft() == viewPager.getScrollX()) {
                return page.findViewById(R.id.iv_quote_image);
            }
        }
        // When no child lines up, as while scrolling between pages, this falls back to the image
        // view the adapter last recorded.
        return pagerAdapter.imageView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        QuoteImage quoteImage = currentQuote();
        // The menu is handled before the null check, so it opens even when there is no current
        // picture.
        if (id == R.id.btn_more_image) {
            AppUtils.playClickSound(this);
            PopupMenu menu = new PopupMenu(this, view);
            menu.inflate(R.menu.menu_detail_image);
            menu.setOnMenuItemClickListener(new MenuItemClickHandler(0, this));
            menu.show();
            return;
        }
        if (quoteImage == null) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, snackbarAnchor, getString(R.string.msg_no_data));
            return;
        }
        // The full picture URL is serveUrl followed by this quote's path.
        String url = serveUrl + quoteImage.getP();
        if (id == R.id.btn_favourite_image) {
            AppUtils.playClickSound(this);
            // The stored state decides the toggle. A favourite is removed from the saved list and
            // marked "0"; any other picture is added through AppStore.
            boolean favourite = storage.isFavorite(quoteImage);
            if (favourite) {
                ArrayList favourites = storage.getFavourites();
                if (favourites != null) {
                    // remove finds the stored entry through QuoteImage.equals.
                    favourites.remove(quoteImage);
                    storage.saveFavourites(favourites);
                }
                quoteImage.setFavourite("0");
            } else {
                storage.addFavourite(quoteImage);
            }
            // favourite holds the state before the tap, so true means the picture was just removed
            // and now gets the grey outline.
            int icon = favourite ? R.drawable.ic_heart_outline_grey : R.drawable.ic_heart_red;
            favoriteButton.setImageResource(icon);
            // The tag mirrors the drawable id now shown on the button.
            favoriteButton.setTag(Integer.valueOf(icon));
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, snackbarAnchor, getString(favourite ? R.string.removed_from_fav : R.string.added_to_fav));
            AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", favourite ? "UNFAVOURITE" : "FAVOURITE");
        } else if (id == R.id.btn_download_image || id == R.id.btn_share_image) {
            AppUtils.playClickSound(this);
            AppUtils.showProgressDialog(this, progressDialog, true, "");
            // Download and share start the same bitmap load into DownloadTarget kind 0; they
            // differ here only in the event that is logged.
            Glide.with(this).asBitmap().load(url).into(new DownloadTarget(this, 0));
            new ActivityTask(this, 2).run();
            AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", id == R.id.btn_share_image ? "SHARE" : "DOWNLOAD");
        } else if (id == R.id.btn_reload_image) {
            AppUtils.playClickSound(this);
            AppUtils.showProgressDialog(this, progressDialog, true, "");
            // The reload goes into the image view of the visible page, and ImageRequestListener
            // kind 0 receives the result.
            Glide.with(this).load(url).listener(new ImageRequestListener(0, this)).into(currentPageImage());
            AppUtils.logEvent(analytics, screenName, "DETAIL_IMAGE_QUOTE", "RELOAD");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adHelper != null) {
            adHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adHelper != null) {
            adHelper.pause();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // With interstitials switched on, back shows an interstitial and counts a click
            // instead of finishing here. Any exception still closes the screen.
            if (AdManager.interstitialEnabled) {
                AdManager.showInterstitial(this, true);
                AdManager.registerClick();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog and releases the banner before the activity is torn down.
        AppUtils.dismissDialog(progressDialog);
        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }
}
