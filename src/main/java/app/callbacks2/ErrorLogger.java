package app.callbacks2;

import errors.AnimationEvent;
import errors.ErrorHandler;

/**
 * Kinds 0 and 1 build the same domain, code and message text; other kinds do nothing.
 */
public final class ErrorLogger extends ErrorHandler {

    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    private final void handleStart(AnimationEvent event) {
    }

    private final void handleFinish(AnimationEvent event) {
    }

    private final void handleCancel(AnimationEvent event) {
    }

    private final void handleRetry(AnimationEvent event) {
    }

    @Override
    public final void onError(AnimationEvent event) {
        switch (kind) {
            case 0:
                // Domain and message are cast to String, so other types throw ClassCastException.
                // %d needs an integral code.
                String.format("domain: %s, code: %d, message: %s", (String) event.domain, event.code, (String) event.message);
                break;
            case 1:
                String.format("domain: %s, code: %d, message: %s", (String) event.domain, event.code, (String) event.message);
                break;
            default:
                break;
        }
    }
}
