package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adapters.QuoteCategoryAdapter;
import app.base.DatabaseInitializer;
import executor.TaskExecutor;

/**
 * Each dashboard tile and entry opens its
 * screen with the extras that screen reads. The device is offline, as nothing here is served.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void offline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Waits for the database thread, then runs what it posted to the main thread. */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(MainActivity activity, Class<?> screen) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tilesAndEntriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // runs the posted dashboard steps, the delayed ones included
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        RecyclerView categories = activity.findViewById(R.id.rv_category_list);
        QuoteCategoryAdapter adapter = (QuoteCategoryAdapter) categories.getAdapter();
        assertEquals(2, adapter.getItemCount());
        QuoteCategoryAdapter.TileHolder text = adapter.onCreateViewHolder(categories, 0);
        adapter.onBindViewHolder(text, 0);
        text.itemView.performClick();
        assertEquals("Positive Life Quotes", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        QuoteCategoryAdapter.TileHolder pictures = adapter.onCreateViewHolder(categories, 0);
        adapter.onBindViewHolder(pictures, 1);
        pictures.itemView.performClick();
        assertEquals("Quote Wallpapers", next(activity, PictureQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));

        activity.findViewById(R.id.tv_cat_short_quotes).performClick();
        assertEquals("Short Quotes", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        activity.findViewById(R.id.tv_cat_random).performClick();
        assertEquals("Random", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        activity.findViewById(R.id.tv_cat_favourites).performClick();
        assertEquals("Favourites", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        activity.findViewById(R.id.tv_cat_picture_favourites).performClick();
        assertEquals("Favourites", next(activity, PictureQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));

        activity.findViewById(R.id.tv_menu_articles).performClick();
        next(activity, ArticlesListActivity.class);
        activity.findViewById(R.id.tv_menu_videos).performClick();
        next(activity, VideoListActivity.class);
        activity.findViewById(R.id.tv_menu_reminders).performClick();
        next(activity, NotificationListActivity.class);
        activity.findViewById(R.id.tv_menu_settings).performClick();
        next(activity, SettingsActivity.class);
        activity.findViewById(R.id.tv_menu_about).performClick();
        next(activity, AboutActivity.class);
        activity.findViewById(R.id.tv_menu_credits).performClick();
        next(activity, CreditsActivity.class);
    }

    @Test
    public void todaysQuoteComesFromTheDatabase() throws Exception {
        DatabaseInitializer.copyDatabase(RuntimeEnvironment.getApplication(), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drain();
        assertNotNull(activity.story);

        activity.findViewById(R.id.card_today_quote).performClick();
        Intent intent = next(activity, DetailActivity.class);
        assertEquals(activity.story.getDescription(), intent.getStringExtra("STORY_DESCRIPTION"));
        assertEquals("" + activity.story.getId(), intent.getStringExtra("STORY_ID"));
    }
}
