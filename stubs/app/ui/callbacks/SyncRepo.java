// Stands in for an internal of firebase-database (Repo), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

import android.util.Log;

import app.errors.WriteError;

import java.util.List;

/** The sync tree and clock of a repo; told the paths to refresh and the events to post. */
public final class SyncRepo {
    public Object syncTree;
    public Object clock;

    public static void logResult(SyncRepo repo, String operation, NodePath path, WriteError error) {
        if (error != null && error.code != WriteError.DATA_STALE && error.code != WriteError.WRITE_CANCELED) {
            Log.w("SyncRepo", operation + " failed at " + path + ": " + error);
        }
    }

    public void refreshPath(NodePath path) {
    }

    public void postEvents(List<?> events) {
    }
}
