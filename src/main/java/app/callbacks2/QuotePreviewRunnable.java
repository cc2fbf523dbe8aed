/*
 * Finishes the save-to-cache flow for QuotePreviewActivity in two stages. Action 0 posts action 1
 * one second later. Action 1 tells the user the image was saved, reveals the preview button and
 * footer, and closes the progress dialog. It then registers the saved file with the media scanner
 * and, if rating is enabled, posts the review step another second later.
 */
package app.callbacks2;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import app.quotes.support.AppUtils;
import app.quotes.support.MediaScanListener;

public final class QuotePreviewRunnable implements Runnable {
    public final QuotePreviewActivity activity;
    public final int action;

    public QuotePreviewRunnable(QuotePreviewActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The no-argument Handler binds to the calling thread's Looper, so action 0 must
                // run on a thread that has one, such as the main thread.
                new Handler().postDelayed(new QuotePreviewRunnable(activity, 1), 1000);
                return;
            default:
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootLayout, activity.quoteImage, activity.getString(R.string.saved_cache));
                activity.previewButton.setVisibility(View.VISIBLE);
                activity.textFooter.setVisibility(View.VISIBLE);

                AppUtils.dismissDialog(activity.progressDialog);

                // savedFile must already be set. The MIME type passed to the scan is null, so the
                // scanner infers it from the file extension.
                String[] paths = {activity.savedFile.getAbsolutePath()};
                try {
                    MediaScannerConnection.scanFile(activity.instance,
                            paths, null,
                            new MediaScanListener());
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                // The review step is posted on its own one-second delay and runs only when
                // ratingEnabled is true at this moment.
                if (activity.ratingEnabled) {
                    new Handler().postDelayed(new QuotePreviewRatingRunnable(activity, 0), 1000);
                }
                return;
        }
    }
}
