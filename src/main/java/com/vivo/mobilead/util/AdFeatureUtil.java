package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether an ad turns on the page's extra features. */
public final class AdFeatureUtil {
    private AdFeatureUtil() {
    }

    public static boolean isFeatureEnabled(AdData ad) {
        return ad != null && ad.getAdConfig() != null;
    }
}
