// Stands in for an internal of play-services-ads (its flag keys), so that the kept overlay event role of app.callbacks.CallbackAdapter compiles.
package com.google.android.gms.internal.ads;

/** Flag keys. */
public final class O5_2 {
    public static final String R8 = "overlay_keep_request_id";
}
