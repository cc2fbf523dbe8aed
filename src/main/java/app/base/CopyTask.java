package app.base;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.AdsProvider;
import app.quotes.support.AppUtils;
import holder.ActivityHolder;

/**
 * A job run on a worker thread; kind fixes what target and extra hold:
 * 2 shares the online photo at the URL extra from the activity target;
 * 3 shares MainActivity.shareBitmap from the preview target, posting through the Handler extra;
 * 4 turns the quote row view in extra into the bitmap the preview shows, and opens the preview;
 * 5 opens the local database of the ActivityHolder target for the AdsProvider extra.
 */
public final class CopyTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CopyTask(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 2: {
                    Bitmap bitmap = download((String) extra);
                    shareImage((Activity) target, bitmap, new Handler(Looper.getMainLooper()));
                    break;
                }
                case 3:
                    shareImage((QuotePreviewActivity) target, MainActivity.shareBitmap, (Handler) extra);
                    break;
                case 4: {
                    Activity activity = (Activity) target;
                    View row = (View) extra;
                    // The row is drawn on the main thread, where its views live.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
                            row.draw(new Canvas(bitmap));
                            MainActivity.shareBitmap = bitmap;
                            Intent intent = new Intent(activity, QuotePreviewActivity.class);
                            intent.putExtra("FROM", "TEXT_QUOTE");
                            activity.startActivity(intent);
                        }
                    });
                    break;
                }
                default:
                    ((AdsProvider) extra).setDatabase(((ActivityHolder) target).open());
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private static Bitmap download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Adds the image to the device's pictures and offers it to the share sheet.
     */
    private static void shareImage(Activity activity, Bitmap bitmap, Handler handler) throws Exception {
        if (bitmap == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "quote_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        OutputStream out = activity.getContentResolver().openOutputStream(uri);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(Intent.createChooser(intent, null));
            }
        });
    }
}
