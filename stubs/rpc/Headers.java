// Stands in for an internal of grpc (request metadata), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package rpc;

/** Request headers. */
public final class Headers {
}
