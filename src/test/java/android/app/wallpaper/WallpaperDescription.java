package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18's WallpaperManager shadow names this API 36 type in its
 * method signatures, and the API 35 android-all jar lacks it, so without it no test could reach
 * WallpaperManager. Nothing creates or calls it on API 35.
 */
public final class WallpaperDescription {
}
