package com.vivo.ic;

import android.os.Build;

/**
 * System facts for the ad code. Written by issue 10 with the members its files call. The maker's name
 * that isVivoPhone would compare the device against is not in the code, so no device counts as one.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return false;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
