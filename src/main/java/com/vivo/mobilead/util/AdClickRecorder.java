/*
 * Sets the clicked flag on an ad's data; a null ad is ignored.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Marks an ad as clicked. */
public final class AdClickRecorder {

    private AdClickRecorder() {
    }

    public static void record(AdData adData) {
        if (adData != null) {
            adData.setClicked(true);
        }
    }
}
