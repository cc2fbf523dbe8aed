// Stands in for an internal of firebase-firestore (DocumentReference), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

import com.google.firebase.firestore.FirebaseFirestore;

import model.DatabaseRef;

import java.util.List;

/** A document reference: its key, and the database and instance it was made from. */
public final class DocRef {
    /** A document's key: its path. */
    public static final class Key {
        public final Path path;

        public Key(Path path) {
            this.path = path;
        }
    }

    /** A slash-separated resource path. */
    public static final class Path {
        public final List<String> segments;

        public Path(List<String> segments) {
            this.segments = segments;
        }

        public String asString() {
            return String.join("/", segments);
        }
    }

    public final Key key;
    public final FirebaseFirestore firestore;
    public final DatabaseRef database;

    public DocRef(Key key, FirebaseFirestore firestore, DatabaseRef database) {
        this.key = key;
        this.firestore = firestore;
        this.database = database;
    }
}
