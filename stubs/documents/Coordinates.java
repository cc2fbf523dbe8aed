// Stands in for an internal of firebase-firestore (GeoPoint), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

/** A latitude and longitude in degrees. */
public final class Coordinates {
    public double latitude;
    public double longitude;
}
