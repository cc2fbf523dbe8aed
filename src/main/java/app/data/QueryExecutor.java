package app.data;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import database.RandomQuotesTask;
import executor.TaskExecutor;

/**
 * Runs the list queries of a screen: the database opens on the database thread, then the task runs
 * on the main thread, where its callback fills the screen's list.
 */
public final class QueryExecutor {

    public final QuoteRepository repository;

    public QueryExecutor(QuoteRepository repository) {
        this.repository = repository;
    }

    public void execute(final RandomQuotesTask task) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final SQLiteDatabase database = repository.getDatabase();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.loadRandomQuotes(database);
                    }
                });
            }
        });
    }
}
