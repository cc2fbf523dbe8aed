// Stands in for an internal of grpc-okhttp (OkHttpClientStream.TransportState), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package clientstream;

import rpc.Headers;

/** Where a stream's request is once it is ready to go. */
public class StreamState {
    public final Object lock = new Object();
    public Headers headers;
    public String path;
    public boolean ready;

    public static void onStreamReady(StreamState state, Headers headers, String path) {
        state.headers = headers;
        state.path = path;
        state.ready = true;
    }
}
