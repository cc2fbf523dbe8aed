package app.quotes.support;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import com.galnonia.positivelifequotes.R;

import java.util.Random;

import app.base.DatabaseInitializer;

/**
 * Shared settings: collection names and page sizes, the flags Remote Config sets, the quote
 * backgrounds and fonts, and the local database checks.
 */
public class Constants {

    // Firestore collections and page sizes
    public static final String ARTICLES_COLLECTION = "articles";
    public static final int PAGE_LIMIT = 10;
    public static int articlesLoadLimit = 10;
    public static String articleDashboardBounds = "";

    // Flags set from Remote Config
    public static boolean unsplashEnabled;
    public static boolean pixabayEnabled;
    public static boolean inAppReviewEnabled;
    public static boolean ratingEnabled = true;
    public static boolean randomServerEnabled;
    public static boolean randomNotServerEnabled;
    public static int maxContentRating = 3;
    public static int minVersion;
    public static String pictureSetIds = "quotes";
    /** Stays off: nothing in the app grants it. */
    public static boolean premiumMode;

    // Image addresses
    public static boolean cdnEnabled;
    public static String cdnName = "";
    public static String cdnDefault = "";
    public static String cdnUrl = "";
    /** The picture address: the system property "serve.url" until Remote Config sets one. */
    public static String serveUrl = System.getProperty("serve.url", "");
    public static boolean APPEND_IMAGE_PARAMS;
    public static String IMAGE_PARAMS = "";

    /** Font files in assets/fonts/ for the quote editor; the first is the default. */
    public static String[] fontFiles = {"raleway.ttf", "bebas.otf", "comfortaa.ttf", "dephion.otf", "limerock.ttf"};

    /**
     * Quote backgrounds by id. Ids 1 to 33 are the ones quotes are given; in the wallpaper grid
     * position 0 is the gallery and 1 the plain colour, and the positions above are these ids.
     */
    public static final int[] BACKGROUNDS = {
            R.drawable.pos_life_quotes_bg_0, R.drawable.pos_life_quotes_bg_1, R.drawable.pos_life_quotes_bg_2,
            R.drawable.pos_life_quotes_bg_3, R.drawable.pos_life_quotes_bg_4, R.drawable.pos_life_quotes_bg_5,
            R.drawable.pos_life_quotes_bg_6, R.drawable.pos_life_quotes_bg_7, R.drawable.pos_life_quotes_bg_8,
            R.drawable.pos_life_quotes_bg_9, R.drawable.pos_life_quotes_bg_10, R.drawable.pos_life_quotes_bg_11,
            R.drawable.pos_life_quotes_bg_12, R.drawable.pos_life_quotes_bg_13, R.drawable.pos_life_quotes_bg_14,
            R.drawable.pos_life_quotes_bg_15, R.drawable.pos_life_quotes_bg_16, R.drawable.pos_life_quotes_bg_17,
            R.drawable.pos_life_quotes_bg_18, R.drawable.pos_life_quotes_bg_19, R.drawable.pos_life_quotes_bg_20,
            R.drawable.pos_life_quotes_bg_21, R.drawable.pos_life_quotes_bg_22, R.drawable.pos_life_quotes_bg_23,
            R.drawable.pos_life_quotes_bg_24, R.drawable.pos_life_quotes_bg_25, R.drawable.pos_life_quotes_bg_26,
            R.drawable.pos_life_quotes_bg_27, R.drawable.pos_life_quotes_bg_28, R.drawable.pos_life_quotes_bg_29,
            R.drawable.pos_life_quotes_bg_30, R.drawable.pos_life_quotes_bg_31, R.drawable.pos_life_quotes_bg_32,
            R.drawable.pos_life_quotes_bg_33};
    /** The background of the quote the editor was opened with. */
    public static int SELECTED_BACKGROUND;
    /** The background the editor shows, kept across its screens. */
    public static int backgroundIndex;
    public static boolean useDefaultBackground;

    protected Constants() {
    }

    /**
     * Shows background index in view. -1 moves on to the next background and keeps it as the
     * editor's background; a given index is kept too unless it is only a default.
     */
    public static void setBackground(Activity activity, ImageView view, int index, boolean isDefault) {
        int id = index;
        if (id < 0) {
            id = backgroundIndex + 1 < BACKGROUNDS.length ? backgroundIndex + 1 : 0;
            backgroundIndex = id;
        } else if (!isDefault) {
            backgroundIndex = id;
        }
        view.setImageResource(BACKGROUNDS[id % BACKGROUNDS.length]);
    }

    /** A background picked in the wallpaper grid. */
    public static void applyWallpaper(Activity activity, ImageView view, int position) {
        setBackground(activity, view, position, false);
    }

    /**
     * Shows background index of backgrounds in view and returns it; -1 picks one at random, from
     * the same ranges the quote list uses.
     */
    public static int pickBackground(Activity activity, ImageView view, int index, int[] backgrounds) {
        int id = index >= 0 ? index : premiumMode ? new Random().nextInt(16) + 1 : new Random().nextInt(32) + 2;
        view.setImageResource(backgrounds[id % backgrounds.length]);
        return id;
    }

    public static boolean databaseExists(Context context) {
        return DatabaseInitializer.databaseExists(context);
    }

    /** The local database is in place and holds quotes. */
    public static boolean isDatabaseReady(Context context) {
        if (!databaseExists(context)) {
            return false;
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SQLiteDatabase.openDatabase(DatabaseInitializer.databaseFile(context).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = database.rawQuery("SELECT COUNT(*) FROM QUOTE_DETAILS", null);
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            AppUtils.logException(e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /** Puts the database bundled with the app in place when none is installed. */
    public static void copyDatabase(Context context) {
        try {
            DatabaseInitializer.copyDatabase(context, false);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
