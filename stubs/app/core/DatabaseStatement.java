// Stands in for an internal of work-runtime (WorkTagDao_Impl's WorkTag insertion adapter), so that the kept WorkTagDao role of app.core.TypedHolder compiles.
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

/** Inserts WorkTag rows, ignoring one already there. */
public final class DatabaseStatement extends EntityInsertionAdapter<WorkTag> {
    public DatabaseStatement(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkTag entity) {
        if (entity.getTag() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getTag());
        }
        if (entity.getWorkSpecId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getWorkSpecId());
        }
    }
}
