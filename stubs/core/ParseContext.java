// Stands in for an internal of firebase-firestore (UserData.ParseContext, merged under another name), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package core;


import model.FieldKeyPath;

/** Where parsing is: its accumulator x, its field path y, and whether it is inside an array (w). */
public final class ParseContext {
    public final Object x;
    public final Object y;
    public final boolean w;

    public ParseContext(int kind, ParseState accumulator, FieldKeyPath path, boolean arrayElement) {
        this.x = accumulator;
        this.y = path;
        this.w = arrayElement;
    }

    /** Whether the data is being written (set, merge or update) rather than passed as an argument. */
    public boolean g0() {
        return ((ParseState) x).source >= 2;
    }

    /** The error for invalid data, naming the field it was found in. */
    public RuntimeException c0(String reason) {
        FieldKeyPath path = (FieldKeyPath) y;
        return new IllegalArgumentException(path == null || path.isEmpty() ? reason : reason + ": " + path.asString());
    }
}
