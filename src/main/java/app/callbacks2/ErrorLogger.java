/*
 * Ad load listener whose only override is onAdFailedToLoad. For kinds 0 and 1 it builds a string
 * from the error's domain, code and message, and any other kind does nothing. The four private
 * handler methods have empty bodies.
 */
package app.callbacks2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class ErrorLogger extends AdListener {

    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    private final void handleStart(LoadAdError event) {
    }

    private final void handleFinish(LoadAdError event) {
    }

    private final void handleCancel(LoadAdError event) {
    }

    private final void handleRetry(LoadAdError event) {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError event) {
        switch (kind) {
            case 0:
                String.format("domain: %s, code: %d, message: %s", event.getDomain(), event.getCode(), event.getMessage());
                break;
            case 1:
                String.format("domain: %s, code: %d, message: %s", event.getDomain(), event.getCode(), event.getMessage());
                break;
            default:
                break;
        }
    }
}
