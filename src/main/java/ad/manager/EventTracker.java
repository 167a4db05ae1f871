package ad.manager;

import app.analytics2.ConfigLoader;
import app.cache.registry.SessionManager;

import java.util.HashMap;

/** Counts the ad requests by ad type; a type's first request starts its session fetch through its event tracker. */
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
        if (next == 1) {
            // the type's first request starts its session fetch, with the loader its config is parsed into
            SessionManager.register(adType, new SessionManager());
            ConfigLoader.register(adType, new ConfigLoader());
            SessionManager.lookup(adType).fetchSession(adType);
            app.analytics2.EventTracker.getInstance(adType).track(adType);
        }
        return next;
    }
}
