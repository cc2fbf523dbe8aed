// Stands in for an internal of a network SDK (request task), so that the kept onFailure role of app.holder.TypedHolder compiles.
package network;

import java.io.IOException;

/** A request, told its outcome once it is had. */
public class RequestTask {
    public void complete(boolean failed, int code, IOException error, byte[] body) {
    }
}
