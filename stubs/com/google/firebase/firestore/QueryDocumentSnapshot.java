/*
 * Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore, not served):
 * a document of a query result, which always exists.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, JsonObject data) {
        super(id, data);
    }
}
