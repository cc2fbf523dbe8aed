// Stands in for an internal of grpc (a status code entry), so that the kept putEntry/addEntry roles of app.holder.TypedHolder compiles.
package rpc;

/** A numbered code with its name. */
public final class EntryCode {
    public final int value;
    public final String name;

    public EntryCode(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
