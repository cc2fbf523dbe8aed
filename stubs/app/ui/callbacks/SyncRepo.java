// Stands in for an internal of firebase-database (Repo), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

import android.util.Log;

import app.errors.WriteError;

import java.util.ArrayList;
import java.util.List;

/** The sync tree and clock of a repo, the paths it refreshed and the events it posted. */
public final class SyncRepo {
    public final Object syncTree;
    public final Object clock;
    public final List<NodePath> refreshed = new ArrayList<>();
    public final List<Object> posted = new ArrayList<>();

    public SyncRepo(SyncTree syncTree, app.util.Clock clock) {
        this.syncTree = syncTree;
        this.clock = clock;
    }

    public static void logResult(SyncRepo repo, String operation, NodePath path, WriteError error) {
        if (error != null && error.code != WriteError.DATA_STALE && error.code != WriteError.WRITE_CANCELED) {
            Log.w("RepoOperation", operation + " at " + path + " failed: " + error);
        }
    }

    public synchronized void refreshPath(NodePath path) {
        refreshed.add(path);
    }

    public synchronized void postEvents(List<?> events) {
        posted.addAll(events);
    }
}
