// Stands in for an internal of grpc (request metadata), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package rpc;

import java.util.ArrayList;
import java.util.List;

/** Request headers as name and value pairs, in the order they were put. */
public final class Headers {
    public final List<String> names = new ArrayList<>();
    public final List<String> values = new ArrayList<>();

    public void put(String name, String value) {
        names.add(name);
        values.add(value);
    }
}
