package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** The control flag of an ad's config. */
public final class AdUtil {

    private AdUtil() {
    }

    public static boolean checkFlag(AdData adData) {
        return adData != null && adData.hasControlFlag();
    }
}
