// Stands in for an internal of work-runtime (WorkTagDao_Impl's delete-by-work-spec statement), so that the kept WorkTagDao role of app.core.TypedHolder compiles.
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes the tags of one work spec. */
public final class DatabaseQuery extends SharedSQLiteStatement {
    public DatabaseQuery(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
