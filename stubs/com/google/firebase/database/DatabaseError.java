/*
 * Stand-in for com.google.firebase.database.DatabaseError (Realtime Database, not served): why a
 * read of the local database file failed.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String details;

    DatabaseError(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
