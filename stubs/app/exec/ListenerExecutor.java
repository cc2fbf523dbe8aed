// Stands in for an internal of firebase-database (the executor that listeners run on), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.exec;

import java.util.concurrent.Executor;

/** Runs listener calls. */
public interface ListenerExecutor extends Executor {
}
