package requests;

import android.database.sqlite.SQLiteDatabase;

import app.data.QuoteRepository;
import app.repository.AdRequestManager;
import app.tasks.ResultCallback;
import database.RandomQuotesTask;

/**
 * One quote picked at random, for today's quote and the daily reminder: a list of one, or empty.
 */
public final class TaskRequest implements RandomQuotesTask {

    public final ResultCallback callback;

    public TaskRequest(int kind, AdRequestManager repository, ResultCallback callback, boolean z) {
        this.callback = callback;
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase sQLiteDatabase) {
        callback.deliver(QuoteRepository.loadQuotes(sQLiteDatabase, null, null, "RANDOM()", "1"));
    }
}
