// Stands in for an internal of firebase-firestore (the google.type.LatLng message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package geo;

import com.google.protobuf.A_2;

/** A latitude and longitude in degrees. */
public final class LatLngProto {
    public static A_2 builder() {
        return new A_2(new LatLngProto());
    }

    public static void setLatitude(LatLngProto target, double latitude) {
    }

    public static void setLongitude(LatLngProto target, double longitude) {
    }
}
