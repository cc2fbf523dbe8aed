/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore, not
 * served): the error a query of the local Firestore stand-in reports.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
