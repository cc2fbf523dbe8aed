// Stands in for an internal of firebase-database (DatabaseError), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.errors;

/** A write's failure: its code (stale data, a cancelled write, or 0 for any other) and message. */
public final class WriteError {
    public static final int DATA_STALE = 1;
    public static final int WRITE_CANCELED = 2;

    public final int code;
    public final String message;

    private WriteError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static WriteError fromStatus(String status, String reason) {
        int code = status.equalsIgnoreCase("datastale") ? DATA_STALE : status.equalsIgnoreCase("write_canceled") ? WRITE_CANCELED : 0;
        return new WriteError(code, reason == null ? status : reason);
    }

    @Override
    public String toString() {
        return "WriteError: " + message;
    }
}
