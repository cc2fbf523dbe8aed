// Stands in for an internal of an unidentified library (a boolean result listener), so that the kept app.holder.MainHandlerNotifier compiles.
package app.holder;

/** Told a query's boolean result. */
public interface QueryResultListener {
    void onResult(boolean result);
}
