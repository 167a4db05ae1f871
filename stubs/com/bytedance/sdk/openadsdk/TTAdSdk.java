// Stands in for com.bytedance.sdk.openadsdk.TTAdSdk of the Pangle ad SDK (not served by any registry):
// no Pangle SDK is present, so its manager has no version and every express ad load answers with no fill (an empty list).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return null;
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                    listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>emptyList());
                }
            };
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
