// Stands in for an internal of firebase-database (Repo), so that the kept onAppCheckTokenChanged role of app.holder.TypedHolder compiles.
package sync;

/** The parts of the database repo that the app-check token listener uses. */
public class SyncRepo {
    public Object logger;
    public Object connection;
}
