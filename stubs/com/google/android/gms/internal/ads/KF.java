// Stands in for an internal of play-services-ads (the bundled ExoPlayer PMT reader), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Reads the program map of one pid for its extractor. */
public class KF {
    public KF(E1_2 extractor, int pid) {
    }
}
