package app.callbacks2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galnonia.positivelifequotes.activities.MainActivity;

/**
 * Draws the eye to the header's rate or info icon on the dashboard with a short swing.
 */
public final class HeaderIconTask implements Runnable {
    public final MainActivity activity;

    public HeaderIconTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.headerIcon != null) {
            YoYo.with(Techniques.Swing).duration(1000).repeat(2).playOn(activity.headerIcon);
        }
    }
}
