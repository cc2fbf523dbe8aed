// Stands in for an internal of firebase-firestore (DocumentReference), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

import com.google.firebase.firestore.FirebaseFirestore;

import model.DatabaseRef;

import java.util.List;

/** A document reference: its key, and the database and instance it was made from. */
public final class DocRef {
    /** A document's key: its path. */
    public static final class Key {
        public Path path;
    }

    /** A slash-separated resource path. */
    public static final class Path {
        public List<String> segments;

        public String asString() {
            return String.join("/", segments);
        }
    }

    public Key key;
    public FirebaseFirestore firestore;
    public DatabaseRef database;
}
