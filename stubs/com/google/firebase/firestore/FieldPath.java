/*
 * Stand-in for com.google.firebase.firestore.FieldPath (Cloud Firestore, not served): the path of
 * a (possibly nested) field of a document.
 */
package com.google.firebase.firestore;

public final class FieldPath {
    final String dotted;

    private FieldPath(String dotted) {
        this.dotted = dotted;
    }

    public static FieldPath of(String... fieldNames) {
        return new FieldPath(String.join(".", fieldNames));
    }
}
