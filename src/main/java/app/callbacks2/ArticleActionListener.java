/*
 * Handles taps on the article detail screen's action buttons, and the action code fixed at
 * construction picks the branch that onClick runs. Code 0 opens a credits dialog for
 * MainActivity.selectedArticle. Code 1 toggles text-to-speech, code 2 shares the article's source
 * string through a chooser, and any other value shows or hides the disclaimer panel. Every branch
 * reads or writes fields of the held DetailArticleActivity, logs an analytics event and ends with
 * AdManager.registerClick. The credits dialog gives its close icon and source text to
 * DialogClickListener, which dismisses the dialog or opens the source screen.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

public final class ArticleActionListener implements View.OnClickListener {

    /**
     * Branch selector read on every click; any value other than 0, 1 and 2 falls to the disclaimer
     * toggle.
     */
    public final int action;
    public final DetailArticleActivity activity;

    public ArticleActionListener(DetailArticleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Show article credits dialog
                AppUtils.playClickSound(activity.context);
                AppUtils.animateView(activity.context, view);
                try {
                    // A new dialog is built on every tap. Any exception while building or showing
                    // it is only logged, and the analytics event and click registration after the
                    // try block still run.
                    Dialog dialog = new Dialog(activity, R.style.CustomAlertDialogTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_article_disclaimer);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimationTop;
                    dialog.getWindow().setBackgroundDrawableResource(R.color.primary_background);
                    TextView txtAuthor = dialog.findViewById(R.id.txtAuthor);
                    TextView txtSource = dialog.findViewById(R.id.txtSource);
                    // Each row is made visible only when its article field is non-null and
                    // non-empty; otherwise it keeps whatever visibility the layout gives it.
                    if (MainActivity.selectedArticle.getAuthor() != null && !MainActivity.selectedArticle.getAuthor().isEmpty()) {
                        // Only the author is trimmed; the source string goes into the HTML as it
                        // is.
                        txtAuthor.setText("Author: " + MainActivity.selectedArticle.getAuthor().trim());
                        txtAuthor.setVisibility(View.VISIBLE);
                    }
                    if (MainActivity.selectedArticle.getSrc() != null && !MainActivity.selectedArticle.getSrc().isEmpty()) {
                        // The source is wrapped in underline and italic tags, and
                        // LinkMovementMethod is set so that links in the rendered text respond to
                        // taps.
                        txtSource.setText(AppUtils.fromHtml("Article Source: <u><i>" + MainActivity.selectedArticle.getSrc() + " </i></u>"));
                        txtSource.setMovementMethod(LinkMovementMethod.getInstance());
                        txtSource.setTextColor(activity.getResources().getColor(R.color.link_color));
                        txtSource.setVisibility(View.VISIBLE);
                    }
                    AppCompatImageView imageClose = dialog.findViewById(R.id.imageClose);
                    imageClose.setOnClickListener(new DialogClickListener(activity, dialog, 0));
                    // This listener is attached whether or not the source row was made visible;
                    // kind 1 of DialogClickListener opens the source screen.
                    txtSource.setOnClickListener(new DialogClickListener(activity, dialog, 1));
                    dialog.show();
                } catch (Exception exception) {
                    AppUtils.logException(exception);
                }
                AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "VIEW_SOURCE");
                AdManager.registerClick();
                break;
            case 1: // Text to Speech
                AppUtils.vibrateDevice(activity.context);
                // The speaking state is read before any change, so the branch below decides from
                // the state the tap started with.
                boolean wasSpeaking = activity.isSpeaking;
                TextToSpeech tts = activity.tts;
                // Initialise TTS if it has not been created yet
                if (tts == null) {
                    // When no engine exists yet, this tap only asks the activity to create one;
                    // this branch changes neither isSpeaking nor the icon.
                    activity.initTts();
                } else {
                    // Turning speech off stops the engine only when isTtsReady is set, but it
                    // always clears isSpeaking and swaps the icon. Turning it on sets isSpeaking
                    // before startSpeaking runs.
                    if (wasSpeaking) {
                        activity.isSpeaking = false;
                        if (activity.isTtsReady && tts != null) {
                            tts.stop();
                        }
                        activity.ttsIcon.setImageResource(R.drawable.audio_icon_on);
                        AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "TTS_OFF");
                    } else {
                        activity.isSpeaking = true;
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootView, activity.bannerContainer, activity.getString(R.string.msg_tts_on));
                        activity.startSpeaking();
                        activity.ttsIcon.setImageResource(R.drawable.audio_icon_off);
                        AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "TTS_ON");
                    }
                }
                AdManager.registerClick();
                break;
            case 2: // Share article
                AppUtils.vibrateDevice(activity.context);
                try {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootView, activity.bannerContainer, activity.getString(R.string.txt_share_toast));
                    // The shared text is only the article's source string. If building or starting
                    // the chooser throws, a try-again snackbar is shown instead of the share event
                    // being logged.
                    final String linkUrl = MainActivity.selectedArticle.getSrc();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, linkUrl);
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.title_share_via)));
                    AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "SHARE_CONTENT");
                } catch (Exception exception) {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootView, activity.bannerContainer, activity.getString(R.string.msg_try_again));
                    AppUtils.logException(exception);
                }
                AdManager.registerClick();
                break;
            default: // Toggle disclaimer
                AppUtils.playClickSound(activity.context);
                AppUtils.animateView(activity.context, view);
                // Only VISIBLE counts as shown, so a panel that is GONE or INVISIBLE becomes
                // VISIBLE on the next tap. The icon background is switched in step with the panel.
                if (activity.disclaimerLayout.getVisibility() == View.VISIBLE) {
                    activity.disclaimerLayout.setVisibility(View.GONE);
                    activity.disclaimerIcon.setBackgroundResource(R.drawable.disclaimer_icon_bk_off);
                } else {
                    activity.disclaimerLayout.setVisibility(View.VISIBLE);
                    activity.disclaimerIcon.setBackgroundResource(R.drawable.disclaimer_icon_bk_on);
                }
                AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "VIEW_DISCLAIMER");
                AdManager.registerClick();
                break;
        }
    }
}
