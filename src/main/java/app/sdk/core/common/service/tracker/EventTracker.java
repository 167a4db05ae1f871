package app.sdk.core.common.service.tracker;

import android.content.Context;

import java.util.HashMap;

/** Host service: event reporting, set in ServiceLocator by the host. */
public interface EventTracker {
    void track(Context context, String eventId, HashMap<String, String> data);

    void onEvent(Context context, String eventId, HashMap<String, String> data);
}
