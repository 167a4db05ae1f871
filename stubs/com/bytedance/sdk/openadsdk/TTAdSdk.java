// Stands in for com.bytedance.sdk.openadsdk.TTAdSdk of the Pangle ad SDK (not served by any registry):
// no Pangle SDK is present, so its manager has no version.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return null;
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
