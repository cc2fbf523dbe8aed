/*
 * Sets process-wide defaults as the application starts, before any activity is created.
 * WorkManager gets a default configuration, AppCompat gets the night mode saved in preferences,
 * and AppStore's USE_DECRYPTION flag is switched on when the saved version name lies strictly
 * between 1.0 and 2.0. The theme and the version check sit in nested try blocks, so a failed
 * version check is only logged and leaves the night mode already set.
 */
package com.galnonia.positivelifequotes;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.preference.PreferenceManager;

import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

public class App extends Application implements Configuration.Provider
{
    // WorkManager asks the app for its configuration on first use: the default one.
    @Override
    public Configuration getWorkManagerConfiguration ()
    {
        return new Configuration.Builder().build();
    }

    @Override
    public final void onCreate ()
    {
        super.onCreate();
        
        try
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Any stored value other than the light or dark strings ends in follow-system mode,
            // including the follow-system default used when nothing is saved.
            String themeValue = prefs.getString(getString(R.string.KEY_MODE), getString(R.string.MODE_FOLLOW_SYSTEM));
            
            if (themeValue.equals(getString(R.string.MODE_LIGHT)))
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            else if (themeValue.equals(getString(R.string.MODE_DARK)))
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            else
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
            
            try
            {
                // Versions after 1.0 and before 2.0 switch decryption on
                AppStore store = AppStore.getInstance(getApplicationContext());
                // Only the first three characters are parsed: a saved "1.5.2" becomes 1.5 and sets
                // the flag, while the default "1.0" fails the strict test. A name under three
                // characters makes substring throw, which the inner catch logs.
                float savedVersion = Float.parseFloat(((SharedPreferences) store.preferences).getString("VERSION_NAME", "1.0")
                        .substring(0, 3));
                float maxVersion = Float.parseFloat("2.0");
                
                if (savedVersion > 1.0 && savedVersion < maxVersion)
                {
                    store.putBoolean("USE_DECRYPTION", true);
                }
            }
            catch (Exception e)
            {
                AppUtils.logException(e);
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }
}
