/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Realtime Database, not served).
 * The whole database is the JSON tree of "database.json" in the stand-ins' data folder
 * (standin.StandInData: setDataDir, or the system property "standin.data.dir", default
 * "stubs/data"); a reference is a "/"-separated path into that tree.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
