// Stands in for an internal of play-services-ads (AdError), so that the kept mediation failure role of app.core.TypedHolder compiles.
package app.ads;

import android.os.Bundle;

/** An ad error: its code, message and domain. */
public final class AdErrorInfo {
    public final int code;
    public final Object message;
    public final Object domain;

    public AdErrorInfo(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public Bundle toParcel() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", (String) message);
        bundle.putString("domain", (String) domain);
        return bundle;
    }
}
