/*
 * Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore, not served):
 * removing it stops the snapshot listener's pending delivery.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
