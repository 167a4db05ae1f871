/*
 * A lazily created singleton that hands event names, a callback and dispatched events to
 * EventDispatcher. It also reads typed values from KvStore under prefixed keys.
 */
package app.analytics;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTracker {
    public static EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void setEventNames(ArrayList<String> eventNames) {
        EventDispatcher.getInstance().setEventNames(eventNames);
    }

    public void addCallback(EventCallback callback) {
        EventDispatcher.getInstance().setListener(callback);

    }

    public void sendEvent(String name, HashMap<String, String> paramsMap) {
        EventDispatcher.getInstance().dispatchEvent(name, paramsMap);

    }


    public interface EventCallback {
        void onEvent(String name, HashMap<String, String> paramsMap);
    }

    /**
     * Each getter puts its own prefix before the key, so one key name reads a separate stored
     * entry for each type. A missing entry gives false, 0, or -1 for the long value.
     */
    public boolean getBooleanValue(String key) {
        return KvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 234) + key, false);
    }

    public int getIntValue(String key) {
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 18) + key, 0);
    }

    public long getLongValue(String key) {
        return KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 241) + key, -1L);
    }

    /**
     * Same int lookup as getIntValue, but with a different prefix, so these settings live apart
     * from the plain int values.
     */
    public int getIntSetting(String key) {
        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 98) + key, 0);
    }


}
