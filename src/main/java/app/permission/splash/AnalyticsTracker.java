/*
 * Forwards analytics calls to the bus held in ServiceLocator.eventBus and does nothing, or only
 * logs, when that bus is null. One lazily created instance is shared, and track also posts an
 * empty Tagged object at the current level.
 */
package app.permission.splash;

import app.message.bus.registry.ServiceLocator;
import app.permission.lib.core.service.api.EventBusHelper;
import app.version.callback.Tagged;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AnalyticsTracker {
    public static AnalyticsTracker instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the constructor
     * is public, so other instances can still exist.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public interface ConfigMarker {}

    /**
     * The event is dropped without notice when no bus is registered.
     */
    public void notifyEvent(boolean recommand, String classId) {
        EventBusHelper eventBus = ServiceLocator.eventBus;
        if (eventBus != null) {
            eventBus.notifyEvent(recommand, classId);
        }
    }

    public void registerMarker(ConfigMarker marker) {}

    /**
     * Returns null until something assigns the public sessionId field, because the constructor
     * clears it and this class has no setter.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * The bus first records the named event, then receives an empty Tagged object posted with
     * level as its first argument (100 unless changed). When the bus is null, only a debug log is
     * written.
     */
    public void track(Context context, String name) {
        EventBusHelper eventBus = ServiceLocator.eventBus;
        if (eventBus != null) {
            eventBus.track(context, name);
            Tagged tagged = new Tagged() {

            };
            ServiceLocator.eventBus.post(level, tagged);
        } else {
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 112),
                    Base64DecryptUtils.decrypt(new byte[]{}, 68));
        }
    }

    public int level;

    public String sessionId;

    public AnalyticsTracker() {
        Base64DecryptUtils.decrypt(new byte[]{}, 250);
        level = 100;
        sessionId = null;
    }
}
