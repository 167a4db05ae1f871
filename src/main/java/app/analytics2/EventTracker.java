package app.analytics2;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** One tracker per endpoint; keeps the callbacks registered for it and hands them its events. */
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

    /** Hands the endpoint's event to each interceptor; one interceptor's failure doesn't stop the others. */
    public void track(String endpointId) {
        for (ErrorCallback interceptor : interceptors) {
            try {
                interceptor.onError(endpointId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
