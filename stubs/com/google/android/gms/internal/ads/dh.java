// Stands in for an internal of play-services-ads (a listener event), so that the kept listener event role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Delivers an event to one listener. */
public interface dh {
    void k(Object listener);
}
