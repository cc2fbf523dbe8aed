package app.repository;

import android.content.Context;

import ads.AdsProvider;
import app.data.QueryExecutor;
import executor.TaskExecutor;

/**
 * The local quotes repository of a screen or job: one database (dao, also reached as provider and
 * repository) and the executor that runs its list queries.
 */
public final class AdRequestManager {

    public final AdsProvider dao;
    public final AdsProvider provider;
    public final AdsProvider repository;
    public final QueryExecutor executor;

    public AdRequestManager(Context context) {
        dao = new AdsProvider(context);
        provider = dao;
        repository = dao;
        executor = new QueryExecutor(dao);
    }

    /**
     * Closes the database once the tasks queued before this call have run.
     */
    public void close() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                dao.close();
            }
        });
    }

    public void release() {
        close();
    }

    /**
     * Cleans a quote text read from the database: surrounding blanks go, and with html true the
     * line breaks become &lt;br&gt; for Html.fromHtml. A null text stays null.
     */
    public static String formatDescription(AdRequestManager repository, String text, boolean html) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        return html ? text.replace("\n", "<br>") : text;
    }
}
