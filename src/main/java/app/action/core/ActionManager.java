package app.action.core;

import app.analytics2.DataCallback;
import app.analytics2.StringCallback;
import app.singleton.Singleton;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the device id to the data listeners, and each event's parameters to the callback registered under the event's name. */
public class ActionManager extends Singleton {
    private final List<DataCallback> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, StringCallback> callbacks = new ConcurrentHashMap<>();

    public static ActionManager getInstance() {
        return (ActionManager) Singleton.getInstance(ActionManager.class);
    }

    public void addListener(DataCallback listener) {
        listeners.add(listener);
    }

    public void registerCallback(String key, StringCallback callback) {
        callbacks.put(key, callback);
    }

    /** Gives every listener the device id; one listener's failure doesn't stop the others. */
    public void runSafely() {
        String deviceId = Utils.getLibraryDeviceId();
        for (DataCallback listener : listeners) {
            try {
                listener.onData(deviceId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void broadcastEvent(String name, HashMap<String, String> params) {
        StringCallback callback = name == null ? null : callbacks.get(name);
        if (callback == null || params == null) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            callback.onCallBack(entry.getKey(), entry.getValue());
        }
    }
}
