/*
 * Turns an ad event into a string map and hands it to EventReporter, using the event number as its
 * name. The three short forms all end in reportEventFull, which fills only the keys it has values
 * for. Callers pick the form by which numbers they carry.
 */
package ad.event;

import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.EventReporter;

import java.util.HashMap;

/** Hands the ad helpers' numbered events to the app's event report. */
public class AdEventBridge {

    public static void reportEvent(int eventId, AdCallbackHolder holder) {
        reportEventFull(eventId, holder, null, null, null);
    }

    public static void reportEventWithInt(int eventId, AdCallbackHolder holder, int value) {
        reportEventFull(eventId, holder, value, null, null);
    }

    public static void report(int eventId, AdCallbackHolder holder, int slotId, EventParam param) {
        reportEventFull(eventId, holder, null, slotId, param);
    }

    public static void reportEventFull(int eventId, AdCallbackHolder holder, Integer value1, Integer value2, EventParam param) {
        HashMap<String, String> map = new HashMap<>();
        if (holder != null) {
            // A holder whose fields are unset puts null values under these keys.
            map.put("placementId", holder.placementId);
            map.put("adId", holder.adId);
        }
        if (value1 != null) {
            // value1 carries the number of reportEventWithInt and value2 the slot id of report;
            // both are written as decimal text.
            map.put("value1", String.valueOf(value1));
        }
        if (value2 != null) {
            map.put("value2", String.valueOf(value2));
        }
        if (param != null) {
            // Extra values are added last, so an EventParam key such as "value1" overwrites the
            // one set above.
            map.putAll(param.values);
        }
        EventReporter.report(SdkManager.getSdk().getAppContext(), String.valueOf(eventId), map);
    }
}
