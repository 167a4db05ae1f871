package ad.net.config;

import ad.event.AdEventBridge;
import ad.event.EventParam;

/** Reports what the ad request queue did. */
public class Reporter {

    public static void report(int eventId, int value, EventParam param) {
        AdEventBridge.reportEventFull(eventId, null, value, null, param);
    }
}
