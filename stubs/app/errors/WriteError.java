// Stands in for an internal of firebase-database (DatabaseError), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.errors;

/** A write's failure: its code, message and details. */
public final class WriteError {
    public static final int DATA_STALE = -1;
    public static final int WRITE_CANCELED = -25;

    public final int code;
    public final String message;
    public final String details;

    public WriteError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public static WriteError fromStatus(String status, String reason) {
        int code;
        switch (status.toLowerCase()) {
            case "datastale": code = DATA_STALE; break;
            case "failure": code = -2; break;
            case "permission_denied": code = -3; break;
            case "disconnected": code = -4; break;
            case "expired_token": code = -6; break;
            case "invalid_token": code = -7; break;
            case "maxretries": code = -8; break;
            case "overriddenbyset": code = -9; break;
            case "unavailable": code = -10; break;
            case "user_code_exception": code = -11; break;
            case "network_error": code = -24; break;
            case "write_canceled": code = WRITE_CANCELED; break;
            default: code = -999; break;
        }
        return new WriteError(code, reason == null ? status : reason, "");
    }

    @Override
    public String toString() {
        return "WriteError: " + message;
    }
}
