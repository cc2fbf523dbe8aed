// Stands in for an internal of a network SDK (request callback), so that the kept onFailure role of app.holder.TypedHolder compiles.
package network;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Told when a request fails. */
public interface RequestCallback {
    void onFailure(String url, int code, IOException error, byte[] body, Map<String, List<String>> headers);
}
