package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.galnonia.positivelifequotes.models.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.base.CategoryQuotesLoader;
import app.loaders.FavouriteQuotesLoader;
import app.tasks.ResultCallback;
import database.ColumnUpdate;
import executor.TaskExecutor;
import executor.UpdateTask;

/**
 * The bundled quotes database read through the app's repository: a category's quotes, and a quote
 * marked favourite that then shows in the Favourites list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {

    private static final class Collect extends ResultCallback {
        ArrayList<Quote> quotes;

        @Override
        public void onResult(Serializable value) {
            quotes = (ArrayList<Quote>) value;
        }
    }

    /** Waits for the database thread, then runs what it posted to the main thread. */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsCategoryAndMarksFavourite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdRequestManager repository = new AdRequestManager(context);

        Collect category = new Collect();
        repository.executor.execute(new CategoryQuotesLoader(repository, "1207", category));
        drain();
        assertEquals(4, category.quotes.size());
        Quote first = category.quotes.get(0);
        assertEquals(1207, first.typeId);
        assertEquals("0", first.getFavourite());

        TaskExecutor.execute(new UpdateTask(repository.dao, new ColumnUpdate("FAVOURITE", "1", String.valueOf(first.id)), 1));
        Collect favourites = new Collect();
        repository.executor.execute(new FavouriteQuotesLoader(26, repository, favourites, false));
        drain();
        assertEquals(1, favourites.quotes.size());
        assertEquals(first.id, favourites.quotes.get(0).id);
        assertEquals(first.getDescription(), favourites.quotes.get(0).getDescription());

        repository.close();
        drain();
    }
}
