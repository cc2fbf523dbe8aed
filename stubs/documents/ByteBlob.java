// Stands in for an internal of firebase-firestore (Blob), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

/** Bytes stored as one value. */
public final class ByteBlob {
    public byte[] bytes;
}
