package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Marks an ad as clicked when its click is reported. */
public final class AdStatUtil {

    private AdStatUtil() {
    }

    public static void recordAd(AdData adData) {
        AdClickRecorder.record(adData);
    }
}
