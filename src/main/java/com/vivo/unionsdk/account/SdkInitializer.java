/*
 * Keeps process-wide SDK flags (enabled, reportCode, sdkType) on one shared instance and drives
 * startup. report posts a usage event through PayReporter whose fields depend on
 * PluginHelper.checkEnvironment, starts a UnionSessionManager connection when that check fails,
 * then calls init. init asks ConfigStore to refresh a switch, whose listener stores a boolean in
 * UnionPrefs, and may start an update check based on further ConfigStore values. Because report
 * sets enabled to true, setReportCode only takes effect after setConfig(false, ...) and before the
 * next report.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.update.check.UpdateDispatcher;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkInitializer {
    private boolean enabled = true;
    private int reportCode = 1;
    private int sdkType = 1;

    public static SdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The key depends on Helpers.isVivoMobile, and the listener writes under that same key, so the
     * two device kinds use separate UnionPrefs entries.
     */
    private void refreshSwitch(final Context context) {
        final String key;
        if (Helpers.isVivoMobile()) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 148);
        } else {
            key = HexDecryptUtils.decrypt(new byte[]{}, 78);
        }

        ConfigStore.getInstance().refresh(
                context.getPackageName(), new ConfigStore.Listener() {
                    @Override
                    public void onRefresh() {
                        String value = ConfigStore.getInstance().getValue(
                                key,
                                "");

                        boolean isEnabled = false;
                        if (!TextUtils.isEmpty(value)) {
                            if (value.contains(
                                    HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                                isEnabled = true;
                            } else if (value.contains(
                                    Device.getProductName())) {
                                isEnabled = true;
                            }
                        }
                        // The result goes only to UnionPrefs; the enabled field and isEnabled() do
                        // not read it.
                        UnionPrefs.getInstance(context).putBoolean(key,
                                isEnabled);
                    }
                });
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is always replaced, but sdkType is replaced only while its current value is not -1,
     * so once sdkType holds -1 later calls leave it unchanged.
     */
    public void setConfig(boolean enabled,
                          int sdkType) {
        this.enabled = enabled;
        if (this.sdkType != -1) {
            this.sdkType = sdkType;
        }
    }

    public void init(final Context context) {
        // A null context is logged and nothing else runs, including the switch refresh.
        if (context == null) {
            LOG.e(
                    Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 27));
            return;
        }

        refreshSwitch(context);

        // True only when the stored value, or the default used when the key is absent, equals the
        // expected token.
        boolean isSystemMerchant = TextUtils.equals(ConfigStore.getInstance().
                        getValue(
                                HexDecryptUtils.decrypt(new byte[]{}, 54),
                                Base64DecryptUtils.decrypt(new byte[]{}, 106)),
                HexDecryptUtils.decrypt(new byte[]{}, 222));

        // 23 serves both as the ConfigStore default and as the fallback passed to stringToInt;
        // with default config a device on API 22 skips the update check.
        int minAndroidVersion = Helpers.stringToInt(
                ConfigStore.getInstance().getValue(
                        HexDecryptUtils.decrypt(new byte[]{}, 28),
                        String.valueOf(
                                23)),
                23);

        // An update check happens only for a third-party app with the merchant flag set, on an SDK
        // level at or above the minimum, and never on a vivo device.
        if (Helpers.isThirdApp() && isSystemMerchant && (Build.VERSION.SDK_INT >= minAndroidVersion)) {
            if (!Helpers.isVivoMobile()) {
                UpdateDispatcher.checkUpdate(context);
            }
        }
        LOG.d(
                Base64DecryptUtils.decrypt(new byte[]{}, 130),
                HexDecryptUtils.decrypt(new byte[]{}, 52)
                        + Helpers.isVivoMobile());
    }

    public void report(Context context) {
        // Set before anything else, so setReportCode calls from here on are ignored until
        // setConfig turns it off.
        enabled = true;
        final Context applicationContext = context.getApplicationContext();
        // When the check passes, a timestamp and two fixed pairs are posted with type 1 and the
        // application context; otherwise a fixed pair and the current reportCode are posted with
        // sdkType and the caller's context.
        if (PluginHelper.getInstance().checkEnvironment(context, sdkType)) {
            HashMap<String, String> params = new HashMap<String, String>();
            String time = String.valueOf(System.currentTimeMillis());
            String timeKey = HexDecryptUtils.decrypt(new byte[]{}, 189);
            params.put(timeKey, time);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                    Base64DecryptUtils.decrypt(new byte[]{}, 124));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 47),
                    HexDecryptUtils.decrypt(new byte[]{}, 58));

            PayReporter.postReport(params, applicationContext,
                    1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    HexDecryptUtils.decrypt(new byte[]{}, 117));
            String reportCode = String.valueOf(this.reportCode);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 225), reportCode);
            PayReporter.postReport(params, context, sdkType,
                    context.getPackageName(), null);
        }

        // checkEnvironment is called a second time here, and the connection starts only when this
        // call returns false.
        if (!PluginHelper.getInstance().checkEnvironment(context, sdkType)) {
            UnionSessionManager.getInstance().startConnection();
        }
        LOG.d(
                Base64DecryptUtils.decrypt(new byte[]{}, 99),
                HexDecryptUtils.decrypt(new byte[]{}, 71)
        );

        // init runs last, after the report has been posted and any connection requested.
        init(context);
    }

    public void setReportCode(int code) {
        // Updates are accepted only while enabled is false.
        if (enabled) return;
        reportCode = code;
    }

    public static class InstanceHolder {
        public static final SdkInitializer INSTANCE = new SdkInitializer();
    }
}
