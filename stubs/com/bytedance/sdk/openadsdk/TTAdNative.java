// Stands in for com.bytedance.sdk.openadsdk.TTAdNative of the Pangle ad SDK (not served by any registry): the ad loader.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);
}
