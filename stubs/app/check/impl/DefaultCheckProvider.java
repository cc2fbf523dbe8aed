// Stands in for an internal of firebase-appcheck (DefaultFirebaseAppCheck), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.check.impl;

import app.check.CheckProvider;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** The executor tokens are got on, and the pending token task. */
public class DefaultCheckProvider implements CheckProvider {
    public Executor executor;
    public Task<String> pendingTask;
}
