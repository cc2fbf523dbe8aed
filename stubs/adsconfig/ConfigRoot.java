// Stands in for an internal of play-services-ads (its flag values), so that the kept overlay event role of app.callbacks.CallbackAdapter compiles.
package adsconfig;

import java.util.HashMap;
import java.util.Map;

/** Flag values by key; a flag not set reads as false. */
public final class ConfigRoot {
    /** Flag values that answer false for a key never set. */
    public static final class Flags {
        private final Map<String, Object> values = new HashMap<>();

        public Object get(String key) {
            Object value = values.get(key);
            return value == null ? Boolean.FALSE : value;
        }

        public void put(String key, Object value) {
            values.put(key, value);
        }
    }

    public static final ConfigRoot INSTANCE = new ConfigRoot();

    public final Flags flags = new Flags();
}
