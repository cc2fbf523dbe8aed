/*
 * Sets the device wallpaper from bitmaps held in MainActivity's static fields, reading shareBitmap
 * and backgroundBitmap when run() executes, so they must be assigned before this task runs. The
 * mode, fixed at construction, picks between an unscaled branch and a branch scaled to the screen.
 * On API 24 and up the target string picks lock, home or both; older versions call the
 * one-argument setBitmap and never read the target. Each path, whether it succeeds, finds no
 * bitmap or throws, dismisses progressDialog and reports through a snackbar built on rootLayout
 * and quoteImage.
 */
package app.callbacks2;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.material.snackbar.Snackbar;

import app.quotes.support.AppUtils;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

/**
 * {@link Runnable} wallpaper setter tasks used by {@code QuotePreviewActivity},
 * selected by a {@code mode} constant.
 *
 * <ul>
 *   <li>{@link #MODE_ORIGINAL}: sets the background bitmap (or the share
 *       bitmap when there is none) without scaling.</li>
 *   <li>any other mode ({@link #MODE_SCALED}): scales the share bitmap to
 *       the screen size, then sets it. Only the lock and home branches
 *       suggest the desired dimensions right after setting it.</li>
 * </ul>
 *
 * Both modes then suggest the screen size as desired dimensions and show a
 * success snackbar. On exception or a missing bitmap: error snackbar and
 * {@code SET_WALLPAPER_FAILED} analytics.
 *
 * {@code wallpaperTarget} is the string passed from the call site:
 * {@code "lock"}, {@code "home"}, or anything else, which sets both.
 */
public final class WallpaperSetter implements Runnable {

    /**
     * Mode codes; any value other than 0 runs the scaled branch.
     */
    public static final int MODE_ORIGINAL = 0;
    public static final int MODE_SCALED = 1;

    public final QuotePreviewActivity activity;
    public final int mode;
    /**
     * target is compared with equals() only on API 24 and up, where a null target throws inside
     * the try and ends in the error path; below that a null target is never read.
     */
    public final String target;

    public WallpaperSetter(QuotePreviewActivity activity, String wallpaperTarget, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = wallpaperTarget;
    }

    @Override
    public void run() {
        switch (mode) {
            case MODE_ORIGINAL: {
                String wallpaperTarget = target;
                QuotePreviewActivity activity = this.activity;
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.instance);
                    // The check is on shareBitmap, but on API 24 and up the bitmap applied prefers
                    // backgroundBitmap. For example, with both set, backgroundBitmap is used; with
                    // only backgroundBitmap set, this goes to the error branch.
                    if (MainActivity.shareBitmap != null) {
                        Bitmap bitmap = MainActivity.backgroundBitmap != null ? MainActivity.backgroundBitmap : MainActivity.shareBitmap;

                        // The four-argument setBitmap and the FLAG_LOCK and FLAG_SYSTEM flags
                        // exist from API 24. A null crop hint means the whole bitmap is used, and
                        // true allows the wallpaper to be backed up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (wallpaperTarget.equals("lock")) {
                                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            } else if (wallpaperTarget.equals("home")) {
                                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                            } else {
                                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                            }
                        } else {
                            // Before API 24, shareBitmap is applied even when backgroundBitmap is
                            // set.
                            wallpaperManager.setBitmap(MainActivity.shareBitmap);
                        }
                        // The default display's width and height in pixels are passed as the
                        // desired wallpaper size.
                        int[] screenResolution = new int[2];
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        screenResolution[0] = displayMetrics.widthPixels;
                        screenResolution[1] = displayMetrics.heightPixels;
                        wallpaperManager.suggestDesiredDimensions(screenResolution[0], screenResolution[1]);
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                                , activity.rootLayout
                                , activity.quoteImage
                                , activity.getString(R.string.set_wallpaper_success));

                    } else {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                                , activity.rootLayout
                                , activity.quoteImage
                                , activity.getString(R.string.error_in_procedure));
                        AppUtils.logEvent(activity.firebaseAnalytics
                                , activity.TAG, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    // Reached after both the success and the missing-bitmap paths, so the dialog
                    // closes either way.
                    AppUtils.dismissDialog(activity.progressDialog);
                } catch (Exception e) {
                    // Catches failures from the wallpaper service or the display lookup, such as
                    // an IOException from setBitmap; the dialog is dismissed before the error
                    // snackbar and event.
                    AppUtils.logException(e);
                    AppUtils.dismissDialog(activity.progressDialog);
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                            , activity.rootLayout
                            , activity.quoteImage
                            , activity.getString(R.string.error_in_procedure));
                    AppUtils.logEvent(activity.firebaseAnalytics
                            , activity.TAG, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                }
                break;
            }
            default: {
                String wallpaperTarget = target;
                QuotePreviewActivity activity = this.activity;
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.instance);
                    if (MainActivity.shareBitmap != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;
                        // createScaledBitmap stretches to exactly width by height, with filtering,
                        // and does not keep the aspect ratio. For example, a 1080x1080 share
                        // bitmap on a 1080x2400 screen becomes 1080x2400 and is stretched
                        // vertically.
                        Bitmap scaled = Bitmap.createScaledBitmap(MainActivity.shareBitmap, width, height, true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (wallpaperTarget.equals("lock")) {
                                wallpaperManager.setBitmap(scaled, null, true, WallpaperManager.FLAG_LOCK);
                                // The lock and home branches suggest the size here and again at
                                // the shared step below; the both-targets branch suggests it only
                                // there.
                                wallpaperManager.suggestDesiredDimensions(width, height);
                            } else if (wallpaperTarget.equals("home")) {
                                wallpaperManager.setBitmap(scaled, null, true, WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.suggestDesiredDimensions(width, height);
                            } else {
                                wallpaperManager.setBitmap(scaled, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                            }
                        } else {
                            // Before API 24 the scaled bitmap goes through the one-argument
                            // setBitmap.
                            wallpaperManager.setBitmap(scaled);
                        }

                        // The display metrics are read a second time; they match width and height
                        // above unless the display changed in between.
                        int[] screenResolution = new int[2];
                        DisplayMetrics screenMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
                        screenResolution[0] = screenMetrics.widthPixels;
                        screenResolution[1] = screenMetrics.heightPixels;
                        wallpaperManager.suggestDesiredDimensions(screenResolution[0], screenResolution[1]);
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                                , activity.rootLayout
                                , activity.quoteImage
                                , activity.getString(R.string.set_wallpaper_success));

                    } else {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                                , activity.rootLayout
                                , activity.quoteImage
                                , activity.getString(R.string.error_in_procedure));
                        AppUtils.logEvent(activity.firebaseAnalytics
                                , activity.TAG, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                    }
                    // Dismisses the dialog on both the success path and the missing-bitmap path.
                    AppUtils.dismissDialog(activity.progressDialog);
                } catch (Exception e) {
                    // Same failure handling as the unscaled branch: log, dismiss the dialog, show
                    // the error snackbar and log SET_WALLPAPER_FAILED.
                    AppUtils.logException(e);
                    AppUtils.dismissDialog(activity.progressDialog);
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT
                            , activity.rootLayout
                            , activity.quoteImage
                            , activity.getString(R.string.error_in_procedure));
                    AppUtils.logEvent(activity.firebaseAnalytics
                            , activity.TAG, "PREVIEW_SCREEN", "SET_WALLPAPER_FAILED");
                }
                break;
            }
        }
    }
}
