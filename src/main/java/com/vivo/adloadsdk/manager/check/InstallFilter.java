/*
 * Decides whether a found plug-in may be installed; AdLoadManager hands it on to
 * PluginManager.verifyAndInstall.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdInfo;

public interface InstallFilter {
    boolean accept(AdInfo entity);
}
