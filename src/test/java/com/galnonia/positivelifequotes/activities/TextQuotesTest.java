/*
 * Opens TextQuotesListActivity with the dashboard's category name and id and checks its rows
 * against the bundled database. Loading and favourite writes run through TaskExecutor. drain and
 * favourite each queue a task behind that work and wait on a latch, so they expect tasks to run in
 * the order they were queued. openList drains, lets delayed UI steps settle, asserts no error view
 * is showing and lays the list out. Rows are reached through view holders, and the loaded quotes
 * are read back from MainActivity.cachedStories.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.base.DatabaseInitializer;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import executor.TaskExecutor;

/**
 * The text quote list of a category, opened with the extras the dashboard sends: its quotes come
 * from the bundled database, and each row copies, favourites, renders for sharing and opens the
 * quote editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TextQuotesTest {

    /** Waits for the database thread, then runs what it posted to the main thread. */
    static void drain() throws InterruptedException {
        // The latch opens only when the executor reaches this task, after everything queued before
        // it; 10 seconds bounds the wait, and idle then delivers what those tasks posted.
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The FAVOURITE column of a row, read on the database thread after the queued writes. */
    static String favourite(int id) throws InterruptedException {
        final String[] value = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(() -> {
            // The query runs on the executor so it sees any favourite write queued by a click; the
            // cursor closes through try-with-resources, then the database.
            SQLiteDatabase db = DatabaseInitializer.open(RuntimeEnvironment.getApplication());
            try (Cursor cursor = db.rawQuery("SELECT FAVOURITE FROM QUOTE_DETAILS WHERE ID = ?", new String[]{String.valueOf(id)})) {
                cursor.moveToFirst();
                value[0] = cursor.getString(0);
            }
            db.close();
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A one-slot array carries the value out of the lambda, and the latch makes that write
        // visible here before it is returned.
        return value[0];
    }

    private static TextQuotesListActivity openList(String name, String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextQuotesListActivity.class)
                .putExtra("MAIN_CATEGORY_NAME", name).putExtra("MAIN_CATEGORY_ID", id);
        TextQuotesListActivity activity = Robolectric.buildActivity(TextQuotesListActivity.class, intent).setup().get();
        // Draining first lets the quotes loaded on the database thread reach the adapter.
        drain();
        // once loaded, nothing covers the list or its empty message: errors go to the snackbar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils.delayMillis));
        ArrayList<View> covers = new ArrayList<>();
        // findViewsWithText gathers every view showing the something_went_wrong text; each must be
        // hidden.
        activity.getWindow().getDecorView().findViewsWithText(covers, activity.getString(R.string.something_went_wrong), View.FIND_VIEWS_WITH_TEXT);
        for (View cover : covers) assertFalse(cover.isShown());
        // A fixed 1000 by 3000 layout binds the first rows so row can reach their view holders.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 3000);
        return activity;
    }

    private static View row(TextQuotesListActivity activity, int position) {
        // Only bound positions have a holder; for any other position this returns null and reading
        // itemView fails.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryListCopiesAQuote() throws Exception {
        // Category id 1187 with the name Kindness must give four quotes, each with typeId 1187.
        TextQuotesListActivity activity = openList("Kindness", "1187");
        assertEquals(4, activity.quoteAdapter.getItemCount());
        Quote first = MainActivity.cachedStories.get(0);
        assertEquals(1187, first.typeId);

        row(activity, 0).findViewById(R.id.copy_to_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the quote's description.
        assertEquals(first.getDescription(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favouriteIsWrittenToTheDatabase() throws Exception {
        // Id 0 with this plain name must load 24 quotes.
        TextQuotesListActivity activity = openList("Positive Life Quotes", "0");
        assertEquals(24, activity.quoteAdapter.getItemCount());
        Quote quote = MainActivity.cachedStories.get(1);

        // The first click sets favourite to 1 in memory and in the table, the second sets 0, and
        // the third sets 1 again, so Favourites then lists exactly this quote.
        row(activity, 1).findViewById(R.id.btn_like).performClick();
        assertEquals("1", quote.getFavourite());
        assertEquals("1", favourite(quote.id));

        row(activity, 1).findViewById(R.id.btn_like).performClick();
        assertEquals("0", favourite(quote.id));
        row(activity, 1).findViewById(R.id.btn_like).performClick();

        TextQuotesListActivity favourites = openList("Favourites", "0");
        assertEquals(1, favourites.quoteAdapter.getItemCount());
        assertEquals(quote.id, MainActivity.cachedStories.get(0).id);
    }

    @Test
    public void shareRendersTheRowIntoThePreview() throws Exception {
        TextQuotesListActivity activity = openList("Short Quotes", "0");
        // Nulling shareBitmap means the non-null check below proves this click rendered a new
        // bitmap.
        MainActivity.shareBitmap = null;
        row(activity, 0).findViewById(R.id.share_options).performClick();
        Intent preview = null;
        // Polls at most 100 times at 50 ms, about five seconds, because the click does not start
        // the preview at once.
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(preview);
        assertEquals(QuotePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("TEXT_QUOTE", preview.getStringExtra("FROM"));
        assertNotNull(MainActivity.shareBitmap);
    }

    @Test
    public void rowOpensTheEditorWithTheQuote() throws Exception {
        TextQuotesListActivity activity = openList("Random", "0");
        // Random shows the mixed_quotes_title string in the toolbar rather than the name it was
        // opened with.
        assertEquals(activity.getString(R.string.mixed_quotes_title), activity.toolbar.getTitle().toString());
        Quote quote = MainActivity.cachedStories.get(2);
        row(activity, 2).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's position, its id as a string, description, favourite flag and background id
        // all travel as extras to DetailActivity.
        assertEquals(2, detail.getIntExtra("STORY_POS", -1));
        assertEquals(String.valueOf(quote.id), detail.getStringExtra("STORY_ID"));
        assertEquals(quote.getDescription(), detail.getStringExtra("STORY_DESCRIPTION"));
        assertEquals(quote.getFavourite(), detail.getStringExtra("STORY_FAVOURITE"));
        assertEquals(quote.getBackgroundId(), detail.getIntExtra("STORY_BG_ID", -1));

        // the editor opens on the background the row showed
        Constants.backgroundIndex = 0;
        // Clearing the colour and image URL statics, with the index reset, leaves the background
        // id extra as what decides the editor's background.
        MainActivity.backgroundColorHex = "";
        MainActivity.backgroundImageUrl = "";
        DetailActivity editor = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // The expected drawable is BACKGROUNDS at the id modulo its length, so ids past the end
        // wrap: were there 10 entries, id 13 would give index 3.
        assertEquals(Constants.BACKGROUNDS[quote.getBackgroundId() % Constants.BACKGROUNDS.length],
                shadowOf(editor.backgroundImageView.getDrawable()).getCreatedFromResId());
        assertEquals(quote.getDescription(), editor.quoteTextView.getText().toString());
    }

    @Test
    public void emptyFavouritesShowTheEmptyLayout() throws Exception {
        TextQuotesListActivity activity = openList("Favourites", "0");
        // With no favourite set in this test, the empty layout shows and the list gets no adapter
        // at all.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_layout).getVisibility());
        assertNull(activity.recyclerView.getAdapter());
    }
}
