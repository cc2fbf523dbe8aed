/*
 * Abstract base that combines a Play services LifecycleCallback with a dialog cancel listener, and
 * passes null to the superclass constructor.
 */
package app.holder;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class CancelableLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    protected CancelableLifecycleCallback() {
        super(null);
    }
}
