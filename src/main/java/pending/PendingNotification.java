package pending;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import app.notification.Analytics;
import receivers.VideoActionReceiver;

/**
 * A video notification waiting for its thumbnail; show posts it once the picture is loaded, or
 * without a picture when it could not be.
 */
public final class PendingNotification {

    public Context context;
    public NotificationCompat.Builder builder;
    public String message;
    public String title;
    public NotificationManager notificationManager;
    public int notificationId;
    public String topicName;

    public void show(Bitmap thumbnail) {
        if (thumbnail != null) {
            builder.setLargeIcon(thumbnail);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(thumbnail)
                    .setBigContentTitle(title).setSummaryText(message));
        }
        Intent dismissIntent = new Intent(context, VideoActionReceiver.class);
        dismissIntent.putExtra("notificationId", notificationId);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, notificationId, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // WATCH opens the video like a tap on the notification.
        builder.addAction(android.R.drawable.ic_menu_view, "WATCH", builder.build().contentIntent);
        builder.addAction(android.R.drawable.ic_delete, "DISMISS", dismissPendingIntent);
        notificationManager.notify(notificationId, builder.build());
        Analytics.onNotificationShown(context);
        Analytics.saveReceivedId(context, topicName, "VIDEO_RECEIVED_TOPICS");
    }
}
