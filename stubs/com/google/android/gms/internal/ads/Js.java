// Stands in for an internal of play-services-ads (an overlay event), so that the kept overlay event role of app.callbacks.CallbackAdapter compiles.
package com.google.android.gms.internal.ads;

/** An overlay event: its code (a) and the request id (b). */
public final class Js {
    public int a;
    public String b;
}
