// Stands in for an internal of play-services-ads (the ad request builder's state), so that the kept applyTestConfig role of app.holder.TypedHolder compiles.
package adrequest;

import android.os.Bundle;

import java.util.HashSet;

/** The extras and test devices an ad request is built from. */
public class AdRequestBuilder {
    public final Bundle networkExtras = new Bundle();
    public final HashSet<String> testDevices = new HashSet<>();
}
