// Stands in for an internal of play-services-ads (AdError), so that the kept mediation failure role of app.core.TypedHolder compiles.
package app.ads;

import android.os.Bundle;

/** An ad error: its code, message and domain. */
public final class AdErrorInfo {
    public int code;
    public Object message;
    public Object domain;

    public Bundle toParcel() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", (String) message);
        bundle.putString("domain", (String) domain);
        return bundle;
    }
}
