// Stands in for an internal of play-services-ads (an ad event listener), so that the kept delegate roles of app.holder.TypedHolder compiles.
package adrequest;

/** Receives a named event. */
public interface EventListener {
    void onEvent(String name);
}
