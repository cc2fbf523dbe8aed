// Stands in for an internal of play-services-ads (the AdMob mediation adapter, named as the extras key), so that the kept applyTestConfig role of app.holder.TypedHolder compiles.
package com.google.ads.mediation.admob;

/** Only its class name is used, as the key of its network extras. */
public final class AdMobAdapter {
}
