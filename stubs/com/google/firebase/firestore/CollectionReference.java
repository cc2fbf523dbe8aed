/*
 * Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, not served):
 * a query over every document file of one collection folder.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }
}
