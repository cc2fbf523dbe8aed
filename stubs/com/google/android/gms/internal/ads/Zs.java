// Stands in for an internal of play-services-ads (a locked set of pending task sources), so that the kept kind 2 listener role of app.holder.RemoteConfigHandler compiles.
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

/** Pending task sources in e, changed only under the lock f. */
public class Zs {
    public final Set<Object> e = new HashSet<>();
    public final Object f = new Object();
}
