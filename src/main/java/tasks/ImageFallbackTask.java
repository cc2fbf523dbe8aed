package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.quotes.support.AppUtils;
import app.quotes.support.ImageReadyCallback;

/**
 * Second try for an image Glide could not load (kind 7): a plain HTTP download of url, run off the
 * main thread. The bitmap, or null when this fails too, reaches the callback on the main thread.
 */
public final class ImageFallbackTask implements Runnable {
    public final String url;
    public final ImageReadyCallback callback;

    public ImageFallbackTask(Context context, String url, ImageReadyCallback callback, int kind) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        final Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onImageReady(result, "HTTP");
            }
        });
    }
}
