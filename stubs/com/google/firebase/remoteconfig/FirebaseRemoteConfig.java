/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Remote Config, not served).
 * A fetch reads the JSON object of "remote_config.json" in the stand-ins' data folder
 * (standin.StandInData: setDataDir, or the system property "standin.data.dir", default
 * "stubs/data"), at most once per minimum fetch interval; activating makes those values the
 * active ones. Getters answer the active value, else the default, else the type's zero value.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.StandInData;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            if (value != null) defaults.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : value.toString());
        }
        return Tasks.forResult(null);
    }

    /** Reads a defaults xml resource: defaultsMap / entry / key, value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> map = new HashMap<>();
        Context context = ActivityThread.currentApplication();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return setDefaultsAsync(map);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (fetched == null || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000L) {
            try {
                File file = StandInData.file("remote_config.json");
                Map<String, String> values = new HashMap<>();
                for (Map.Entry<String, JsonElement> entry : StandInData.readJson(file).getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonNull()) continue;
                    values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                fetched = values;
                lastFetchMillis = now;
            } catch (Exception e) {
                return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e, e));
            }
        }
        if (fetched.equals(active)) return Tasks.forResult(false);
        active = fetched;
        return Tasks.forResult(true);
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    /**
     * An active value other than "true" in any case gives false here, without trying the default,
     * unlike Remote Config, which also reads values such as "1", "yes" or "on" as true and falls
     * back to the default when the active value is neither true nor false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(value(key));
    }

    /**
     * An active value that does not parse as a number gives 0 here, unlike Remote Config, which
     * then tries the default value.
     */
    public long getLong(String key) {
        try {
            String value = value(key);
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
