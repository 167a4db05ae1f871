package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether this SDK can show an ad. */
public final class AdSupportUtil {
    private AdSupportUtil() {
    }

    public static boolean isSupported(AdData ad) {
        return ad != null;
    }
}
