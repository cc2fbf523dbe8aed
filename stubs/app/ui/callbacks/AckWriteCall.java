// Stands in for an internal of firebase-database (the ack-write transaction), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

import app.util.Clock;

import java.util.List;
import java.util.concurrent.Callable;

/** Acknowledges one write on the sync tree, reverting it when it failed. */
public final class AckWriteCall implements Callable<List<String>> {
    private final SyncTree tree;
    private final long writeId;
    private final boolean revert;
    private final Clock clock;

    public AckWriteCall(SyncTree tree, long writeId, boolean revert, Clock clock) {
        this.tree = tree;
        this.writeId = writeId;
        this.revert = revert;
        this.clock = clock;
    }

    @Override
    public List<String> call() {
        return tree.ackUserWrite(writeId, revert, clock);
    }
}
