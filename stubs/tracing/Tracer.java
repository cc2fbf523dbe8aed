// Stands in for an internal of grpc (PerfMark tracing), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package tracing;

/** Counts the traced tasks begun. */
public final class Tracer {
    public static int begun;

    private Tracer() {
    }

    public static synchronized void begin() {
        begun++;
    }
}
