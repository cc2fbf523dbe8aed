/*
 * Keeps the app's SharedPreferences data (favourite quote images and local alarms stored as Gson
 * JSON arrays, plus single int, string and boolean values) and also acts as a Firebase listener
 * and a random-quote loader, depending on which constructor built it and what primary and
 * secondary hold. getInstance builds the shared preferences store once. The list methods read the
 * whole JSON array, change it and write it back with commit. onDataChange and onCancelled expect a
 * RecyclerView in primary and a MainActivity in secondary, while loadRandomQuotes expects a
 * ResultCallback in primary and an AdRequestManager in secondary.
 */
package app.quotes.support;

import adapters.QuoteImageAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.Analytics;
import app.repository.AdRequestManager;

import app.tasks.ResultCallback;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.models.QuoteImage;

import database.RandomQuotesTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

// One class serving several roles; "kind" tells which role an instance plays
// and what "primary" and "secondary" hold.
public final class AppStore implements ValueEventListener, RandomQuotesTask {
    /**
     * Set only by getInstance; reload reads it and does nothing while it is still null.
     */
    public static AppStore instance;
    public final int kind;
    public Object primary;
    public Object secondary;
    /**
     * The SharedPreferences of the store built by getInstance, under the names its callers use;
     * each holds the same object as primary.
     */
    public Object preferences;
    public Object prefs;
    public Object store;

    /**
     * Leaves primary and secondary null; getInstance fills them right after, and the flag is not
     * used.
     */
    public AppStore(int kind, boolean z) {
        this.kind = kind;
    }

    public AppStore(int kind) {
        this.kind = kind;
        // Every kind gets two fresh AtomicLong values.
        this.primary = new AtomicLong();
        this.secondary = new AtomicLong();
    }

    // The stored key is Base64-encoded until it has its 16-character form.
    public static void decodeKey() {
        try {
            // With flag 0 (Base64.DEFAULT) the decoded bytes become the new key; a decode failure
            // is logged and the key stays as it was.
            if (AppUtils.key.length() != 16) {
                AppUtils.key = new String(Base64.decode(AppUtils.key, 0));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private final void handleError(Throwable error) {
    }

    /**
     * Builds the store only on the first call; later calls ignore the context they pass in.
     * Holding the application context keeps the singleton from pinning an Activity. One editor is
     * created here and shared by putIntPref, putStringPref and putBooleanPref.
     */
    public static synchronized AppStore getInstance(Context context) {
        AppStore appStore;
        synchronized (AppStore.class) {
            if (instance == null) {
                AppStore newStore = new AppStore(0, false);
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(Analytics.PREFS, Context.MODE_PRIVATE);
                newStore.primary = sharedPreferences;
                newStore.preferences = sharedPreferences;
                newStore.prefs = sharedPreferences;
                newStore.store = sharedPreferences;
                // The single editor is kept in secondary, so the put*Pref methods work only on
                // this store; other kinds hold different objects there and the cast would fail.
                newStore.secondary = sharedPreferences.edit();
                instance = newStore;
            }
            appStore = instance;
        }
        return appStore;
    }

    /**
     * The parameter order is the reverse of the field order: secondary comes before primary.
     */
    public AppStore(int kind, Object secondary, Object primary, boolean z) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Each child is deserialized into a QuoteImage and marked "1" or "0" from the activity's
        // stored favourites before it is appended to pictureQuotes.
        for (DataSnapshot child : snapshot.getChildren()) {
            QuoteImage quoteImage = child.getValue(QuoteImage.class);
            quoteImage.setFavourite(((MainActivity) this.secondary).preferences.isFavourite(quoteImage) ? "1" : "0");
            ((MainActivity) this.secondary).pictureQuotes.add(quoteImage);
        }
        MainActivity mainActivity = (MainActivity) this.secondary;
        // The list is appended to, not cleared, so the shuffle mixes these images with any already
        // in pictureQuotes.
        Collections.shuffle(mainActivity.pictureQuotes);
        QuoteImageAdapter adapter = new QuoteImageAdapter(mainActivity.analytics, mainActivity, mainActivity.pictureQuotes, "IMAGE_SET1");
        adapter.listener = mainActivity;
        ((RecyclerView) this.primary).setAdapter(adapter);
        mainActivity.setOneLayout.setVisibility(View.VISIBLE);
        AppUtils.logEvent(mainActivity.analytics, mainActivity.screenName, "FIREBASE_DB", "DASHBOARD_FIREBASE_DB");
    }

    public void addAlarm(LocalAlarm localAlarm) {
        localAlarm.getAlarmID();
        try {
            // getAlarms gives an empty list when nothing is stored but null when the stored JSON
            // fails to parse; in that case the list saved below holds only this alarm.
            ArrayList alarms = getAlarms();
            if (alarms == null) {
                alarms = new ArrayList();
            }
            alarms.add(localAlarm);
            saveAlarms(alarms);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * There is no duplicate check, so adding an image already in favourites stores it a second
     * time.
     */
    public void addFavourite(QuoteImage quoteImage) {
        quoteImage.getId();
        try {
            ArrayList favourites = getFavourites();
            if (favourites == null) {
                favourites = new ArrayList();
            }
            quoteImage.setFavourite("1");
            favourites.add(quoteImage);
            saveFavourites(favourites);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public ArrayList getAlarms() {
        try {
            // A missing key or a null string both give an empty, writable list, so callers can add
            // to it directly.
            if (!((SharedPreferences) this.primary).contains("KEY_LOCAL_ALARMS")) {
                return new ArrayList();
            }
            String json = ((SharedPreferences) this.primary).getString("KEY_LOCAL_ALARMS", null);
            if (json == null) {
                return new ArrayList();
            }
            List alarms = Arrays.asList(new Gson().fromJson(json, LocalAlarm[].class));
            // Arrays.asList is fixed-size; copying it into an ArrayList lets removeAlarm call
            // remove on the result.
            return new ArrayList(alarms);
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    public ArrayList getFavourites() {
        try {
            if (!((SharedPreferences) this.primary).contains("KEY_FAVOURITE_IMAGES")) {
                // Unlike getAlarms, an absent key gives null here, so callers must check for it; a
                // parse failure is logged and also gives null.
                return null;
            }
            String json = ((SharedPreferences) this.primary).getString("KEY_FAVOURITE_IMAGES", null);
            List favourites = Arrays.asList(new Gson().fromJson(json, QuoteImage[].class));
            return new ArrayList(favourites);
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    @Override
    public void loadRandomQuotes(SQLiteDatabase database) {
        ArrayList quotes = new ArrayList();
        Cursor cursor = null;
        // The callback after this try runs even when the query or a row throws, handing over
        // whatever quotes were collected, possibly none.
        try {
            // Picks up to 500 rows at random from six categories, keeping rows whose stored
            // DESCRIPTION is at most 220 characters; the limit applies to the stored text, before
            // decryption.
            cursor = database.rawQuery("select * from QUOTE_DETAILS where  (category_id=1300 OR category_id=1207 OR category_id=1183 OR category_id=1166 OR category_id=1187 OR category_id=1173) AND LENGTH(DESCRIPTION) <= 220 order by RANDOM() LIMIT 500", null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    int idIndex = cursor.getColumnIndex("ID");
                    int categoryIdIndex = cursor.getColumnIndex("CATEGORY_ID");
                    int descriptionIndex = cursor.getColumnIndex("DESCRIPTION");
                    // Both status and read are taken from the READ column.
                    int statusIndex = cursor.getColumnIndex("READ");
                    int readIndex = cursor.getColumnIndex("READ");
                    int favouriteIndex = cursor.getColumnIndex("FAVOURITE");
                    Quote quote = new Quote();
                    quote.id = cursor.getInt(idIndex);
                    quote.typeId = cursor.getInt(categoryIdIndex);
                    quote.status = cursor.getString(statusIndex);
                    quote.read = cursor.getString(readIndex);
                    quote.favourite = cursor.getString(favouriteIndex);
                    String text = cursor.getString(descriptionIndex);
                    try {
                        // A row whose text cannot be decrypted is dropped: text becomes null and
                        // the check below skips adding the quote.
                        text = AdManager.decrypt(AppUtils.key, text);
                    } catch (Exception e) {
                        text = null;
                    }
                    quote.description = AdRequestManager.formatDescription((AdRequestManager) this.secondary, text, false);
                    if (text != null) {
                        quotes.add(quote);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        ((ResultCallback) this.primary).onResult(quotes);
    }

    public boolean isFavourite(QuoteImage quoteImage) {
        boolean found = false;
        try {
            // Re-reads and re-parses the stored JSON on every call and matches only by getId(), so
            // an image counts as a favourite even when its other fields differ.
            List favourites = getFavourites();
            if (favourites != null) {
                Iterator it = favourites.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((QuoteImage) it.next()).getId() == quoteImage.getId()) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return found;
    }

    public void removeAlarm(LocalAlarm localAlarm) {
        localAlarm.getAlarmID();
        try {
            ArrayList alarms = getAlarms();
            // After removing index i the next element shifts into slot i, so i is stepped back to
            // test it too; every alarm with the same id is removed. If getAlarms returned null,
            // the size call throws, the exception is logged and nothing is saved.
            for (int i = 0; i < alarms.size(); i++) {
                if (((LocalAlarm) alarms.get(i)).getAlarmID() == localAlarm.getAlarmID()) {
                    alarms.remove(i--);
                }
            }
            saveAlarms(alarms);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Hides the section when the read is cancelled, so it is not left visible without images.
        error.getDetails();
        ((MainActivity) this.secondary).setOneLayout.setVisibility(View.GONE);
    }

    public void saveAlarms(ArrayList alarms) {
        try {
            SharedPreferences.Editor editor = ((SharedPreferences) this.primary).edit();
            editor.putString("KEY_LOCAL_ALARMS", new Gson().toJson(alarms));
            // commit writes synchronously and replaces the whole stored array; its boolean result
            // is ignored.
            editor.commit();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void saveFavourites(ArrayList favourites) {
        try {
            SharedPreferences.Editor editor = ((SharedPreferences) this.primary).edit();
            editor.putString("KEY_FAVOURITE_IMAGES", new Gson().toJson(favourites));
            editor.commit();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Takes the value before the key, unlike putStringPref and putBooleanPref. Each put is
     * committed at once through the shared editor from getInstance.
     */
    public void putIntPref(int value, String key) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putInt(key, value);
        editor.commit();
    }

    public void putStringPref(String key, String value) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putString(key, value);
        editor.commit();
    }

    public void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * putBoolean, putString and isFavorite only forward to the methods they wrap.
     */
    public void putBoolean(String key, boolean value) {
        putBooleanPref(key, value);
    }

    public void putString(String key, String value) {
        putStringPref(key, value);
    }

    public boolean isFavorite(QuoteImage quoteImage) {
        return isFavourite(quoteImage);
    }

    /**
     * The SharedPreferences behind this store.
     */
    public SharedPreferences getSecurePreferences() {
        return (SharedPreferences) this.primary;
    }

    /**
     * Points the shared store's names at its SharedPreferences again, which always hold the
     * latest values.
     */
    public static void reload() {
        // Each field ends up holding the same SharedPreferences object as primary, as getInstance
        // set them.
        if (instance != null) {
            instance.preferences = instance.primary;
            instance.prefs = instance.primary;
            instance.store = instance.primary;
        }
    }

    public AppStore(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public AppStore(int type, String name, ArrayList items, byte[] bytes) {
        List list;
        // kind is always 9 here, whatever type is passed; type and name are not stored.
        this.kind = 9;
        if (items == null) {
            list = Collections.emptyList();
        } else {
            // unmodifiableList is a read-only view, so later changes to items still show through
            // primary; a null list becomes the shared empty list.
            list = Collections.unmodifiableList(items);
        }
        this.primary = list;
        this.secondary = bytes;
    }
}
