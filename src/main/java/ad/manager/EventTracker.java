package ad.manager;

import java.util.HashMap;

/** Counts the ad requests by ad type. */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    private final HashMap<String, Integer> counts = new HashMap<>();

    public static EventTracker getInstance3() {
        return INSTANCE;
    }

    public synchronized int recordAndCount(String adType) {
        Integer count = counts.get(adType);
        int next = count == null ? 1 : count + 1;
        counts.put(adType, next);
        return next;
    }
}
