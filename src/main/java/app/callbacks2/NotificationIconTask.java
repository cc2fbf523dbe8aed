package app.callbacks2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galnonia.positivelifequotes.activities.MainActivity;

/**
 * Draws the eye to the reminder bell on the dashboard with a short swing.
 */
public final class NotificationIconTask implements Runnable {
    public final MainActivity activity;

    public NotificationIconTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.notificationIcon != null) {
            YoYo.with(Techniques.Swing).duration(1000).repeat(2).playOn(activity.notificationIcon);
        }
    }
}
