// Stands in for an internal of firebase-installations (FirebaseInstallationsApi), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.installations;

/** Gives installation ids. */
public interface InstallationProvider {
}
