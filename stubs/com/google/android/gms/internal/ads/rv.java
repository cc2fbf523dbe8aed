// Stands in for an internal of play-services-ads (a merged runnable), so that the kept font callback role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** kind 14 hands the typeface to the font request callback it holds. */
public final class rv implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public rv(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 14) {
            ((FontsContractCompat.FontRequestCallback) target).onTypefaceRetrieved((Typeface) value);
        }
    }
}
