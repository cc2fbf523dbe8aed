package executor;

import ads.AdsProvider;
import app.quotes.support.AppUtils;
import database.RandomQuotesTask;

/**
 * Runs a database task with the database that an earlier task on TaskExecutor opened into the
 * provider. Kind 1 closes that database afterwards, for a one-off job such as a message.
 */
public final class QueryResultListener implements Runnable {

    public final AdsProvider provider;
    public final RandomQuotesTask task;
    public final int kind;

    public QueryResultListener(AdsProvider provider, RandomQuotesTask task, int kind) {
        this.provider = provider;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            task.loadRandomQuotes(provider.getDatabase());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        if (kind == 1) {
            provider.close();
        }
    }
}
