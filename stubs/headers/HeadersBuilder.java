// Stands in for an internal of okhttp (Headers.Builder, whose list is internal), so that the kept TypedHolder(HeadersBuilder) role of app.holder.TypedHolder compiles.
package headers;

import java.util.ArrayList;

/** Header names and values, kept as one flat list: name, value, name, value... */
public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>(20);
}
