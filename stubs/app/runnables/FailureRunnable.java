// Stands in for an internal of androidx.core (CallbackWithHandler's failure runnable), so that the kept font callback role of app.core.TypedHolder compiles.
package app.runnables;

import androidx.core.provider.FontsContractCompat;

/** kind 3 tells the font request callback that the request failed with the code. */
public final class FailureRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final int kind;

    public FailureRunnable(Object target, int code, int kind) {
        this.target = target;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((FontsContractCompat.FontRequestCallback) target).onTypefaceRequestFailed(code);
        }
    }
}
