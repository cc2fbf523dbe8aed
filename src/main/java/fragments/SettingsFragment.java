/*
 * Loads the preference screen from XML and listens only to the theme preference. A new theme
 * choice is mapped to a night mode and logged as an event.
 */
package fragments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;

import app.quotes.support.AppUtils;

/**
 * The settings of SettingsActivity (res/xml/root_preferences): theme, notification switches,
 * quote shuffling and the speech speed and pitch. A new theme applies at once, as App applies the
 * stored one at start.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set in onCreatePreferences and used only for the theme-change event.
     */
    public FirebaseAnalytics eventContext;
    /**
     * Sent as the screen name of every event logged here.
     */
    public final String eventExtras = "SettingsActivity";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        eventContext = FirebaseAnalytics.getInstance(requireContext());
        Preference theme = findPreference(getString(R.string.KEY_MODE));
        // The listener is attached only when the theme key exists in the loaded XML.
        if (theme != null) {
            theme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String mode = String.valueOf(newValue);
                    // MODE_LIGHT turns night mode off and MODE_DARK turns it on. Any other value,
                    // including an unknown one, follows the system setting.
                    AppCompatDelegate.setDefaultNightMode(mode.equals(getString(R.string.MODE_LIGHT)) ? AppCompatDelegate.MODE_NIGHT_NO
                            : mode.equals(getString(R.string.MODE_DARK)) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    AppUtils.logEvent(eventContext, eventExtras, "SETTINGS", mode);
                    // Returning true lets the preference store the new value, so the theme stored
                    // for the next start matches the one just applied.
                    return true;
                }
            });
        }
    }
}
