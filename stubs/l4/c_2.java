// Stands in for an internal of firebase-database (Change), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package l4;

import o4.l_2;

/** A change to a child: type 1 removed, 2 added, 4 changed; with the node and the old node. */
public final class c_2 {
    public final int type;
    public final l_2 indexedNode;
    public final o4.c_2 childKey;
    public final l_2 oldIndexedNode;

    public c_2(int type, l_2 indexedNode, o4.c_2 childKey, l_2 oldIndexedNode) {
        this.type = type;
        this.indexedNode = indexedNode;
        this.childKey = childKey;
        this.oldIndexedNode = oldIndexedNode;
    }
}
