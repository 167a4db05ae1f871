package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Click and show events of partner-network feed ads, through the ad event reports. */
public final class AdEventUtils {

    private AdEventUtils() {
    }

    public static void onClick(AdData ad) {
        AdReporter3.reportAdEvent(ad, "click", null);
    }

    public static void onShow(AdData ad) {
        AdReporter3.reportAdEvent(ad, "show", null);
    }

    public static void handleClick(AdData ad) {
        onClick(ad);
    }

    public static void handleShow(AdData ad) {
        onShow(ad);
    }
}
