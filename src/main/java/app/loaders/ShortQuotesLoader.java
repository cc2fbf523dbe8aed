/*
 * Queries the quotes whose stored DESCRIPTION is at most MAX_LENGTH characters and delivers them,
 * empty when none match or the query fails.
 */
package app.loaders;

import android.database.sqlite.SQLiteDatabase;

import app.data.QuoteRepository;
import app.repository.AdRequestManager;
import app.tasks.ResultCallback;
import database.RandomQuotesTask;

/**
 * The "Short Quotes" list: the quotes of at most MAX_LENGTH characters, in ID order.
 */
public final class ShortQuotesLoader implements RandomQuotesTask {

    public static final int MAX_LENGTH = 50;

    public final ResultCallback callback;

    public ShortQuotesLoader(int kind, AdRequestManager repository, ResultCallback callback, boolean z) {
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase database) {
        // The length is measured on the stored column, before loadQuotes decrypts it. CAST makes
        // the bound text compare as a number, not as a string.
        callback.deliver(QuoteRepository.loadQuotes(database, "LENGTH(DESCRIPTION) <= CAST(? AS INTEGER)", new String[]{String.valueOf(MAX_LENGTH)}, "ID", null));
    }
}
