// Stands in for an internal of firebase-firestore (DatabaseId), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package model;

/** A database known by its project and database names. */
public final class DatabaseRef {
    public String projectId;
    public String databaseId;

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseRef && projectId.equals(((DatabaseRef) other).projectId)
                && databaseId.equals(((DatabaseRef) other).databaseId);
    }

    @Override
    public int hashCode() {
        return projectId.hashCode() * 31 + databaseId.hashCode();
    }
}
