/*
 * Stand-in support (no library of its own): the answer of the Google Mobile Ads stand-ins to every
 * load, as no ad ever fills.
 */
package standin;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class NoFill {
    public static LoadAdError loadError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }
}
