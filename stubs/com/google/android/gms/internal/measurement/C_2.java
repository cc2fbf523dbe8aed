// Stands in for an internal of play-services-measurement (an interpreter command), so that the kept child scope role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.measurement;

import app.core.Scope;

/** Runs on a value and answers the scope it leaves. */
public interface C_2 {
    Scope o(o_2 value);
}
