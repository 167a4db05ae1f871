package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Keeps the time an ad was last shown. */
public final class AdShowRecorder {

    private AdShowRecorder() {
    }

    public static void record(AdData adData) {
        if (adData != null) {
            adData.setLastShowTime(System.currentTimeMillis());
        }
    }
}
