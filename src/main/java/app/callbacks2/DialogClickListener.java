/*
 * Handles the two clickable parts of the credits dialog built by ArticleActionListener. Kind 0
 * dismisses the dialog. Any other kind opens ArticleSourceActivity with the selected article's
 * source and title plus a SHOW_SOURCE flag, then posts a DelayedAction to run one second later.
 * Both kinds play a click sound and log an analytics event.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.galnonia.positivelifequotes.activities.ArticleSourceActivity;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.actions.DelayedAction;
import app.quotes.support.AppUtils;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final DetailArticleActivity activity;
    public final Dialog dialog;

    public DialogClickListener(DetailArticleActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View ignored) {
        switch (kind) {
            case 0: // Close Dialog
                AppUtils.playClickSound(activity.context);
                dialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "CREDIT_DIALOG_CLOSE");
                break;
            default: // Open Source
                AppUtils.playClickSound(activity.context);
                Intent sourceIntent = new Intent(activity.context, ArticleSourceActivity.class);
                // The extra keys are plain string literals, so the receiving screen must read the
                // same names.
                sourceIntent.putExtra("SOURCE_URL", MainActivity.selectedArticle.getSrc());
                sourceIntent.putExtra("SOURCE_TITLE", MainActivity.selectedArticle.getTitle());
                sourceIntent.putExtra("SHOW_SOURCE", true);
                // This branch does not dismiss the dialog itself.
                activity.startActivity(sourceIntent);
                // Follow-up action one second after opening the source
                new Handler().postDelayed(new DelayedAction(2, this), 1000);
                AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "CREDIT_OPEN_SOURCE");
                break;
        }
    }
}
