// Stands in for an internal of play-services-ads (MediationAdLoadCallback), so that the kept mediation failure role of app.core.TypedHolder compiles.
package app.mediation;

import app.ads.AdErrorInfo;

/** Told when a mediated ad fails to load. */
public interface AdLoadCallback {
    void onFailure(AdErrorInfo error);
}
