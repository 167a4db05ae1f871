package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Reports monitor events of an ad (a video that started, for one). */
public final class AdMonitorReporter {
    private AdMonitorReporter() {
    }

    public static void report(AdData ad, int event, String positionId, Object extra) {
        AdReporter3.send("monitor", ad, "event", event, "positionId", positionId, "extra", extra);
    }
}
