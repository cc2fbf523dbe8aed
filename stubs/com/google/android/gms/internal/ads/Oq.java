// Stands in for an internal of play-services-ads (a pending event), so that the kept listener event role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** The source and the name of a pending event. */
public class Oq {
    public Object v;
    public String w;
}
