// Stands in for an internal of firebase-database (RequestResultCallback), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

/** Told the outcome of a request: a null status means it succeeded. */
public interface ActivityHolder {
    void onRequestResult(String status, String reason);
}
