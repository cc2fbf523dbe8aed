// Stands in for an internal of firebase-firestore (the com.google.firestore.v1.Value message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import com.google.protobuf.x0_2;

import geo.LatLngProto;

/** One encoded value. */
public final class ProtoValue {
    public static ProtoValueBuilder builder() {
        return new ProtoValueBuilder(new ProtoValue());
    }

    public static void setNull(ProtoValue target) {
    }

    public static void setBoolean(ProtoValue target, boolean value) {
    }

    public static void setInteger(ProtoValue target, long value) {
    }

    public static void setTimestamp(ProtoValue target, x0_2 value) {
    }

    public static void setString(ProtoValue target, String value) {
    }

    public static void setBytes(ProtoValue target, byte[] value) {
    }

    public static void setReference(ProtoValue target, String value) {
    }

    public static void setGeoPoint(ProtoValue target, LatLngProto value) {
    }
}
