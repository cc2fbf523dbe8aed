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

/**
 * Handles taps inside the credits dialog. Kind 0 closes it; any other kind opens the article's
 * source screen.
 */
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
                DetailArticleActivity activity0 = activity;
                AppUtils.playClickSound(activity0.context);
                dialog.dismiss();
                AppUtils.logEvent(activity0.analytics, activity0.activityName, "DETAIL_ARTICLE", "CREDIT_DIALOG_CLOSE");
                break;
            default: // Open Source
                DetailArticleActivity activity2 = activity;
                AppUtils.playClickSound(activity2.context);
                // The source screen gets the source URL, the title and SHOW_SOURCE set to true.
                // The extra keys are plain strings, so the sending and reading sides must match
                // exactly.
                Intent sourceIntent = new Intent(activity2.context, ArticleSourceActivity.class);
                sourceIntent.putExtra("SOURCE_URL", MainActivity.selectedArticle.getSrc());
                sourceIntent.putExtra("SOURCE_TITLE", MainActivity.selectedArticle.getTitle());
                sourceIntent.putExtra("SHOW_SOURCE", true);
                activity2.startActivity(sourceIntent);
                // Follow-up action one second after opening the source
                new Handler().postDelayed(new DelayedAction(2, this), 1000);
                AppUtils.logEvent(activity2.analytics, activity2.activityName, "DETAIL_ARTICLE", "CREDIT_OPEN_SOURCE");
                break;
        }
    }
}
