package executor;

import app.data.QuoteRepository;
import app.quotes.support.AppUtils;
import database.ColumnUpdate;

/**
 * Writes one column update to the quotes database (kind 1: set the column of the row with the
 * given ID). Queued on TaskExecutor, so it runs off the main thread.
 */
public class UpdateTask implements Runnable {

    public final QuoteRepository dao;
    public final ColumnUpdate update;

    public UpdateTask(QuoteRepository dao, ColumnUpdate update, int kind) {
        this.dao = dao;
        this.update = update;
    }

    @Override
    public void run() {
        try {
            dao.update(update);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
