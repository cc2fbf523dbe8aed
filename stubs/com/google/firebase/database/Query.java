/*
 * Stand-in for com.google.firebase.database.Query (Realtime Database, not served): value
 * listeners over one path of the local "database.json" tree, optionally limited to its first
 * children in key order. The value is read from the file when the listener is added and handed
 * over on the main thread.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import standin.StandInData;

public class Query {
    private static final Set<ValueEventListener> active = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<>()));

    final String path;
    private int limitFirst = -1;

    Query(String path) {
        StringBuilder normal = new StringBuilder();
        for (String segment : (path == null ? "" : path).split("/")) {
            if (segment.isEmpty()) continue;
            if (segment.matches(".*[.#$\\[\\]].*"))
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            if (normal.length() > 0) normal.append('/');
            normal.append(segment);
        }
        this.path = normal.toString();
    }

    /** The first children only, in key order. */
    public Query limitToFirst(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        if (limitFirst >= 0) throw new IllegalArgumentException("Can't call limitToFirst on query with previously set limit!");
        Query query = new Query(path);
        query.limitFirst = limit;
        return query;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        StandInData.post(() -> deliver(listener));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        active.add(listener);
        StandInData.post(() -> {
            if (active.contains(listener)) deliver(listener);
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        active.remove(listener);
    }

    private void deliver(ValueEventListener listener) {
        JsonElement value;
        try {
            File file = StandInData.file("database.json");
            value = file.exists() ? StandInData.readJson(file) : null;
        } catch (Exception e) {
            listener.onCancelled(DatabaseError.unavailable(e.toString()));
            return;
        }
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            value = DataSnapshot.childOf(value, segment);
        }
        if (limitFirst >= 0 && value != null && (value.isJsonObject() || value.isJsonArray())) {
            JsonObject first = new JsonObject();
            for (String key : DataSnapshot.sortedKeys(value)) {
                if (first.size() >= limitFirst) break;
                first.add(key, DataSnapshot.childOf(value, key));
            }
            value = first;
        }
        listener.onDataChange(new DataSnapshot(getRef(), value));
    }
}
