// Stands in for an internal of play-services-ads (a future callback), so that the kept signal-collection roles of app.callbacks.CallbackAdapter compiles.
package com.google.android.gms.internal.ads;

/** Told a future's result (i) or its failure (z). */
public interface qv {
    void i(Object result);

    void z(Throwable error);
}
