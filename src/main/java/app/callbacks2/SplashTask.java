package app.callbacks2;

import android.content.Context;

import app.base.DatabaseCopyTask;
import app.quotes.support.AppUtils;
import com.galnonia.positivelifequotes.activities.SplashScreenActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@link Runnable} callbacks used by {@link SplashScreenActivity}.
 *
 * <ul>
 *   <li>{@link #TASK_SETUP_DB}: runs the local database copy on a single
 *       thread executor; the result goes to a {@link DataResultCallback}.</li>
 *   <li>any other mode ({@link #TASK_SHOW_PROGRESS}): shows the progress
 *       dialog.</li>
 * </ul>
 */
public final class SplashTask implements Runnable {

    public static final int TASK_SETUP_DB = 0;
    public static final int TASK_SHOW_PROGRESS = 1;

    public final SplashScreenActivity activity;
    public final int mode;

    public SplashTask(SplashScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashScreenActivity activity = this.activity;
        switch (mode) {
            case TASK_SETUP_DB: {
                try {
                    Context context = activity.getApplicationContext();
                    DataResultCallback dbCopyCompleteListener = new DataResultCallback(0, activity);
                    try {
                        // The new executor runs this single task and then shuts down. The
                        // result reaches SplashScreenActivity through DataResultCallback kind 0.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DatabaseCopyTask(context
                                , 7, dbCopyCompleteListener));
                        executor.shutdown();

                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                    activity.openMainScreen("DB_LOCAL_COPY", false);
                }

                break;
            }
            default: {
                // Any mode other than TASK_SETUP_DB shows the progress dialog with false and an
                // empty message.
                AppUtils.showProgressDialog(activity.activity, activity.progressDialog, false, "");
                break;
            }
        }
    }
}
