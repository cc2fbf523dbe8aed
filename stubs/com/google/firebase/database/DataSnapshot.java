/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Realtime Database, not served): the
 * value at a path of the local "database.json" tree. Children come in the Realtime Database's key
 * order (integer keys numerically first, then the other keys as strings); getValue(Class) maps the
 * JSON onto the app's model with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each child snapshot wraps the JSON under one key, and getValue maps it with Gson, which fills
 * fields directly, unlike Firebase's own class mapper, which goes through public getters, setters
 * and fields.
 */
public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    static JsonElement childOf(JsonElement value, String key) {
        if (value == null) return null;
        if (value.isJsonObject()) return value.getAsJsonObject().get(key);
        if (value.isJsonArray() && key.matches("\\d{1,9}")) {
            JsonArray array = value.getAsJsonArray();
            int index = Integer.parseInt(key);
            return index < array.size() ? array.get(index) : null;
        }
        return null;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : new Gson().fromJson(value, valueType);
    }

    static List<String> sortedKeys(JsonElement value) {
        List<String> keys = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) keys.add(entry.getKey());
            }
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) keys.add(String.valueOf(i));
            }
        }
        Collections.sort(keys, (a, b) -> {
            boolean ia = a.matches("-?\\d{1,9}"), ib = b.matches("-?\\d{1,9}");
            if (ia && ib) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            if (ia != ib) return ia ? -1 : 1;
            return a.compareTo(b);
        });
        return keys;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : sortedKeys(value)) {
            children.add(new DataSnapshot(childOf(value, key)));
        }
        return children;
    }
}
