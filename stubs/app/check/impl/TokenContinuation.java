// Stands in for an internal of firebase-appcheck (the get-token continuation), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.check.impl;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Takes the token of the pending task; a failed task fails the continuation too. */
public final class TokenContinuation implements Continuation<String, String> {
    public TokenContinuation(DefaultCheckProvider provider, boolean forceRefresh) {
    }

    @Override
    public String then(Task<String> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException() != null ? task.getException() : new Exception("token task failed");
        }
        return task.getResult();
    }
}
