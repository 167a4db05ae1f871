/*
 * Filters incoming analytics events, keeps per-event counters in a key-value store and forwards
 * selected events to one registered callback. One shared instance holds the watched names and the
 * callback, and both must be set before dispatchEvent can forward anything. Only one fixed event
 * name is accepted, and for it the two counter updates always run before the callback check.
 */
package app.analytics;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Log2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {

    /**
     * Created on the first getInstance call and reused by every later caller.
     */
    public static EventDispatcher instance;

    public ArrayList<String> eventNames;
    public EventTracker.EventCallback listener;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * 设置监听的事件
     *
     * @param eventNames 事件名称集合
     */
    public void setEventNames(ArrayList<String> eventNames) {
        String info = Base64DecryptUtils.decrypt(new byte[]{},83) + eventNames;
        Log2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},50), info);
        // A null or empty list is ignored, so an earlier non-empty list stays in effect.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }

    /**
     * 设置事件回调监听
     *
     * @param listener 监听器
     */
    public void setListener(EventTracker.EventCallback listener) {
        String info = HexDecryptUtils.decrypt(new byte[]{},96) + listener;
        Log2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},210), info);
        // A null listener is ignored rather than clearing the current one.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 通过事件类型和事件参数进行回调
     *
     * @param eventName 事件类型
     * @param map       事件参数
     */
    public void dispatchEvent(String eventName, HashMap<String, String> map) {
        String info = HexDecryptUtils.decrypt(new byte[]{},165) + eventName + Base64DecryptUtils.decrypt(new byte[]{},182) + map;
        Log2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},163), info);
        // Events with any other name, or with a null map, are logged and dropped without counting.
        if (Base64DecryptUtils.decrypt(new byte[]{},213).equals(eventName) && map != null) {
            recordEventCount(map);
            recordValidEvent(map);
            // Counting has already happened even when no callback is set or the name is not
            // watched; only the callback depends on eventNames.
            if (eventNames != null && eventNames.contains(eventName)) {
                if (listener != null) {
                    listener.onEvent(eventName, map);
                }
            }

        }
    }

    /**
     * 累加该事件的计数
     *
     * @param map 事件参数
     */
    public final void recordEventCount(HashMap<String, String> map) {
        String info = HexDecryptUtils.decrypt(new byte[]{},108) + map;
        Log2.logDebug(HexDecryptUtils.decrypt(new byte[]{},24), info);
        // If the map lacks this entry the suffix is null, and string concatenation then puts the
        // literal text null into the key.
        String suffix = map.get(HexDecryptUtils.decrypt(new byte[]{},233));
        String keyName = HexDecryptUtils.decrypt(new byte[]{},154) + suffix;
        // A key never stored reads as 0, so the first event writes 1; a stored 4 becomes 5.
        int oldValue = KvStore.getInt(keyName, 0);
        int newValue = oldValue + 1;
        KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{},175) +
                suffix, newValue);
    }

    /**
     * 标记值非空且不等于指定值时，累加该事件的计数
     *
     * @param map 事件参数
     */
    public final void recordValidEvent(HashMap<String, String> map) {
        String info = Base64DecryptUtils.decrypt(new byte[]{},21) + map;
        Log2.logDebug(HexDecryptUtils.decrypt(new byte[]{},254), info);
        String suffix = map.get(HexDecryptUtils.decrypt(new byte[]{},83));
        String flag = map.get(Base64DecryptUtils.decrypt(new byte[]{},255));
        // Counting is skipped when the flag is missing, empty or equal to one fixed value; any
        // other text counts.
        if (!TextUtils.isEmpty(flag) && !Base64DecryptUtils.decrypt(new byte[]{},143).equals(flag)) {
            String keyName = Base64DecryptUtils.decrypt(new byte[]{},59) + suffix;
            int oldValue = KvStore.getInt(keyName, 0);
            int newValue = oldValue + 1;
            KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{},133) +
                    suffix, newValue);
        }
    }
}
