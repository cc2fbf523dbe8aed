package app.callbacks2;

import app.notification.Analytics;
import app.quotes.support.AppUtils;
import app.repository.AdRequestManager;
import app.tasks.ResultCallback;
import com.galnonia.positivelifequotes.activities.SplashScreenActivity;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.scheduling.DailyLocalReminderWorker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result callback for two call sites, selected by {@code kind}:
 *
 * <ul>
 *   <li>{@code 0}: {@link SplashScreenActivity} database copy result. A
 *       positive result marks the database ready and reports where it was
 *       loaded from; otherwise the database is marked not ready.</li>
 *   <li>any other kind: {@link DailyLocalReminderWorker} quote list. The
 *       first quote is sent as a local reminder, then the worker's request
 *       helper is released.</li>
 * </ul>
 */
public final class DataResultCallback extends ResultCallback {

    public final int kind;
    public final Object target;

    public DataResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Serializable data) {
        switch (kind) {
            case 0: {
                // data must be a Long. A null unboxes with a NullPointerException at the
                // comparison, and the catch turns that into a DB failure.
                Long resultCode = (Long) data;
                SplashScreenActivity s = (SplashScreenActivity) target;
                String loadMedium;
                try {
                    // Any positive code counts as success: 111 reports FIREBASE_STORAGE and every
                    // other positive value reports digitaloceanspaces. Zero and negative codes
                    // mark the database not ready.
                    if (resultCode > 0L) {
                        s.preferenceStore.putBoolean("KEY_IS_DB_READY", true);
                        s.preferenceStore.putBoolean("USE_DECRYPTION", false);
                        if (resultCode == 111L) {
                            loadMedium = "FIREBASE_STORAGE";
                        } else {
                            loadMedium = "digitaloceanspaces";
                        }
                        s.openMainScreen(loadMedium, true);
                    } else {
                        s.preferenceStore.putBoolean("KEY_IS_DB_READY", false);
                        s.openMainScreen("DB", false);
                    }
                } catch (Exception e) {

                    s.openMainScreen("DB", false);
                    AppUtils.logException(e);
                }
                break;
            }
            default: {
                ArrayList result = (ArrayList) data;
                DailyLocalReminderWorker worker = (DailyLocalReminderWorker) target;
                worker.items = result;
                // result must be non-null. An empty list sends nothing, but the helper is still
                // released. Only the first quote is used, and only when it and its description are
                // non-null.
                if (result.size() > 0) {
                    worker.reminderModel = (Quote) worker.items.get(0);
                    if (worker.reminderModel != null && worker.reminderModel.getDescription() != null) {
                        Analytics.showQuoteNotification(worker.appContext, worker.reminderModel, "LOCAL"
                                , "");
                    }
                }
                AdRequestManager helper = worker.requestHelper;
                if (helper != null) {
                    helper.close();
                    // requestHelper is cleared after close(), so a later result with the same worker
                    // does not call it again.
                    worker.requestHelper = null;
                }
                break;
            }
        }
    }
}
