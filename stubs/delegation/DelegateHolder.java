// Stands in for an internal of a support library (a delegating component), so that the kept delegate roles of app.holder.TypedHolder compiles.
package delegation;

/** Holds the registry that calls are forwarded to, and the holder it was made from. */
public class DelegateHolder {
    public final Object parent;
    private final CallbackRegistry target;

    public DelegateHolder(Object parent, CallbackRegistry target) {
        this.parent = parent;
        this.target = target;
    }

    public CallbackRegistry delegate() {
        return target;
    }
}
