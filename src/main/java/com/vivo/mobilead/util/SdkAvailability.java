package com.vivo.mobilead.util;

/** Whether each partner ad SDK is in the app: the first (Toutiao), second (GDT) and third (Kuaishou). */
public final class SdkAvailability {

    private SdkAvailability() {
    }

    static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isFirstPartnerAvailable() {
        return hasClass("com.bytedance.sdk.openadsdk.TTAdNative");
    }

    public static boolean isSecondPartnerAvailable() {
        return hasClass("com.qq.e.comm.managers.status.SDKStatus");
    }

    public static boolean isThirdPartnerAvailable() {
        return hasClass("com.kwad.sdk.api.KsAdSDK");
    }
}
