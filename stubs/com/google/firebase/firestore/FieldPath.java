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
        if (fieldNames.length == 0) throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        for (String name : fieldNames) {
            if (name == null || name.isEmpty())
                throw new IllegalArgumentException("Invalid field name at argument. Field names must not be null or empty.");
        }
        return new FieldPath(String.join(".", fieldNames));
    }

    @Override
    public String toString() {
        return dotted;
    }
}
