// Stands in for an internal of firebase-appcheck (DefaultFirebaseAppCheck), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.check.impl;

import app.check.CheckProvider;
import app.ui.callbacks.TokenChangeListener;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** The executor tokens are got on, the pending token task, and the token listeners. */
public class DefaultCheckProvider implements CheckProvider {
    public final Executor executor;
    public Task<String> pendingTask;
    public final List<TokenChangeListener> listeners = new CopyOnWriteArrayList<>();

    public DefaultCheckProvider(Executor executor, Task<String> pendingTask) {
        this.executor = executor;
        this.pendingTask = pendingTask;
    }

    public void addListener(TokenChangeListener listener) {
        listeners.add(listener);
    }

    /** Sets a new token task and tells every listener its token once it is had. */
    public void updateToken(Task<String> task) {
        pendingTask = task;
        task.addOnSuccessListener(executor, token -> {
            for (TokenChangeListener listener : listeners) {
                listener.onTokenChange(token);
            }
        });
    }
}
