package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.JumpUtil;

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

    /** A clicked app ad's last download state (3: done) opens the ad from the Activity, as its click would. */
    public static void handle(BroadcastMessage message, AdData adData, Activity activity) {
        if (message == null || adData == null || activity == null || message.getCode() != 3) {
            return;
        }
        JumpUtil.jump(activity, adData, null);
    }
}
