/*
 * Completion callback for creating the detail screen's TextToSpeech engine. On success it sets the
 * language from the application configuration's locale, or Locale.getDefault when that is null. A
 * missing or unsupported language shows a snackbar, logs an error event with the country and
 * clears isTtsReady; any other result applies the stored rate and pitch. Failed setup clears
 * isTtsReady and logs an event. This listener never sets isTtsReady to true.
 */
package app.callbacks2;

import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;

import java.util.Locale;

import app.quotes.support.AppUtils;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final DetailArticleActivity activity;

    public TtsInitListener(DetailArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int initStatus) {
        DetailArticleActivity activity = this.activity;
        if (initStatus == TextToSpeech.SUCCESS) {
            //if success
            Configuration config = activity.context.getApplicationContext().getResources().getConfiguration();
            Locale systemLocale = config.locale;
            if (systemLocale != null) {
                activity.tts.isLanguageAvailable(systemLocale);
                systemLocale.getVariant();
                systemLocale.toString();
                systemLocale.getCountry();
                systemLocale.getDisplayName();
            }
            int langStatus = activity.tts.setLanguage(systemLocale != null ? systemLocale : Locale.getDefault());
            // Any other status, including partial variant matches, goes on to rate and pitch.
            if (langStatus == TextToSpeech.LANG_MISSING_DATA || langStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                //language data is missing or its unsupported
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootView, activity.bannerContainer, "Sorry, no text-to-speech language available (" + systemLocale.getDisplayName() + ")");
                AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "TTS_ERROR_" + systemLocale.getCountry());
                activity.isTtsReady = false;
            } else {
                // Set the speech rate and pitch
                float speechRate;
                float speechPitch;
                try {
                    // Both preferences default to 100 when unset. They go through
                    // AppUtils.formatNumber and then Float.parseFloat, and if either step throws,
                    // both fall back to 1F, the engine's normal rate and pitch.
                    int storedRate = activity.prefs.getInt(activity.getString(R.string.key_tts_speed), 100);
                    int storedPitch = activity.prefs.getInt(activity.getString(R.string.key_tts_pitch), 100);
                    speechRate = Float.parseFloat(AppUtils.formatNumber(storedRate));
                    speechPitch = Float.parseFloat(AppUtils.formatNumber(storedPitch));
                } catch (Exception exception) {
                    AppUtils.logException(exception);
                    speechRate = 1F;
                    speechPitch = 1F;
                }
                // Rate and pitch are applied only on this branch, so after a language error the
                // engine keeps its own defaults.
                activity.tts.setSpeechRate(speechRate);
                activity.tts.setPitch(speechPitch);
            }
        } else {
            activity.isTtsReady = false;
            //error
            AppUtils.logEvent(activity.analytics, activity.activityName, "DETAIL_ARTICLE", "TTS_INIT_FAILED");
        }
    }
}
