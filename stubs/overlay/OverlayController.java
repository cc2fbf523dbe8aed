// Stands in for an internal of play-services-ads (the LMD overlay controller), so that the kept overlay event role of app.callbacks.CallbackAdapter compiles.
package overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The overlay's state and the events sent to its listener. */
public class OverlayController {
    public String requestId;
    public Object overlayInfo;
    public boolean isOpen;
    public final List<String> events = new ArrayList<>();
    public final List<Map<String, String>> eventData = new ArrayList<>();

    public void dispatchEvent(String name, Map<String, String> data) {
        events.add(name);
        eventData.add(data);
    }
}
