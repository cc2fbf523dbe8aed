// Stands in for an internal of firebase-database (Change), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package l4;

import o4.l_2;

/** A change to a child (type 1 removed, 2 added, 4 changed, with the node and the old node), known by its child key. */
public final class c_2 {
    public final o4.c_2 childKey;

    public c_2(int type, l_2 indexedNode, o4.c_2 childKey, l_2 oldIndexedNode) {
        this.childKey = childKey;
    }
}
