// Stands in for an internal of firebase-firestore (DatabaseId), so that the kept DatabaseInfo toString role of app.core.TypedHolder compiles.
package app.model;

/** A database known by its project and database names. */
public final class DbId {
    public final String projectId;
    public final String databaseId;

    public DbId(String projectId, String databaseId) {
        this.projectId = projectId;
        this.databaseId = databaseId;
    }

    @Override
    public String toString() {
        return "DatabaseId(" + projectId + ", " + databaseId + ")";
    }
}
