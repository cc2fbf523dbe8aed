// Stands in for an internal of grpc-okhttp (OkHttpClientStream.TransportState), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package clientstream;

import rpc.Headers;

/** A stream's transport state, told when the request is ready to go. */
public class StreamState {
    public final Object lock = new Object();

    public static void onStreamReady(StreamState state, Headers headers, String path) {
    }
}
