/*
 * Stand-in for com.google.firebase.database.DatabaseError (Realtime Database, not served): why a
 * read of the local database file failed.
 */
package com.google.firebase.database;

public class DatabaseError {
    public static final int DATA_STALE = -1;
    public static final int OPERATION_FAILED = -2;
    public static final int PERMISSION_DENIED = -3;
    public static final int DISCONNECTED = -4;
    public static final int UNAVAILABLE = -10;
    public static final int USER_CODE_EXCEPTION = -11;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;
    private final String details;

    private DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public static DatabaseError fromCode(int code) {
        switch (code) {
            case PERMISSION_DENIED:
                return new DatabaseError(code, "Client doesn't have permission to access the desired data.", null);
            case UNAVAILABLE:
                return new DatabaseError(code, "The service is unavailable", null);
            default:
                return new DatabaseError(code, "An unknown error occurred", null);
        }
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(USER_CODE_EXCEPTION, "User code called from the Firebase Database runloop threw an exception:\n" + e, String.valueOf(e.getMessage()));
    }

    static DatabaseError unavailable(String details) {
        return new DatabaseError(UNAVAILABLE, "The service is unavailable", details);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
