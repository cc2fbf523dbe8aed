// Stands in for an internal of a support library (a delegating component), so that the kept delegate roles of app.holder.TypedHolder compiles.
package delegation;

/** Holds the registry that calls are forwarded to, and the holder it was made from. */
public class DelegateHolder {
    public Object parent;
    private CallbackRegistry target;

    public CallbackRegistry delegate() {
        return target;
    }
}
