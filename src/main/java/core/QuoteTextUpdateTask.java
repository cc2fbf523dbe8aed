/*
 * Writes only the DESCRIPTION column, so READ, FAVOURITE and the other columns of each matched row
 * keep their values. The updates run one by one without a transaction, so any row written before a
 * failure stays written.
 */
package core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galnonia.positivelifequotes.models.Quote;

import java.util.ArrayList;

import app.data.QuoteRepository;
import app.quotes.support.AppUtils;
import app.tasks.ResultCallback;
import database.RandomQuotesTask;

/**
 * Replaces the text of quotes already in QUOTE_DETAILS, matched by ID. The callback gets the
 * number of rows changed.
 */
public final class QuoteTextUpdateTask implements RandomQuotesTask {

    public final ArrayList<Quote> quotes;
    public final ResultCallback callback;

    /**
     * kind and z are not stored; only the quotes and the callback affect the work.
     */
    public QuoteTextUpdateTask(int kind, ArrayList<Quote> quotes, ResultCallback callback, boolean z) {
        this.quotes = quotes;
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase sQLiteDatabase) {
        int changed = 0;
        try {
            for (Quote quote : quotes) {
                ContentValues values = new ContentValues();
                values.put("DESCRIPTION", quote.description);
                // update() returns 0 when no row has the ID. For example, three quotes with one
                // unknown ID deliver 2.
                changed += sQLiteDatabase.update(QuoteRepository.TABLE, values, "ID = ?", new String[]{String.valueOf(quote.id)});
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // After an exception the count so far is still delivered, so the callback always runs.
        callback.deliver(changed);
    }
}
