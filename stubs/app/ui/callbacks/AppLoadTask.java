// Stands in for an internal of firebase-database (the pending user write), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

/** A user write: its path and its write id. */
public final class AppLoadTask {
    public NodePath path;
    public long writeId;
}
