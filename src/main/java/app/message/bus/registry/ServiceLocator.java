/*
 * Holds a process-wide map from an interface class to the service objects registered for it,
 * merged from each module's ComponentRegistry. register and getServices are synchronized on the
 * class, and getServices hands out a fresh list, so callers can iterate while others register. The
 * public static fields are separate single slots for host services, and register never touches
 * them.
 */
package app.message.bus.registry;

import app.permission.lib.core.service.api.EventBusHelper;
import app.sdk.base.common.registry.ad.AdConfig;
import app.sdk.base.common.registry.ad.AdEventListener;
import app.sdk.base.common.registry.ad.AdGate;
import app.sdk.core.common.service.tracker.EventTracker;
import sdk.platform.core.base.ui.dialog.ApproveDialogHolder;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Services of the modules (from their ComponentRegistry) and of the host (the static fields;
 * the host sets them, null while it has none).
 */
public final class ServiceLocator {
    public static AdGate adGate;
    public static AdConfig adConfig;
    public static AdEventListener adEventListener;
    public static EventBusHelper eventBus;
    public static EventTracker tracker;
    public static EventTracker activityTracker;
    public static app.sdk.core.base.service.upload.AdEventListener uploadQueue;
    public static ApproveDialogHolder fontProvider;

    private static final HashMap<Class, List<Object>> services = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized void register(ComponentRegistry registry) {
        HashMap<Class, SparseArray<Object>> components = registry.getComponents();
        // Each type's list keeps registration order. The SparseArray is walked by index, which is
        // ascending key order. An object already present by equals is skipped, so registering the
        // same registry twice adds nothing.
        for (Class type : components.keySet()) {
            SparseArray<Object> entries = components.get(type);
            List<Object> list = services.get(type);
            if (list == null) {
                list = new ArrayList<>();
                services.put(type, list);
            }
            for (int i = 0; i < entries.size(); i++) {
                if (!list.contains(entries.valueAt(i))) {
                    list.add(entries.valueAt(i));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getServices(Class<T> type) {
        List<Object> list = services.get(type);
        // An unknown type yields an empty list rather than null; the unchecked cast relies on
        // register storing objects under the interface they implement.
        return list == null ? new ArrayList<T>() : new ArrayList<>((List<T>) list);
    }
}
