package com.vivo.mobilead.util;

import android.text.TextUtils;
import com.vivo.ad.model.AdData;

/** Whether a deep-link ad falls back to its landing page: its app is not installed to open the link. */
public final class DegradeUtils {

    private DegradeUtils() {
    }

    public static boolean isDegradeJump(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getDeepLink()) && !AdUtils.isAppInstalled(adData);
    }
}
