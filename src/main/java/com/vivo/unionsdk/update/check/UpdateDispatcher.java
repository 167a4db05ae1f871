/*
 * Asks UpdateRequester for an offered plugin update. When one arrives while Wi-Fi is connected, it
 * hands the task to PluginInstallHelper to download and install.
 */
package com.vivo.unionsdk.update.check;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.update.check.model.PluginTask;
import com.vivo.unionsdk.plugin.install.PluginInstallHelper;
import com.vivo.unionsdk.plugin.install.UpdateRequester;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateDispatcher {
    private static void install(Context context, PluginTask pluginTask) {
        // Both the download and the install are left to PluginInstallHelper; this wrapper adds no
        // checks.
        PluginInstallHelper.downloadAndInstall(context, pluginTask);
    }

    /** Requests update information and starts the install only while on Wi-Fi. */
    public static void checkUpdate(Context context) {
        UpdateRequester.request(context, new UpdateRequester.ResultCallback() {
            @Override
            public void onResult(PluginTask pluginTask) {
                // Guards against a null task before its name is used.
                if (pluginTask == null) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                    return;
                }
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 38) + pluginTask.name);
                // Off Wi-Fi the task is simply dropped, and no retry is scheduled here.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 168));
                    dispatch(context, pluginTask);
                }
            }
        });
    }

    /**
     * Unlike checkUpdate, this does no Wi-Fi check, so a direct call installs on any network.
     */
    public static void dispatch(Context context, PluginTask pluginTask) {
        install(context, pluginTask);
    }
}
