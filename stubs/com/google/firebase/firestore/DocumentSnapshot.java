/*
 * Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, not served): one
 * document file of the local data folder; toObject maps its JSON onto the app's model with Gson.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import standin.StandInData;

public class DocumentSnapshot {
    private final String id;
    final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) StandInData.toPlain(data);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : new Gson().fromJson(data, valueType);
    }
}
