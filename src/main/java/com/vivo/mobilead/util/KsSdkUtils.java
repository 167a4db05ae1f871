package com.vivo.mobilead.util;

/** Whether the Kuaishou ad SDK is in the app. */
public final class KsSdkUtils {

    private KsSdkUtils() {
    }

    public static boolean isAvailable() {
        return SdkAvailability.isThirdPartnerAvailable();
    }
}
