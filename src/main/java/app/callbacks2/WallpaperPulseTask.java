/*
 * Reveals the wallpaper list, hides the loading dialog and pulses one of two source buttons for
 * 1500 ms, repeated 5 times. The button depends on whether the static MainActivity.appLaunchCount
 * is even: a count of 4 picks unsplashButton and a count of 7 picks pixabayButton. A negative odd
 * count gives a remainder of -1, so it also picks pixabayButton.
 */
package app.callbacks2;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.WallpaperActivity;

import app.quotes.support.AppUtils;

public final class WallpaperPulseTask implements Runnable {

    public final WallpaperActivity activity;

    public WallpaperPulseTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WallpaperActivity activity = this.activity;
        activity.recyclerView.setVisibility(View.VISIBLE);
        AppUtils.hideLoading(activity.progressDialog);
        MaterialButton buttonToPulse = MainActivity.appLaunchCount % 2 == 0 ? activity.unsplashButton : activity.pixabayButton;
        YoYo.with(Techniques.Pulse)
                .duration(1500)
                .repeat(5)
                .playOn(buttonToPulse);
    }
}
