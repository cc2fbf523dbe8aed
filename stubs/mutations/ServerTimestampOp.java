// Stands in for an internal of firebase-firestore (ServerTimestampOperation), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package mutations;

/** The transform that writes the server's time. */
public final class ServerTimestampOp {
    public static final ServerTimestampOp INSTANCE = new ServerTimestampOp();

    private ServerTimestampOp() {
    }
}
