package app.callbacks2;

import android.view.View;

import app.dialogs.DialogClickListener;
import app.quotes.support.AppUtils;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

/**
 * Click listener for the {@code QuotePreviewActivity} back button and the
 * buttons of its storage permission dialog, selected by {@code action}.
 *
 * The allow button dismisses the permission dialog and opens a second
 * dialog that leads to the app settings.
 */
public final class PreviewClickListener implements View.OnClickListener {

    public static final int CLICK_CLOSE_BTN = 0;
    public static final int CLICK_PERM_ALLOW = 1;
    public static final int CLICK_PERM_CANCEL = 2;
    public static final int CLICK_PERM_CLOSE = 3;

    public final QuotePreviewActivity activity;
    public final int action;

    public PreviewClickListener(QuotePreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QuotePreviewActivity activity = this.activity;
        // Any action above CLICK_PERM_CANCEL takes the default close path, not only
        // CLICK_PERM_CLOSE.
        switch (action) {
            case CLICK_CLOSE_BTN:
                AppUtils.performClickFeedback(activity.instance);
                activity.onBackPressed();
                break;
            case CLICK_PERM_ALLOW:
                AppUtils.performDialogClickFeedback(activity.instance);
                // The permission dialog is dismissed before the settings dialog is built, so the
                // two are never open together.
                activity.permissionDialog.dismiss();
                // A failure building or showing the settings dialog is only logged.
                // STORAGE_DIALOG_ALLOW is still logged afterwards in either case.
                try {
                    l3.b_2 builder = new l3.b_2(activity.instance);
                    ((g.d_2) builder.x).m = true;
                    ((g.d_2) builder.x).d = activity.getString(R.string.permission_store_request, activity.getResources().getString(R.string.app_name));
                    ((g.d_2) builder.x).f = activity.getString(R.string.permission_store_request_reason);
                    // The positive button hands off to DialogClickListener mode 4 with this
                    // activity. The negative text is the platform cancel string.
                    builder.F(activity.getString(R.string.permission_dialog_allow), new DialogClickListener(4, activity));
                    ((g.d_2) builder.x).i = ((g.d_2) builder.x).a.getText(android.R.string.cancel);
                    ((g.d_2) builder.x).j = null;
                    builder.p().show();
                    AppUtils.logEvent(activity.analytics, activity.logTag, "PREVIEW_SCREEN", "OPEN_SETTINGS_DIALOG_SHOW");
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                AppUtils.logEvent(activity.analytics, activity.logTag, "PREVIEW_SCREEN", "STORAGE_DIALOG_ALLOW");
                break;
            case CLICK_PERM_CANCEL:
                AppUtils.performDialogClickFeedback(activity.instance);
                activity.permissionDialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.logTag, "PREVIEW_SCREEN", "STORAGE_DIALOG_CANCEL");
                break;
            default:
                AppUtils.performDialogClickFeedback(activity.instance);
                activity.permissionDialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.logTag, "PREVIEW_SCREEN", "STORAGE_DIALOG_CLOSE");
                break;
        }
    }
}
