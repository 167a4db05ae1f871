package app.analytics2;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** One tracker per endpoint; keeps the callbacks registered for it. */
public class EventTracker {

    public static final HashMap<String, EventTracker> trackers = new HashMap<>();

    public final CopyOnWriteArrayList<ErrorCallback> interceptors = new CopyOnWriteArrayList<>();

    public static synchronized EventTracker getInstance(String endpointId) {
        EventTracker tracker = trackers.get(endpointId);
        if (tracker == null) {
            tracker = new EventTracker();
            trackers.put(endpointId, tracker);
        }
        return tracker;
    }

    public void addInterceptor(ErrorCallback callback) {
        interceptors.add(callback);
    }
}
