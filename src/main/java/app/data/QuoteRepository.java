package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnonia.positivelifequotes.models.Quote;

import java.util.ArrayList;

import app.base.DatabaseInitializer;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.repository.AdRequestManager;
import database.ColumnUpdate;

/**
 * Reads and writes the QUOTE_DETAILS table of the local quotes database. The database opens on
 * first use when a context was given, or is handed in with setDatabase.
 */
public class QuoteRepository {

    public static final String TABLE = "QUOTE_DETAILS";

    public final Context context;
    public SQLiteDatabase database;

    public QuoteRepository(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public synchronized SQLiteDatabase getDatabase() {
        if ((database == null || !database.isOpen()) && context != null) {
            database = DatabaseInitializer.open(context);
        }
        return database;
    }

    public synchronized void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Sets one column of the row whose ID matches; returns the number of rows changed.
     */
    public int update(ColumnUpdate update) {
        ContentValues values = new ContentValues();
        values.put(update.column, update.value);
        return getDatabase().update(TABLE, values, "ID = ?", new String[]{update.id});
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    /**
     * Runs a query on QUOTE_DETAILS and reads each row into a Quote, its text passed through
     * AdManager.decrypt as the Random loader does. A row whose text cannot be read is left out.
     */
    public static ArrayList<Quote> loadQuotes(SQLiteDatabase db, String selection, String[] selectionArgs,
                                              String orderBy, String limit) {
        ArrayList<Quote> quotes = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, null, selection, selectionArgs, null, null, orderBy, limit);
            int id = cursor.getColumnIndex("ID");
            int categoryId = cursor.getColumnIndex("CATEGORY_ID");
            int description = cursor.getColumnIndex("DESCRIPTION");
            int read = cursor.getColumnIndex("READ");
            int favourite = cursor.getColumnIndex("FAVOURITE");
            int author = cursor.getColumnIndex("AUTHOR");
            int notes = cursor.getColumnIndex("NOTES");
            while (cursor.moveToNext()) {
                String text;
                try {
                    text = AdManager.decrypt(AppUtils.key, cursor.getString(description));
                } catch (Exception e) {
                    text = null;
                }
                if (text == null) {
                    continue;
                }
                Quote quote = new Quote();
                quote.id = cursor.getInt(id);
                quote.typeId = cursor.getInt(categoryId);
                quote.description = AdRequestManager.formatDescription(null, text, false);
                quote.status = cursor.getString(read);
                quote.read = cursor.getString(read);
                quote.favourite = cursor.getString(favourite);
                quote.author = author < 0 ? null : cursor.getString(author);
                quote.notes = notes < 0 ? null : cursor.getString(notes);
                quotes.add(quote);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return quotes;
    }
}
