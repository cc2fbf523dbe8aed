/*
 * Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, not served):
 * a query over every document file of one collection folder.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public String getPath() {
        return path;
    }
}
