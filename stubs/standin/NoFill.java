/*
 * Stand-in support (no library of its own): the answer of the Google Mobile Ads stand-ins to every
 * load, as no ad ever fills: an invalid request when the ad unit id is missing, else no fill.
 */
package standin;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class NoFill {
    private NoFill() {
    }

    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty())
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: missing ad unit ID.", MobileAds.ERROR_DOMAIN, null);
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null);
    }
}
