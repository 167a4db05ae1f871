package com.vivo.ic;

import android.os.Build;

/**
 * System facts for the ad code. The maker's name that isVivoPhone would compare the device against
 * is not in the code, so no device counts as one.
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
