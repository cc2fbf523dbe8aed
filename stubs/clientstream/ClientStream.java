// Stands in for an internal of grpc-okhttp (OkHttpClientStream), so that the kept sendRequest role of app.holder.TypedHolder compiles.
package clientstream;

/** A client call's stream: its method, whether it is sent as GET, and its state. */
public class ClientStream {
    /** A method known by its full name, "service/method". */
    public static final class Method {
        public String fullName;
    }

    public Method method;
    public boolean useGet;
    public final StreamState state = new StreamState();
}
