/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase, not
 * served). Nothing is sent: each valid event and user property is recorded in memory, where
 * getRecordedEvents() and getRecordedUserProperty(..) (stand-in only) read them back. As the real
 * SDK does, an event whose name is not 1 to 40 letters, digits or underscores starting with a
 * letter, or that uses a reserved prefix, is dropped; nothing is recorded while collection is
 * disabled.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SHARE = "share";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
    }

    /** One logged event (stand-in only). */
    public static final class RecordedEvent {
        public final String name;
        public final Bundle params;

        RecordedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");
    private static FirebaseAnalytics instance;

    private final List<RecordedEvent> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());
    private volatile boolean enabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    private static boolean validName(String name) {
        return name != null && NAME.matcher(name).matches()
                && !name.startsWith("firebase_") && !name.startsWith("google_") && !name.startsWith("ga_");
    }

    public void logEvent(String name, Bundle params) {
        if (!enabled) return;
        if (!validName(name)) {
            Log.e("FA", "Invalid event name, event dropped: " + name);
            return;
        }
        events.add(new RecordedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserProperty(String name, String value) {
        if (!enabled || !validName(name) || name.length() > 24) return;
        if (value == null) userProperties.remove(name);
        else userProperties.put(name, value.length() > 36 ? value.substring(0, 36) : value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Stand-in only: the value recorded for a user property, or null. */
    public String getRecordedUserProperty(String name) {
        return userProperties.get(name);
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public List<RecordedEvent> getRecordedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
