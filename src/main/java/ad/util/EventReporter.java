/*
 * Forwards an event code to AdEventBridge.reportEventFull with null for the other arguments and a
 * flag that reportEvent sets to 0.
 */
package ad.util;

import ad.event.AdEventBridge;

public class EventReporter {
    public static void reportEvent(int eventCode) {
        reportEventWithFlag(eventCode, 0);
    }

    public static void reportEventWithFlag(int eventCode, int additionalFlag) {
        AdEventBridge.reportEventFull(eventCode, null, null, additionalFlag, null);
    }
}
