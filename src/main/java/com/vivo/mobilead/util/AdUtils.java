package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.GalbeTecHelper;

/** Whether the app an ad promotes is installed on this device. */
public final class AdUtils {

    private AdUtils() {
    }

    public static boolean isAppInstalled(AdData adData) {
        return adData != null && CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), adData.getPackageName());
    }

    /** Whether a click anywhere on the ad counts. */
    public static boolean isWholeAreaClickable(AdData adData) {
        return adData != null && adData.getAdControl() != null && adData.getAdControl().isClickAreaEnabled();
    }
}
