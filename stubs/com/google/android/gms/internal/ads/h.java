// Stands in for an internal of play-services-ads (the bundled ExoPlayer ExtractorOutput), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Where extracted tracks go. */
public class h {
}
