// Stands in for an internal of a network SDK (request task), so that the kept onFailure role of app.holder.TypedHolder compiles.
package network;

import java.io.IOException;

/** A request whose outcome is set once by complete. */
public class RequestTask {
    public boolean done;
    public boolean failed;
    public int code;
    public IOException error;
    public byte[] body;

    public synchronized void complete(boolean failed, int code, IOException error, byte[] body) {
        if (done) {
            return;
        }
        this.done = true;
        this.failed = failed;
        this.code = code;
        this.error = error;
        this.body = body;
    }
}
