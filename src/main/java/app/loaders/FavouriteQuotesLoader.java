/*
 * Loads the favourite quotes on whichever thread calls loadRandomQuotes and hands them to the
 * callback. The list is empty when nothing matches or the query fails.
 */
package app.loaders;

import android.database.sqlite.SQLiteDatabase;

import app.data.QuoteRepository;
import app.repository.AdRequestManager;
import app.tasks.ResultCallback;
import database.RandomQuotesTask;

/**
 * The "Favourites" list: the quotes marked FAVOURITE, in ID order.
 */
public final class FavouriteQuotesLoader implements RandomQuotesTask {

    public final ResultCallback callback;

    public FavouriteQuotesLoader(int kind, AdRequestManager repository, ResultCallback callback, boolean z) {
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase database) {
        // FAVOURITE is matched against the string "1".
        callback.deliver(QuoteRepository.loadQuotes(database, "FAVOURITE = ?", new String[]{"1"}, "ID", null));
    }
}
