// Stands in for an internal of firebase-common (FirebaseApp), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.data;

/** The app instance the realtime client works for. */
public final class AppInstance {
}
