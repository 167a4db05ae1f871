/*
 * The host's answer to an update query; AdLoadManager treats a null or same-code AdInfo as no
 * update.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdInfo;

public interface QueryCallback {
    void onSuccess(AdInfo info);

    void onFailure(String failReason, int code);
}
