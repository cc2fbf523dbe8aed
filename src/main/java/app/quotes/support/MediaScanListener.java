/*
 * Receives media scanner completion callbacks and takes no action on the scanned path or URI.
 */
package app.quotes.support;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
