package com.galnonia.positivelifequotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import app.quotes.support.Constants;
import standin.StandInData;

/**
 * Starts the app in its host: the manifest's App, then the launcher SplashScreenActivity, running
 * the main looper past the splash delay and following each started activity, and prints the
 * visible texts of each screen. Run alone with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startsAndReachesMainScreen() throws Exception {
        // a phone with a network, whose picture address serves the stand-in storage's files
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A fresh capabilities object has no capabilities. Adding INTERNET and attaching it to the
        // active network makes that network report internet access.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        Constants.serveUrl = System.getProperty("serve.url", StandInData.file("storage").toURI().toString());

        Activity current = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        print(current);
        for (int step = 0; step < 10 && !(current instanceof MainActivity); step++) {
            Intent next = null;
            // Each try sleeps 100 ms of real time for background threads and advances the main
            // looper by one simulated second. A screen therefore gets up to 50 tries, about 5 s
            // real and 50 s simulated, to start the next activity.
            for (int wait = 0; wait < 50 && next == null; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(current).getNextStartedActivity();
            }
            // If no start happens within the tries, the walk ends early and the assertion below
            // fails.
            if (next == null) {
                break;
            }
            // The started intent is replayed by building its target class, so each screen receives
            // exactly the extras the previous one put in.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(screen, next).setup().get();
            // the answers of the online data and the pictures
            for (int wait = 0; wait < 20; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(current);
        }
        assertEquals(MainActivity.class, current.getClass());
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        // Returning here skips the whole subtree, so children of a hidden group are never printed,
        // even if they are themselves marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // a picture quote of the dashboard's row, once loaded
        Drawable picture = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (view.getId() == R.id.iv_pic_quote && picture != null) {
            System.out.println("   [picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
