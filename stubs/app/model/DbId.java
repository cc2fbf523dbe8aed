// Stands in for an internal of firebase-firestore (DatabaseId), so that the kept DatabaseInfo toString role of app.core.TypedHolder compiles.
package app.model;

/** A database known by its project and database names. */
public final class DbId {
    public String projectId;
    public String databaseId;

    @Override
    public String toString() {
        return projectId + "/" + databaseId;
    }
}
