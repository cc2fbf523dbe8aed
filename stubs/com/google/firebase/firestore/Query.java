/*
 * Stand-in for com.google.firebase.firestore.Query (Cloud Firestore, not served). The query runs
 * for real over the collection's JSON document files: equality and array-contains-any filters,
 * orderBy (then document id), startAfter a snapshot, limit. Results come as completed gms Tasks
 * (get) or on the main thread (addSnapshotListener).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInData;

/**
 * Each builder call copies the query with one more filter, order field, limit or start point, and
 * run applies them all at once over the collection's files.
 */
public class Query {
    private interface Filter {
        boolean matches(JsonObject data);
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<String> orderFields;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<String> orderFields,
                  long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orderFields = orderFields;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query withFilter(Filter filter) {
        List<Filter> list = new ArrayList<>(filters);
        list.add(filter);
        return new Query(firestore, path, list, orderFields, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        JsonElement wanted = toJson(value);
        return withFilter(data -> {
            JsonElement actual = fieldValue(data, field);
            return actual != null && compareValues(actual, wanted) == 0;
        });
    }

    /**
     * An empty list matches no document here, unlike Firestore, which rejects an empty
     * array-contains-any list.
     */
    public Query whereArrayContainsAny(String field, List<? extends Object> values) {
        List<JsonElement> wanted = new ArrayList<>();
        for (Object value : values) wanted.add(toJson(value));
        return withFilter(data -> {
            JsonElement actual = fieldValue(data, field);
            if (actual == null || !actual.isJsonArray()) return false;
            for (JsonElement element : actual.getAsJsonArray()) {
                for (JsonElement value : wanted) {
                    if (compareValues(element, value) == 0) return true;
                }
            }
            return false;
        });
    }

    public Query whereArrayContainsAny(FieldPath fieldPath, List<? extends Object> values) {
        return whereArrayContainsAny(fieldPath.dotted, values);
    }

    public Query orderBy(String field) {
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        return new Query(firestore, path, filters, fields, limit, startAfter);
    }

    /**
     * A limit of zero or below is taken as given here, and below zero means no limit, unlike
     * Firestore, which throws unless the limit is positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, orderFields, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, path, filters, orderFields, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        try {
            return Tasks.forResult(run());
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Delivers one snapshot and nothing more, unlike Firestore, which keeps the listener and calls
     * it on each change until it is removed.
     */
    public void addSnapshotListener(EventListener<QuerySnapshot> listener) {
        StandInData.post(() -> {
            try {
                listener.onEvent(run(), null);
            } catch (FirebaseFirestoreException e) {
                listener.onEvent(null, e);
            }
        });
    }

    private QuerySnapshot run() throws FirebaseFirestoreException {
        File dir = firestore.collectionDir(path);
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String id = file.getName().substring(0, file.getName().length() - 5);
                JsonObject data;
                try {
                    data = StandInData.readJson(file).getAsJsonObject();
                } catch (Exception e) {
                    throw new FirebaseFirestoreException("Unreadable document " + path + "/" + id, e);
                }
                if (!matches(data)) continue;
                docs.add(new QueryDocumentSnapshot(id, data));
            }
        }
        Collections.sort(docs, this::compareDocs);
        List<QueryDocumentSnapshot> page = new ArrayList<>();
        for (QueryDocumentSnapshot doc : docs) {
            if (startAfter != null && compareDocs(doc, startAfter) <= 0) continue;
            if (limit >= 0 && page.size() >= limit) break;
            page.add(doc);
        }
        return new QuerySnapshot(page);
    }

    private boolean matches(JsonObject data) {
        for (Filter filter : filters) {
            if (!filter.matches(data)) return false;
        }
        // Documents without an orderBy field are left out, as Firestore does.
        for (String field : orderFields) {
            if (fieldValue(data, field) == null) return false;
        }
        return true;
    }

    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b) {
        for (String field : orderFields) {
            int c = compareValues(fieldValue(a.data, field), fieldValue(b.data, field));
            if (c != 0) return c;
        }
        return a.getId().compareTo(b.getId());
    }

    static JsonElement fieldValue(JsonObject data, String field) {
        if (data == null) return null;
        JsonElement current = data;
        for (String part : field.split("\\.")) {
            if (current == null || !current.isJsonObject()) return null;
            current = current.getAsJsonObject().get(part);
        }
        return current;
    }

    private static JsonElement toJson(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value);
    }

    private static int typeOrder(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (e.isJsonArray()) return 4;
        if (e.isJsonObject()) return 5;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? 1 : p.isNumber() ? 2 : 3;
    }

    /** Firestore's order of values: null, booleans, numbers, strings, arrays, maps. */
    static int compareValues(JsonElement a, JsonElement b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        switch (ta) {
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2:
                return Double.compare(a.getAsDouble(), b.getAsDouble());
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            case 4: {
                JsonArray x = a.getAsJsonArray(), y = b.getAsJsonArray();
                for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                    int c = compareValues(x.get(i), y.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(x.size(), y.size());
            }
            // Maps are compared by their JSON text here, unlike Firestore, which compares them key
            // by key in key order.
            case 5:
                return a.toString().compareTo(b.toString());
            default:
                return 0;
        }
    }
}
