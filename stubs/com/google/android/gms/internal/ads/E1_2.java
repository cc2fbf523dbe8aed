// Stands in for an internal of play-services-ads (the bundled ExoPlayer TsExtractor), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

/** The payload readers by pid. */
public class E1_2 {
    public final SparseArray<Object> e = new SparseArray<>();
}
