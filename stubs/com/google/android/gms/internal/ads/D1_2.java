// Stands in for an internal of play-services-ads (the bundled ExoPlayer SectionReader), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Hands each section it reads to its payload reader. */
public class D1_2 {
    public D1_2(Object reader) {
    }
}
