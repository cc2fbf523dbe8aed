/*
 * Used as a RandomQuotesTask on the database thread. It queries quotes whose CATEGORY_ID equals
 * categoryId, binding the id to the "?" placeholder, orders them by ID and passes the loaded rows
 * to the callback.
 */
package app.base;

import android.database.sqlite.SQLiteDatabase;

import app.data.QuoteRepository;
import app.repository.AdRequestManager;
import app.tasks.ResultCallback;
import database.RandomQuotesTask;

/**
 * The quotes of one category, by its CATEGORY_ID, in ID order.
 */
public final class CategoryQuotesLoader implements RandomQuotesTask {

    public final String categoryId;
    public final ResultCallback callback;

    public CategoryQuotesLoader(AdRequestManager repository, String categoryId, ResultCallback callback) {
        this.categoryId = categoryId;
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase database) {
        // The id is passed as a selection argument, so its value is never joined into the SQL
        // text.
        callback.deliver(QuoteRepository.loadQuotes(database, "CATEGORY_ID = ?", new String[]{categoryId}, "ID", null));
    }
}
