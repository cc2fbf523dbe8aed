// Stands in for an internal of play-services-ads (SignalGeneratorImpl), so that the kept signal-collection role of app.callbacks.CallbackAdapter compiles.
package signals;

import android.content.Context;

import logging.EventLog;

/** What a failure report needs: the event log it goes to and the context. */
public final class SignalGenerator {
    public EventLog reporter;
    public Context context;
}
