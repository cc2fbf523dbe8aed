// Stands in for an internal of protobuf-javalite (GeneratedMessageLite.Builder, merged under this name), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package com.google.protobuf;

/** Builds one message: w is the message being filled, b() hands it out. */
public class A_2 {
    public Object w;

    public A_2(Object message) {
        this.w = message;
    }

    /** Called before each change. */
    public void d() {
    }

    public Object b() {
        return w;
    }
}
