// Stands in for an internal of firebase-database (ChildChangeAccumulator), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package C4;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the last change for each child key, in the order keys were first changed. */
public final class q_2 {
    public final Map<o4.c_2, l4.c_2> changes = new LinkedHashMap<>();

    public void b(l4.c_2 change) {
        changes.put(change.childKey, change);
    }
}
