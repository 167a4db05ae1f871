// Stands in for com.bytedance.sdk.openadsdk.TTAdDislike of the Pangle ad SDK (not served by any registry): the "not interested" choice on an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
