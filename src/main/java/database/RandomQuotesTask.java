package database;

import android.database.sqlite.SQLiteDatabase;

/**
 * A task run against the open quotes database. The method is named after its first use, the
 * Random category; every query and write task of the repository runs through it.
 */
public interface RandomQuotesTask {

    void loadRandomQuotes(SQLiteDatabase sQLiteDatabase);
}
