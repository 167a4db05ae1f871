package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** The Pangle ad SDK as the feed ads use it: whether it is in the app, and its ad manager. */
public final class SdkManager {

    private SdkManager() {
    }

    public static boolean isInitialized() {
        return SdkAvailability.isFirstPartnerAvailable();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
