// Stands in for com.bytedance.sdk.openadsdk.TTAdManager of the Pangle ad SDK (not served by any registry).
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    String getSDKVersion();
}
