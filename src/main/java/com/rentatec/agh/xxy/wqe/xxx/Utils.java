package com.rentatec.agh.xxy.wqe.xxx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.text.TextUtils;

import app.sdk.boot.lifecycle.SdkManager;
import app.version.AppVersion;

import com.rentatec.agh.xxy.wqe.DeviceUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Device facts read from Android, and the values the host hands over through {@link #setProperty}
 * (ids, channel, keys, switches), each read back under its getter's name.
 */
public final class Utils {

    public static final ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();

    public static void setProperty(String key, String value) {
        if (key != null && value != null) {
            properties.put(key, value);
        }
    }

    public static String getProperty(String key, String def) {
        String value = key == null ? null : properties.get(key);
        return value == null ? def : value;
    }

    public static int getIntProperty(String key) {
        try {
            return Integer.parseInt(getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Context context() {
        return SdkManager.getSdk().getAppContext();
    }

    // ── device ──

    public static String getDeviceId() {
        String id = DeviceUtil.getAndroidId(context());
        return id == null ? "" : id;
    }

    public static String getStableDeviceId() {
        return getDeviceId();
    }

    public static String getLibraryDeviceId() {
        return DeviceUtil.getDeviceId(context());
    }

    public static String HwsfWrftygLOCgiccpST() {
        return DeviceUtil.getDeviceSerial();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        AppVersion.getVersionCode(context());
        return AppVersion.versionName;
    }

    public static String getActivityInfo() {
        Activity activity = SdkManager.getSdk().getCurrentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    public static int getVolume() {
        AudioManager audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getBatteryLevel() {
        BatteryManager batteryManager = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getBatteryCharge() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    @SuppressWarnings("deprecation")
    public static String getSsid() {
        WifiManager wifiManager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return "";
        }
        String ssid = wifiManager.getConnectionInfo().getSSID();
        return TextUtils.isEmpty(ssid) ? "" : ssid.replace("\"", "");
    }

    public static String getWifiSsid() {
        return getSsid();
    }

    // ── values handed over by the host ──

    public static String getLibraryValue() {
        return getProperty("libraryValue", "");
    }

    public static String getLibraryId() {
        return getProperty("libraryId", "");
    }

    public static String getEffectiveId() {
        return getProperty("effectiveId", "");
    }

    public static String getId() {
        return getProperty("id", "");
    }

    public static String getActivationId() {
        return getProperty("activationId", "");
    }

    public static String getReferrer() {
        return getProperty("referrer", "");
    }

    public static int getRetentionTier() {
        return getIntProperty("retentionTier");
    }

    public static String getStoredValueJ() {
        return getProperty("storedValueJ", "");
    }

    public static String getStoredValueK() {
        return getProperty("storedValueK", "");
    }

    public static int getStoredIntC() {
        return getIntProperty("storedIntC");
    }

    public static int getDebugFlag() {
        return getIntProperty("debugFlag");
    }

    public static int getAdSwitch() {
        return getIntProperty("adSwitch");
    }

    public static String getPassword() {
        return getProperty("password", "");
    }

    public static String getChannelName() {
        return getProperty("channelName", "");
    }

    public static String getChannelCode() {
        return getProperty("channelCode", "");
    }

    public static String getChannels() {
        return getProperty("channels", "");
    }

    public static String getProductId() {
        return getProperty("productId", "");
    }

    public static String getTencentAppId() {
        return getProperty("tencentAppId", "");
    }

    public static String getTencentAppKey() {
        return getProperty("tencentAppKey", "");
    }

    public static String getCommonParam() {
        return getProperty("commonParam", "");
    }

    public static String getContextParam() {
        return getProperty("contextParam", "");
    }

    public static String getStatusParam() {
        return getProperty("statusParam", "");
    }

    public static String getOptionalParam() {
        return getProperty("optionalParam", "");
    }

    public static String getExtraParam() {
        return getProperty("extraParam", "");
    }

    /** The address stored under {@code key}, to which the caller appends its encoded payload. */
    public static String getEncryptedParam(String key, String def) {
        return getProperty(key, def);
    }

    public static String buildRequestUrl(String key, String def) {
        return getProperty(key, def);
    }

    // ── hex ──

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xFF));
            }
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
