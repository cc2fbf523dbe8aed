/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase, not
 * served). Nothing is sent: each event is recorded in memory, where getRecordedEvents() (stand-in
 * only) reads them back.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    public static class Param {
        public static final String ITEM_NAME = "item_name";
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

    private static FirebaseAnalytics instance;

    private final List<RecordedEvent> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new RecordedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public List<RecordedEvent> getRecordedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
