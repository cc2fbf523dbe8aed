// Stands in for an internal of firebase-database (app-check token listener), so that the kept onAppCheckTokenChanged role of app.holder.TypedHolder compiles.
package connection;

/** Told when the app-check token changes; a null token means none. */
public interface TokenListener {
    void onAppCheckTokenChanged(String token);
}
