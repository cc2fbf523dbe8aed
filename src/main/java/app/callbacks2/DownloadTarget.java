/*
 * Glide bitmap target that receives a downloaded quote picture and opens QuotePreviewActivity with
 * it. Mode 0 ties it to a DetailQuoteImageActivity, and any other mode ties it to a
 * PictureQuotesListActivity. Both branches run the same steps with that activity's own progress
 * dialog, views and analytics category. Each of the three callbacks dismisses the host's progress
 * dialog. On success the bitmap goes through the static MainActivity.shareBitmap, and only a FROM
 * marker travels in the Intent.
 */
package app.callbacks2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.material.snackbar.Snackbar;

import app.base.BaseActivity;
import app.quotes.support.AppUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

public final class DownloadTarget extends CustomTarget<Bitmap> {
    public final int mode;
    /**
     * Typed as BaseActivity, but every callback casts it to the concrete activity that matches the
     * mode. A mismatched pair throws ClassCastException.
     */
    public final BaseActivity host;

    public DownloadTarget(BaseActivity activity, int mode) {
        super();
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        switch (this.mode) {
            case 0:
                DetailQuoteImageActivity detailQuoteImageActivity = (DetailQuoteImageActivity) this.host;
                AppUtils.dismissDialog(detailQuoteImageActivity.progressDialog);
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, detailQuoteImageActivity.rootLayout, detailQuoteImageActivity.snackbarAnchor, detailQuoteImageActivity.getString(R.string.download_failed));
                AppUtils.logEvent(detailQuoteImageActivity.analytics, detailQuoteImageActivity.screenName, "DETAIL_IMAGE_QUOTE", "DOWNLOAD_FAILED");
                break;
            default:
                PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) this.host;
                AppUtils.dismissDialog(pictureQuotesListActivity.progressDialog);
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, pictureQuotesListActivity.contentLayout, pictureQuotesListActivity.recyclerView, pictureQuotesListActivity.getString(R.string.download_failed));
                AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenName, "LIST_IMAGE_QUOTES", "DOWNLOAD_FAILED");
                break;
        }
        // Runs after either branch, so each failed download reaches logFailure as well as the
        // branch's named DOWNLOAD_FAILED event.
        AppUtils.logFailure();
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Typed Object so that one dismissDialog call after the switch serves both activity types.
        Object dialog;
        switch (this.mode) {
            case 0:
                dialog = ((DetailQuoteImageActivity) this.host).progressDialog;
                break;
            default:
                dialog = ((PictureQuotesListActivity) this.host).progressDialog;
                break;
        }
        AppUtils.dismissDialog(dialog);
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Intent intent;
        switch (this.mode) {
            case 0:
                DetailQuoteImageActivity detailQuoteImageActivity = (DetailQuoteImageActivity) this.host;
                try {
                    // The bitmap is handed on through this static field rather than as an Intent
                    // extra, and it stays referenced there until something overwrites it.
                    MainActivity.shareBitmap = bitmap;
                    AppUtils.dismissDialog(detailQuoteImageActivity.progressDialog);
                    try {
                        intent = new Intent(detailQuoteImageActivity, QuotePreviewActivity.class);
                        intent.putExtra("FROM", "PICTURE_QUOTE");
                        detailQuoteImageActivity.startActivity(intent);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    AppUtils.logEvent(detailQuoteImageActivity.analytics, detailQuoteImageActivity.screenName, "DETAIL_IMAGE_QUOTE", "DOWNLOAD_SUCCESS");
                    return;
                } catch (Exception e) {
                    AppUtils.dismissDialog(detailQuoteImageActivity.progressDialog);
                    AppUtils.logException(e);
                }
                return;
            default:
                // Same sequence as mode 0; only the host type and the LIST_IMAGE_QUOTES category
                // differ.
                PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) this.host;
                try {
                    MainActivity.shareBitmap = bitmap;
                    AppUtils.dismissDialog(pictureQuotesListActivity.progressDialog);
                    try {
                        intent = new Intent(pictureQuotesListActivity, QuotePreviewActivity.class);
                        intent.putExtra("FROM", "PICTURE_QUOTE");
                        pictureQuotesListActivity.startActivity(intent);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenName, "LIST_IMAGE_QUOTES", "DOWNLOAD_SUCCESS");
                    return;
                } catch (Exception e) {
                    AppUtils.dismissDialog(pictureQuotesListActivity.progressDialog);
                    AppUtils.logException(e);
                }
                return;
        }
    }
}
