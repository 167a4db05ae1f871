/*
 * Keeps app-wide plugin setup data and decides whether a feature switch is on. init stores the
 * application context, app key and config, and start uses them to initialize the dynamic SDK
 * client and post a report, so init must run first. checkEnvironment reads a stored flag chosen by
 * device type, forces it off for account type 2, and passes it through resolveEnabled, whose
 * answer on some devices depends on whether start has run.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.client.loader.DynamicSdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginHelper {

    private Context appContext;
    private String appKey;
    private boolean started = false;
    private VivoConfigInfo configInfo;

    private PluginHelper() {
    }

    public static PluginHelper getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        // Keeps the application context rather than the caller's, so no activity is held.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    /**
     * AuthSession calls this after a failed authentication; if init never ran, the context, key
     * and config are null here.
     */
    public void start() {
        started = true;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 224),
                Base64DecryptUtils.decrypt(new byte[]{}, 103));
        DynamicSdkManager.getInstance().initClient(appContext, appKey, configInfo);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 187));
        PayReporter.postReport(params, appContext, 1, appContext.getPackageName(), null);
    }

    public static class ConfigHolder {
        public static PluginHelper INSTANCE = new PluginHelper();
    }

    /**
     * Example: where isVivoMobile is false and enabled is false, the result is started, so the
     * switch follows whether start ran; where isVivoMobile is true, or enabled is true, enabled is
     * returned unchanged.
     */
    public boolean resolveEnabled(boolean enabled) {
        return !Helpers.isVivoMobile() && !enabled ? started : enabled;
    }

    public boolean checkEnvironment(Context context, int accountType) {
        boolean result;
        if (Helpers.isVivoMobile()) {
            // Device types read different keys, and the non-vivo key is inverted below.
            result = UnionPrefs.getInstance(context).getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 180));
        } else {
            result = !UnionPrefs.getInstance(context).getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 179));
        }
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 35),
                HexDecryptUtils.decrypt(new byte[]{}, 15) + Helpers.isVivoMobile()
                        + HexDecryptUtils.decrypt(new byte[]{}, 65) + result);
        boolean enabled;
        // Account type 2 always turns the switch off
        if (accountType == 2) {
            enabled = false;
        } else {
            enabled = result;
        }
        // Example: a non-vivo device with account type 2 gives enabled false, so the method
        // returns started.
        return PluginHelper.getInstance().resolveEnabled(enabled);
    }
}
