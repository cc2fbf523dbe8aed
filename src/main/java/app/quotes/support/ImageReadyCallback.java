package app.quotes.support;

import android.graphics.Bitmap;

/**
 * Receives an image loaded for a notification, with the name of the server it came from; the bitmap
 * is null when every way of loading it failed.
 */
public interface ImageReadyCallback {
    void onImageReady(Bitmap bitmap, String serveName);
}
