// Stands in for an internal of play-services-ads (the mediation callback binder), so that the kept mediation failure role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

/** Records the failure reports it is given. */
public class V8 {
    public Bundle lastError;
    public int lastCode = -1;
    public String lastMessage;

    public void j3(Bundle error) throws RemoteException {
        lastError = error;
    }

    public void d1(int code, String message) throws RemoteException {
        lastCode = code;
        lastMessage = message;
    }

    public void y(int code) throws RemoteException {
        lastCode = code;
    }
}
