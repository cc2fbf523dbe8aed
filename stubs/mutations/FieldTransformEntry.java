// Stands in for an internal of firebase-firestore (FieldTransform), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package mutations;

import model.FieldKeyPath;

/** A transform applied to one field. */
public final class FieldTransformEntry {
    public FieldTransformEntry(FieldKeyPath fieldPath, ServerTimestampOp operation) {
    }
}
