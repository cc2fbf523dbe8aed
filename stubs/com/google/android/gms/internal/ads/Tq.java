// Stands in for an internal of play-services-ads (an event listener), so that the kept listener event role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Told of an event's source, its name and its error. */
public interface Tq {
    void c(Pq source, String name, Throwable error);
}
