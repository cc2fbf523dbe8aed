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
 * Adds quotes received in a message to QUOTE_DETAILS. A quote whose ID is already there is left
 * as it is, with its READ and FAVOURITE marks. The callback gets the number of rows added.
 */
public final class ItemTask implements RandomQuotesTask {

    public final ArrayList<Quote> quotes;
    public final ResultCallback callback;

    public ItemTask(ArrayList<Quote> quotes, int kind, ResultCallback callback) {
        this.quotes = quotes;
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase sQLiteDatabase) {
        int added = 0;
        try {
            for (Quote quote : quotes) {
                ContentValues values = new ContentValues();
                values.put("ID", quote.id);
                values.put("CATEGORY_ID", quote.typeId);
                values.put("DESCRIPTION", quote.description);
                values.put("READ", quote.read);
                values.put("FAVOURITE", quote.favourite);
                values.put("NOTES", quote.notes);
                if (sQLiteDatabase.insertWithOnConflict(QuoteRepository.TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                    added++;
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        callback.deliver(added);
    }
}
