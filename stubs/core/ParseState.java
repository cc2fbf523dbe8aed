// Stands in for an internal of firebase-firestore (UserData.ParseAccumulator), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package core;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * What parsing collects: the source (2 merge set, 3 update, 4 set, 5 set allowing nested arrays,
 * others arguments), the written paths and the field transforms.
 */
public final class ParseState {
    public final int source;
    public final Object fieldMask = new HashSet<>();
    public final Object transforms = new ArrayList<>();

    public ParseState(int source, int depth) {
        this.source = source;
    }
}
