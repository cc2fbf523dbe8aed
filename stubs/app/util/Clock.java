// Stands in for an internal of firebase-database (Clock), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.util;

/** Tells the time in milliseconds. */
public interface Clock {
    long millis();
}
