// Stands in for an internal of grpc-okhttp (the client stream sink), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package transport;

import rpc.Headers;

/** Sends a request's headers and an optional payload. */
public interface StreamSink {
    void sendRequest(Headers headers, byte[] payload);
}
