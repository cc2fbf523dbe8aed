// Stands in for an internal of play-services-ads (an internal event source), so that the kept listener event role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** The source an event is about. */
public class Pq {
}
