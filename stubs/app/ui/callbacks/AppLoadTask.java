// Stands in for an internal of firebase-database (the pending user write), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

/** A user write: its path and its write id. */
public final class AppLoadTask {
    public final NodePath path;
    public final long writeId;

    public AppLoadTask(NodePath path, long writeId) {
        this.path = path;
        this.writeId = writeId;
    }
}
