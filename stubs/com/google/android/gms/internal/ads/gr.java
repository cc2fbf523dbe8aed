// Stands in for an internal of play-services-ads (the bundled ExoPlayer TimestampAdjuster), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Shifts sample timestamps. */
public class gr {
}
