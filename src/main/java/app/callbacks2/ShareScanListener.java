package app.callbacks2;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

/**
 * {@link android.media.MediaScannerConnection.OnScanCompletedListener}
 * used by {@code QuotePreviewActivity}.
 *
 * On scan completion, starts an ACTION_VIEW intent with the Uri returned by
 * the media scanner.
 */
public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final QuotePreviewActivity activity;

    public ShareScanListener(QuotePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A failed scan gives no uri, and nothing opens.
        if (uri != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(sharingIntent);
        }
    }
}
