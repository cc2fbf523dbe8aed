// Stands in for an internal of grpc (a status code entry), so that the kept putEntry/addEntry roles of app.holder.TypedHolder compiles.
package rpc;

/** A status code entry. */
public final class EntryCode {
}
