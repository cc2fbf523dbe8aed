/*
 * Glide bitmap target whose behaviour depends on mode. Modes 0 and 1, built with the activity
 * constructor, put a MORE_APPS_TILE_BANNER bitmap into an image view on a DetailArticleActivity or
 * a MainActivity. They then size the banner card from AdManager.moreAppsHeight and make the
 * container visible. The callback constructor always uses mode 2: it passes the bitmap and
 * Analytics.serveName to an ImageReadyCallback and logs a GLIDE_PASS or GLIDE_FAIL image-load
 * bundle. On failure, mode 2 instead runs an ImageFallbackTask with the same key and callback.
 */
package app.callbacks2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.notification.Analytics;
import app.base.BaseActivity;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.ImageReadyCallback;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import tasks.ImageFallbackTask;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageTarget extends CustomTarget<Bitmap> {
    public final int mode;
    /**
     * An AppCompatImageView in modes 0 and 1, and an ImageReadyCallback in mode 2.
     */
    public final Object view;
    /**
     * Must be a DetailArticleActivity in mode 0 and a MainActivity in mode 1, because those
     * branches cast it. Mode 2 uses it only as a plain Context.
     */
    public final Context context;
    /**
     * Used as the banner event label in modes 0 and 1, and passed to the fallback task in mode 2.
     */
    public final String key;

    public ImageTarget(Context context, String key, ImageReadyCallback callback) {
        super();
        // Mode 2 sends both callbacks to their default branches.
        this.mode = 2;
        this.view = callback;
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        switch (this.mode) {
            case 0: {
                // Modes 0 and 1 only log the failure; no view is changed.
                AppUtils.logFailure();
                DetailArticleActivity detailArticleActivity = (DetailArticleActivity) this.context;
                AppUtils.logEvent(detailArticleActivity.analytics, detailArticleActivity.screenName, "MORE_APPS_TILE_BANNER", "DETAIL_IMAGE_FAILED");
                return;
            }
            case 1: {
                AppUtils.logFailure();
                MainActivity mainActivity = (MainActivity) this.context;
                AppUtils.logEvent(mainActivity.analytics, mainActivity.screenName, "MORE_APPS_TILE_BANNER", "FAILED");
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_LOAD", Analytics.imageLoadTag + "_GLIDE_FAIL");
                bundle.putString("SERVE_NAME", AppUtils.formatServeName(Analytics.serveName) + "_GLIDE_FAIL");
                Context context = this.context;
                Analytics.logImageLoad(context, bundle);
                // A new single-thread executor runs the fallback off the calling thread on each
                // failure. shutdown() still lets the submitted task finish before the thread is
                // released.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ImageFallbackTask(context, this.key, (ImageReadyCallback) this.view, 7));
                executor.shutdown();
                return;
            }
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        switch (this.mode) {
            case 0: {
                DetailArticleActivity detailArticleActivity = (DetailArticleActivity) this.context;
                try {
                    ((AppCompatImageView) this.view).setImageBitmap(bitmap);
                    // Cast to CardView but held as View. Only its layout params are used, and they
                    // must be LinearLayout params for the cast on the next line.
                    View card = (CardView) detailArticleActivity.findViewById(R.id.card_more_apps_article);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) card.getLayoutParams();
                    // Converts moreAppsHeight from dp to pixels. For example, 100 dp at
                    // density 2.0 gives 200 px, truncated by the cast.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdManager.moreAppsHeight, detailArticleActivity.getResources().getDisplayMetrics());
                    // Height is written through getLayoutParams() and width through layoutParams,
                    // which refer to the same params object, so setLayoutParams below applies
                    // both.
                    card.getLayoutParams().height = height;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    card.requestLayout();
                    card.setLayoutParams(layoutParams);
                    // The container is shown only after the card has been sized.
                    detailArticleActivity.moreAppsLayout.setVisibility(View.VISIBLE);
                    // This branch logs DETAIL_ plus key, while the MainActivity branch logs key
                    // alone.
                    AppUtils.logEvent(detailArticleActivity.analytics, detailArticleActivity.screenName, "MORE_APPS_TILE_BANNER", "DETAIL_" + this.key);
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    return;
                }
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.context;
                try {
                    ((AppCompatImageView) this.view).setImageBitmap(bitmap);
                    View card = (CardView) mainActivity.findViewById(R.id.card_more_apps);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) card.getLayoutParams();
                    // Same dp-to-pixel sizing as mode 0, applied to card_more_apps; for example,
                    // 120 dp at density 3.0 gives 360 px.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdManager.moreAppsHeight, mainActivity.getResources().getDisplayMetrics());
                    card.getLayoutParams().height = height;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    card.requestLayout();
                    card.setLayoutParams(layoutParams);
                    mainActivity.moreAppsLayout.setVisibility(View.VISIBLE);
                    AppUtils.logEvent(mainActivity.analytics, mainActivity.screenName, "MORE_APPS_TILE_BANNER", this.key);
                    return;
                } catch (Exception e) {
                    AppUtils.logException(e);
                    return;
                }
            }
            default: {
                ((ImageReadyCallback) this.view).onImageReady(bitmap, Analytics.serveName);
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_LOAD", Analytics.imageLoadTag + "_GLIDE_PASS");
                bundle.putString("SERVE_NAME", AppUtils.formatServeName(Analytics.serveName) + "_GLIDE_PASS");
                Analytics.logImageLoad(this.context, bundle);
                return;
            }
        }
    }

    /**
     * Used for modes 0 and 1; the mode passed in decides which activity type context is cast to.
     */
    public ImageTarget(BaseActivity activity, AppCompatImageView imageView, String key, int mode) {
        super();
        this.mode = mode;
        this.context = activity;
        this.view = imageView;
        this.key = key;
    }
}
