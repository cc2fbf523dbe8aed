// Stands in for an internal of play-services-ads (its flag values), so that the kept overlay event role of app.callbacks.CallbackAdapter compiles.
package adsconfig;

/** Flag values by key; no flag is set here, so each reads as false. */
public final class ConfigRoot {
    /** Flag values that answer false for a key never set. */
    public static final class Flags {
        public Object get(String key) {
            return Boolean.FALSE;
        }
    }

    public static final ConfigRoot INSTANCE = new ConfigRoot();

    public final Flags flags = new Flags();
}
