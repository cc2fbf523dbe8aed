/*
 * Stand-in for com.google.firebase.database.Query (Realtime Database, not served): single
 * value listeners over one path of the local "database.json" tree, optionally limited to its
 * first children in key order. The value is read from the file when the listener is added and
 * handed over on the main thread.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import standin.StandInData;

public class Query {
    final String path;
    private int limitFirst = -1;

    Query(String path) {
        StringBuilder normal = new StringBuilder();
        for (String segment : (path == null ? "" : path).split("/")) {
            if (segment.isEmpty()) continue;
            if (normal.length() > 0) normal.append('/');
            normal.append(segment);
        }
        this.path = normal.toString();
    }

    /** The first children only, in key order. */
    public Query limitToFirst(int limit) {
        Query query = new Query(path);
        query.limitFirst = limit;
        return query;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        StandInData.post(() -> deliver(listener));
    }

    private void deliver(ValueEventListener listener) {
        JsonElement value;
        try {
            File file = StandInData.file("database.json");
            value = file.exists() ? StandInData.readJson(file) : null;
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError(e.toString()));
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
        listener.onDataChange(new DataSnapshot(value));
    }
}
