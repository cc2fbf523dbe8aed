package tasks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.callbacks2.QuotePreviewRunnable;
import app.quotes.support.AppUtils;

/**
 * Writes MainActivity.shareBitmap as a PNG into folder (kind 6: the preview screen's save), off the
 * main thread. On success savedFile is set and QuotePreviewRunnable action 0 runs through handler;
 * on failure the progress dialog closes with an error message.
 */
public final class SaveImageTask implements Runnable {
    public final QuotePreviewActivity activity;
    public final File folder;
    public final Handler handler;

    public SaveImageTask(QuotePreviewActivity activity, File folder, Handler handler, int kind) {
        this.activity = activity;
        this.folder = folder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            File file = new File(folder, "quote_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream output = new FileOutputStream(file)) {
                MainActivity.shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            activity.savedFile = file;
            handler.post(new QuotePreviewRunnable(activity, 0));
        } catch (Exception e) {
            AppUtils.logException(e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.dismissDialog(activity.progressDialog);
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootLayout, activity.quoteImage, activity.getString(R.string.msg_something_wrong));
                }
            });
        }
    }
}
