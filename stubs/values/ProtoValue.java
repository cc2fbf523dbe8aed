// Stands in for an internal of firebase-firestore (the com.google.firestore.v1.Value message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import com.google.protobuf.x0_2;

import geo.LatLngProto;

/** One encoded value: which kind it is, and the value of that kind. */
public final class ProtoValue {
    public static final int NULL = 0, BOOLEAN = 1, INTEGER = 2, DOUBLE = 3, TIMESTAMP = 4, STRING = 5,
            BYTES = 6, REFERENCE = 7, GEO_POINT = 8, ARRAY = 9, MAP = 10;

    public int kind = -1;
    public Object value;

    public static ProtoValueBuilder builder() {
        return new ProtoValueBuilder(new ProtoValue());
    }

    private static void set(ProtoValue target, int kind, Object value) {
        target.kind = kind;
        target.value = value;
    }

    public static void setNull(ProtoValue target) {
        set(target, NULL, null);
    }

    public static void setBoolean(ProtoValue target, boolean value) {
        set(target, BOOLEAN, value);
    }

    public static void setInteger(ProtoValue target, long value) {
        set(target, INTEGER, value);
    }

    public static void setDouble(ProtoValue target, double value) {
        set(target, DOUBLE, value);
    }

    public static void setTimestamp(ProtoValue target, x0_2 value) {
        set(target, TIMESTAMP, value);
    }

    public static void setString(ProtoValue target, String value) {
        set(target, STRING, value);
    }

    public static void setBytes(ProtoValue target, byte[] value) {
        set(target, BYTES, value);
    }

    public static void setReference(ProtoValue target, String value) {
        set(target, REFERENCE, value);
    }

    public static void setGeoPoint(ProtoValue target, LatLngProto value) {
        set(target, GEO_POINT, value);
    }

    public static void setArray(ProtoValue target, ProtoArray value) {
        set(target, ARRAY, value);
    }

    public static void setMap(ProtoValue target, ProtoMap value) {
        set(target, MAP, value);
    }
}
