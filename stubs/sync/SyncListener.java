// Stands in for an internal of firebase-database (GetTokenCompletionListener), so that the kept onResult/onError role of app.holder.TypedHolder compiles.
package sync;

/** Receives a token, or the error text when none could be had. */
public interface SyncListener {
    void onResult(String token);

    void onError(String error);
}
