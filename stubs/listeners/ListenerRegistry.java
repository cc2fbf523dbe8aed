// Stands in for an internal of gms/firebase (a locked set of pending task sources), so that the kept kind 1 listener role of app.holder.RemoteConfigHandler compiles.
package listeners;

import java.util.HashSet;
import java.util.Set;

/** Pending task sources, changed only under lock. */
public class ListenerRegistry {
    public final Object lock = new Object();
    public final Set<Object> listeners = new HashSet<>();
}
