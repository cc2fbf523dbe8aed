// Stands in for an internal of a support library (a factory that wraps a delegate), so that the kept wrap role of app.holder.TypedHolder compiles.
package factory;

/** Builds a new object around the one this factory holds. */
public interface ObjectFactory {
    Object wrap();
}
