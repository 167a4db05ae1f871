// Stands in for com.bytedance.sdk.openadsdk.TTAdManager of the Pangle ad SDK (not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSDKVersion();

    TTAdNative createAdNative(Context context);
}
