package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Marks an ad as clicked, whether by its click area or its open-app button. */
public final class AdClickTracker {

    private AdClickTracker() {
    }

    public static void onClick(AdData adData) {
        AdClickRecorder.record(adData);
    }

    public static void onOpen(AdData adData) {
        AdClickRecorder.record(adData);
    }
}
