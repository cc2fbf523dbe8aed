/*
 * Opens five screens under Robolectric after filling the static lists and selections on
 * MainActivity and the intent extras their caller would supply, then drives clicks and checks the
 * outcome. The tests cover pager position and favourites, related articles and the source link,
 * alarm scheduling, photo search against a local server, and the wallpaper grid's result. Lists go
 * through layout so that view holders exist before rows are clicked. Menu items are delivered by
 * building MenuItemClickHandler directly with a number and the activity. Because the MainActivity
 * fields are shared statics, each test fills what it reads itself.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Article;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import com.galnonia.positivelifequotes.models.QuoteImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.callbacks2.MenuItemClickHandler;
import app.quotes.support.AppStore;
import photos.PhotoSearchServer;

/**
 * The picture quote pager, the article reader, the reminders, the online photos and the wallpaper
 * screens, each opened with the extras and statics its starting screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Measuring with an unspecified spec and laying out at 1000 by 3000 pixels makes the
     * RecyclerView bind its visible rows; without it findViewHolderForAdapterPosition returns null
     * and the row click fails.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    @Test
    public void pictureQuotePagerFavouritesAndCredits() {
        // Three image quotes with ids 1 to 3, none a favourite; STORY_POS 1 opens the pager on the
        // second of them.
        MainActivity.imageQuoteList = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            QuoteImage quote = new QuoteImage();
            quote.setId(i);
            quote.setP("img" + i + ".jpg");
            quote.setA("Author " + i);
            quote.setAu("https://example.com/a" + i);
            quote.setFavourite("0");
            MainActivity.imageQuoteList.add(quote);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailQuoteImageActivity.class).putExtra("STORY_POS", 1);
        DetailQuoteImageActivity activity = Robolectric.buildActivity(DetailQuoteImageActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // Favouriting acts on the current page, so the quote at index 1 becomes a favourite in the
        // activity's storage.
        activity.findViewById(R.id.btn_favourite_image).performClick();
        assertTrue(activity.storage.isFavorite(MainActivity.imageQuoteList.get(1)));

        // The credit dialog shows the author of the current page: index 1 holds Author 2.
        new MenuItemClickHandler(0, activity).onMenuItemClick(new RoboMenuItem(R.id.menu_photo_credit));
        assertEquals("Author 2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.credit_author)).getText().toString());

        // currentPosition must follow a page change made on the pager itself, not only the
        // starting position.
        activity.viewPager.setCurrentItem(2);
        assertEquals(2, activity.currentPosition);
    }

    @Test
    public void articleReaderRelatedAndSource() {
        // Four articles are listed and the first is opened, so the related list is expected to
        // show the other three.
        MainActivity.articleList = new ArrayList();
        for (int i = 1; i <= 4; i++) {
            Article article = new Article();
            article.id = i;
            article.header = "Header " + i;
            article.title = "Text " + i;
            article.author = "Author";
            article.src = "https://example.com/" + i;
            MainActivity.articleList.add(article);
        }
        MainActivity.selectedArticle = (Article) MainActivity.articleList.get(0);
        DetailArticleActivity activity = Robolectric.buildActivity(DetailArticleActivity.class).setup().get();
        // Two seconds of looper time let posted and delayed work finish before the header, related
        // list and speech engine are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Header 1", activity.headerView.getText().toString());
        assertEquals(View.VISIBLE, activity.relatedLayout.getVisibility());
        assertEquals(3, activity.relatedAdapter.getItemCount());
        assertNotNull(activity.tts);

        // The source row opens a dialog whose txtSource entry starts ArticleSourceActivity with
        // the selected article's src in SOURCE_URL.
        activity.findViewById(R.id.ll_article_source).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSource).performClick();
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleSourceActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("https://example.com/1", source.getStringExtra("SOURCE_URL"));
    }

    @Test
    public void remindersAreSetEditedSwitchedOffAndDeleted() {
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStore store = AppStore.getInstance(activity);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // One add must give one stored alarm, one row and one scheduled AlarmManager entry; later
        // counts keep these three in step.
        activity.findViewById(R.id.notification_add_button).performClick();
        assertEquals(1, store.getAlarms().size());
        assertEquals(1, activity.alarmAdapter.getItemCount());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // selectedAlarm is set by hand because the edit and delete items act on it, not on a
        // clicked row.
        activity.selectedAlarm = activity.alarmAdapter.alarms.get(0);
        new MenuItemClickHandler(1, activity).onMenuItemClick(new RoboMenuItem(R.id.menu_edit_alarm));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 7:15; confirming edits the same stored alarm, so the count stays at
        // 1 and exactly one alarm stays scheduled, the old time replaced.
        picker.updateTime(7, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, store.getAlarms().size());
        LocalAlarm edited = (LocalAlarm) store.getAlarms().get(0);
        assertEquals(7, edited.getHour());
        assertEquals(15, edited.getMinute());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Switching off keeps the alarm stored but cancels its schedule and drops it from the
        // enabled count.
        activity.setAlarmEnabled(activity.alarmAdapter.alarms.get(0), false);
        assertEquals(0, activity.getEnabledNotificationCount());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.selectedAlarm = activity.alarmAdapter.alarms.get(0);
        // Deleting the selected alarm removes it from the store.
        new MenuItemClickHandler(1, activity).onMenuItemClick(new RoboMenuItem(R.id.menu_delete_alarm));
        assertEquals(0, store.getAlarms().size());
    }

    private static void waitForPhotos(OnlinePhotosListActivity activity) throws InterruptedException {
        // Polls isLoading every 100 ms for at most 100 rounds, about ten seconds, idling the
        // looper so the loaded result is delivered; on timeout it returns quietly and the size
        // checks fail instead.
        for (int i = 0; i < 100 && activity.isLoading; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlinePhotosSearchAndPick() throws Exception {
        // Port 0 lets PhotoSearchServer take a free port; photosBaseUrl is static, so pointing it
        // at the server sends the screen's requests there.
        PhotoSearchServer server = PhotoSearchServer.start(0);
        OnlinePhotosListActivity.photosBaseUrl = server.baseUrl();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePhotosListActivity.class).putExtra("TYPE", "unsplash");
            OnlinePhotosListActivity activity = Robolectric.buildActivity(OnlinePhotosListActivity.class, intent).setup().get();
            waitForPhotos(activity);
            // The opening load is expected to give five photos, and the search for ocean narrows
            // MainActivity.onlinePhotos to one.
            assertEquals(5, MainActivity.onlinePhotos.size());

            activity.searchView.setText("ocean");
            activity.searchPhotos();
            waitForPhotos(activity);
            assertEquals(1, MainActivity.onlinePhotos.size());

            layout(activity.contentView);
            View row = activity.contentView.findViewHolderForAdapterPosition(0).itemView;
            // Picking a photo must finish the screen with that photo's URL as the ONLINE_IMAGE_URL
            // result.
            row.findViewById(R.id.online_photo).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.onlinePhotos.get(0).getUrl(), shadowOf(activity).getResultIntent().getStringExtra("ONLINE_IMAGE_URL"));
        } finally {
            // Stopping in finally releases the server even when an assertion above fails.
            server.stop();
        }
    }

    @Test
    public void wallpaperGridReturnsThePosition() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(activity.getString(R.string.backgrounds), ((Toolbar) activity.findViewById(R.id.app_toolbar_id)).getTitle().toString());
        RecyclerView grid = activity.findViewById(R.id.wallpapers_list_id);
        layout(grid);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Clicking the fourth cell must return position 3; the default of -1 tells a missing extra
        // apart from position 0.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("WALLPAPER_POSITION", -1));
    }
}
