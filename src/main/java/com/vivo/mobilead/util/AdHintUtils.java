package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether an app ad shows the download hint: only while its app is not installed yet. */
public final class AdHintUtils {

    private AdHintUtils() {
    }

    public static boolean shouldShowHint(AdData adData) {
        return adData != null && !AdUtils.isAppInstalled(adData);
    }
}
