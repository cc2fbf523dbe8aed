package app.loaders;

import android.database.sqlite.SQLiteDatabase;

import app.data.QuoteRepository;
import app.repository.AdRequestManager;
import app.tasks.ResultCallback;
import database.RandomQuotesTask;

/**
 * The "Positive Life Quotes" list: every quote of the positive categories (the ones the Random list draws from), in ID order.
 */
public final class PositiveQuotesLoader implements RandomQuotesTask {

    public final ResultCallback callback;

    public PositiveQuotesLoader(AdRequestManager repository, int kind, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase database) {
        callback.deliver(QuoteRepository.loadQuotes(database, "CATEGORY_ID IN (?, ?, ?, ?, ?, ?)", new String[]{"1300", "1207", "1183", "1166", "1187", "1173"}, "ID", null));
    }
}
