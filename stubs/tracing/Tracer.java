// Stands in for an internal of grpc (PerfMark tracing), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package tracing;

/** Told of each traced task begun. */
public final class Tracer {
    public static void begin() {
    }
}
