// Stands in for an internal of protobuf-javalite (the Timestamp message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package com.google.protobuf;

/** A point in time as seconds and nanoseconds. */
public final class x0_2 {
    public static A_2 B() {
        return new A_2(new x0_2());
    }

    public static void w(x0_2 timestamp, long seconds) {
    }

    public static void x(x0_2 timestamp, int nanos) {
    }
}
