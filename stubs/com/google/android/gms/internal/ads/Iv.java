// Stands in for an internal of play-services-ads (an internal source), so that the kept kind 12 holder role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** One of the two sources a kind 12 holder is made from. */
public class Iv {
}
