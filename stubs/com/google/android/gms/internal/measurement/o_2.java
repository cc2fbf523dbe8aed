// Stands in for an internal of play-services-measurement (an interpreter value), so that the kept child scope role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.measurement;

/** A value of the measurement interpreter. */
public class o_2 {
}
