// Stands in for an internal of firebase-database (CompleteChildSource), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package m4;

import o4.c_2;
import o4.r_2;

/** Gives a complete child when one is known, or null. */
public interface a_2 {
    r_2 getCompleteChild(c_2 key);
}
