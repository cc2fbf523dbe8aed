package app.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.quotes.support.AppUtils;

/**
 * Prepares the local quotes database: the copy bundled in assets is put in the app's database
 * folder the first time, and later runs keep the installed copy with its READ and FAVOURITE marks.
 */
public final class DatabaseInitializer implements Runnable {

    public static final String DB_NAME = "quotes.db";

    public final Context context;

    public DatabaseInitializer(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            copyDatabase(context, false);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public static File databaseFile(Context context) {
        return context.getDatabasePath(DB_NAME);
    }

    public static boolean databaseExists(Context context) {
        File file = databaseFile(context);
        return file.exists() && file.length() > 0;
    }

    /**
     * Copies the bundled database into place when it is missing, or always when replace is true.
     * Returns the size of the installed database in bytes.
     */
    public static synchronized long copyDatabase(Context context, boolean replace) throws Exception {
        File file = databaseFile(context);
        if (replace || !databaseExists(context)) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(file.getPath() + ".tmp");
            InputStream in = context.getAssets().open(DB_NAME);
            try {
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (!temp.renameTo(file)) {
                throw new java.io.IOException("Cannot install " + file);
            }
        }
        return file.length();
    }

    /**
     * Opens the installed database for reading and writing, installing it first if needed.
     */
    public static SQLiteDatabase open(Context context) {
        try {
            copyDatabase(context, false);
            return SQLiteDatabase.openDatabase(databaseFile(context).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }
}
