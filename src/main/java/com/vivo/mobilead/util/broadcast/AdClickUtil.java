package com.vivo.mobilead.util.broadcast;

import com.vivo.ad.model.AdData;

/** Joins a clicked ad's download and install messages, keyed by its ad id, to a listener. */
public class AdClickUtil {

    public static void register(AdData adData, AdDownloadListener listener) {
        if (adData == null) {
            return;
        }
        BroadcastDispatcher.getInstance().register(adData.getAdId(), listener);
    }

    public static void clear(AdData adData) {
        if (adData == null) {
            return;
        }
        BroadcastDispatcher.getInstance().removeTopic(adData.getAdId());
    }
}
