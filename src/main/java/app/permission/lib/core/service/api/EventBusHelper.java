package app.permission.lib.core.service.api;

import app.version.callback.Tagged;

import android.content.Context;

/** Host service: event bus, set in ServiceLocator by the host. */
public interface EventBusHelper {
    void notifyEvent(boolean recommend, String classId);

    void track(Context context, String name);

    void post(int level, Tagged tagged);
}
