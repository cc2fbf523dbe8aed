// Stands in for an internal of firebase-database (NodeFilter), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package m4;

import o4.c_2;
import o4.k_2;
import o4.l_2;
import o4.r_2;

/** Filters the changes applied to an indexed node. */
public interface b_2 {
    l_2 a(l_2 indexedNode, c_2 key, r_2 newChild, g4.g_2 affectedPath, a_2 source, C4.q_2 accumulator);

    l_2 q(l_2 oldSnap, l_2 newSnap, C4.q_2 accumulator);

    l_2 l(l_2 indexedNode, r_2 newPriority);

    k_2 k();

    b_2 c();

    boolean f();
}
