// Stands in for an internal of firebase-database (Path), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package g4;

import o4.c_2;

import java.util.List;

/** A path of child keys. */
public final class g_2 {
    public List<c_2> segments;
}
