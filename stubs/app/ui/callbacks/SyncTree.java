// Stands in for an internal of firebase-database (SyncTree), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

import app.util.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The pending user writes by write id; acknowledging one gives the events it causes. */
public final class SyncTree {
    /** Runs work as one transaction: one at a time. */
    public static final class Persistence {
        public synchronized Object runInTransaction(Callable<?> work) {
            try {
                return work.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final Persistence persistence = new Persistence();
    public final Map<Long, NodePath> pendingWrites = new HashMap<>();

    /** Drops the write; each event names the path and whether the write was acknowledged or reverted. */
    public synchronized List<String> ackUserWrite(long writeId, boolean revert, Clock clock) {
        NodePath path = pendingWrites.remove(writeId);
        if (path == null) {
            return Collections.emptyList();
        }
        List<String> events = new ArrayList<>();
        events.add((revert ? "revert " : "ack ") + path + " at " + clock.millis());
        return events;
    }
}
