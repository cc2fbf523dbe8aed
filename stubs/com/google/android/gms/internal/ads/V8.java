// Stands in for an internal of play-services-ads (the mediation callback binder), so that the kept mediation failure role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

/** Told of the failure reports; passes them on to nobody. */
public class V8 {
    public void j3(Bundle error) throws RemoteException {
    }

    public void d1(int code, String message) throws RemoteException {
    }

    public void y(int code) throws RemoteException {
    }
}
