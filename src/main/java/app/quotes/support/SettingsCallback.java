package app.quotes.support;

/**
 * Told whether a banner could be shown: true when it loaded, false when it failed, so the screen can
 * put its own banner in the ad container instead.
 */
public interface SettingsCallback {
    void onVisibilityChanged(boolean isVisible);
}
