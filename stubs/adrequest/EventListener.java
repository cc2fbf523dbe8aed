// Stands in for an internal of play-services-ads (an ad event listener), so that the kept delegate roles of app.holder.TypedHolder compiles.
package adrequest;

/** Receives ad events. */
public interface EventListener {
}
