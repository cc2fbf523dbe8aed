/*
 * Runs one detail-screen UI step, chosen by a step code fixed at construction, so the same class
 * can be posted to a Handler or wrapped in a callback. The share step stores two captures of
 * touchLayout in static fields on MainActivity before it starts QuotePreviewActivity. It then
 * posts a STEP_SHOW_UI instance to run one second later. Every step reads or changes fields of the
 * activity directly and never checks the activity for null.
 */
package app.callbacks2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.ui.callbacks.MultiCallback;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import java.util.ArrayList;

/**
 * {@link Runnable} tasks used by {@code DetailActivity}, selected by {@code step}.
 *
 * <ul>
 *   <li>{@link #STEP_SHARE_QUOTE}: captures the quote views and opens the
 *       preview screen.</li>
 *   <li>{@link #STEP_SHOW_AND_REFRESH_AD}: loads the banner ad.</li>
 *   <li>{@link #STEP_SHOW_SWIPE_HINT}: shows the swipe message once when
 *       there is more than one quote and no ad is showing.</li>
 *   <li>{@link #STEP_SHOW_QUOTE_TEXT}: shows the quote text and hides the
 *       progress dialog.</li>
 *   <li>{@link #STEP_SHOW_UI}: makes hidden views visible again.</li>
 *   <li>any other step ({@link #STEP_HIDE_PROGRESS}): dismisses the progress
 *       dialog.</li>
 * </ul>
 */
public final class DetailRunnable implements Runnable {

    /**
     * Step codes that run() compares against; any value outside 0 to 4 falls to the default
     * branch, which dismisses the progress dialog.
     */
    public static final int STEP_SHARE_QUOTE = 0;
    public static final int STEP_SHOW_AND_REFRESH_AD = 1;
    public static final int STEP_SHOW_SWIPE_HINT = 2;
    public static final int STEP_SHOW_QUOTE_TEXT = 3;
    public static final int STEP_SHOW_UI = 4;
    public static final int STEP_HIDE_PROGRESS = 5;

    public final DetailActivity activity;
    public final int step;

    public DetailRunnable(DetailActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        DetailActivity activity = this.activity;
        switch (step) {
            case STEP_SHARE_QUOTE: {
                try {
                    // Both captures come from touchLayout: the root-view capture is always stored
                    // in backgroundBitmap, and the view capture becomes shareBitmap only when it
                    // is not null.
                    MainActivity.backgroundBitmap = activity.captureRootView(activity.touchLayout);
                    Bitmap bm = DetailActivity.captureView(activity.instance
                            , activity.touchLayout);
                    // When the capture is null, an error snackbar replaces the preview launch, but
                    // the delayed STEP_SHOW_UI post and the dialog dismiss below still run.
                    if (bm != null) {
                        MainActivity.shareBitmap = bm;
                        // A failure while starting the preview activity is only logged here, so
                        // the restore post and the dialog dismiss still happen.
                        try {
                            Intent intent = new Intent(activity
                                    , QuotePreviewActivity.class);
                            intent.putExtra("FROM", "TEXT_QUOTE");
                            activity.startActivity(intent);

                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    } else {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                                , activity.rootLayout
                                , activity.toastContainer
                                , activity.getResources().getString(R.string.error_in_procedure));
                    }

                    try {
                        // The no-argument Handler uses the calling thread's Looper and throws on a
                        // thread without one; that error is caught and logged and does not stop
                        // the dismiss.
                        Handler handler = new Handler();
                        handler.postDelayed(new DetailRunnable(activity, STEP_SHOW_UI), 1000L);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    AppUtils.dismissDialog(activity.progressDialog);
                } catch (Exception e) {
                    AppUtils.logException(e);
                    AppUtils.dismissDialog(activity.progressDialog);
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                            , activity.rootLayout
                            , activity.toastContainer
                            , activity.getResources().getString(R.string.error_in_procedure));
                }

                break;
            }
            case STEP_SHOW_AND_REFRESH_AD: {
                // The callback is built around this same runnable, under code 14.
                AdManager.loadBannerAd(activity.instance, activity.adContainer
                        , activity.adHelper, new MultiCallback(14, this));
                break;
            }
            case STEP_SHOW_SWIPE_HINT: {
                // The hint shows only when no ad is showing, neither hint flag is set, and the
                // cached list has at least two entries; with one entry nothing shows and
                // swipeHintShown stays false, so a later run can still show it.
                if (!AdManager.adShowing) {
                    if (!activity.swipeHintShown && !activity.swipeToastShown) {
                        ArrayList quotesList = MainActivity.cachedStories;
                        if (quotesList != null && quotesList.size() > 1) {
                            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                                    , activity.rootLayout
                                    , activity.toastContainer
                                    , activity.getResources().getString(R.string.txt_swipe_up_down));
                            // Once this flag is set, later runs of this step do nothing.
                            activity.swipeHintShown = true;
                        }
                    }
                }
                break;
            }
            case STEP_SHOW_QUOTE_TEXT: {
                activity.quoteTextView.setVisibility(View.VISIBLE);
                AppUtils.dismissDialog(activity.progressDialog);
                break;
            }
            case STEP_SHOW_UI: {
                // toastContainer is brought back only from INVISIBLE (GONE stays as is), while
                // adContainer is null-checked and brought back from either INVISIBLE or GONE.
                if (activity.toastContainer.getVisibility() == View.INVISIBLE) {
                    activity.toastContainer.setVisibility(View.VISIBLE);
                }
                if (activity.adContainer != null && (activity.adContainer.getVisibility() == View.INVISIBLE || activity.adContainer.getVisibility() == View.GONE)) {
                    activity.adContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                // Unlike the other steps, this calls dismiss() on the dialog itself instead of
                // going through AppUtils.dismissDialog.
                activity.progressDialog.dismiss();
                break;
            }
        }
    }
}
