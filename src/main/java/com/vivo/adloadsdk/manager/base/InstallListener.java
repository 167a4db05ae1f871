/*
 * Told whether a plug-in was installed; AdLoadManager.loadFromFile calls it once per plug-in found
 * in a directory.
 */
package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.AdInfo;

public interface InstallListener {
    void onInstalled(AdInfo entity, boolean success);
}
