package holder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DatabaseInitializer;

/**
 * Opens the local quotes database for a job without a screen: mode 0 reads, mode 1 also writes.
 */
public final class ActivityHolder {

    public final Context context;
    public int mode;

    public ActivityHolder(Context context, int kind, byte mode) {
        this.context = context;
        this.mode = mode;
    }

    public SQLiteDatabase open() {
        SQLiteDatabase database = DatabaseInitializer.open(context);
        if (database != null && mode == 0) {
            database.close();
            database = SQLiteDatabase.openDatabase(DatabaseInitializer.databaseFile(context).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }
}
