package ad.event;

import java.util.HashMap;

/** The extra values of one ad event. */
public class EventParam {
    public final HashMap<String, String> values = new HashMap<>();

    public EventParam put(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }
}
