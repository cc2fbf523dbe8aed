package ads;

import android.content.Context;

import app.data.QuoteRepository;
import database.RandomQuotesTask;
import executor.TaskExecutor;

/**
 * The quotes database of one repository together with the thread its tasks run on.
 */
public final class AdsProvider extends QuoteRepository {

    /**
     * Without a context: the database is handed in with setDatabase before any task runs.
     */
    public AdsProvider() {
        super(null);
    }

    public AdsProvider(Context context) {
        super(context);
    }

    /**
     * Runs the task on the database thread; the task hands its result to its callback.
     */
    public void submit(final RandomQuotesTask task) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.loadRandomQuotes(getDatabase());
            }
        });
    }
}
