// Stands in for an internal of play-services-ads (a mediation adapter), so that the kept mediation failure role of app.core.TypedHolder compiles.
package app.mediation;

/** A mediation adapter; its class name names it in the failure log. */
public class MediationAdapter {
}
