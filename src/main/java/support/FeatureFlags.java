package support;

import app.quotes.support.Constants;

/**
 * The Remote Config flags under the name the wallpaper screen reads them by: FeatureFlags.x is
 * Constants.x, the field Remote Config sets.
 */
public final class FeatureFlags extends Constants {

    private FeatureFlags() {
    }
}
