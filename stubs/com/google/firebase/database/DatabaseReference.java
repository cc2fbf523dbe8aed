/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Realtime Database, not served): a
 * path into the local "database.json" tree.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path);
    }
}
