package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import com.vivo.mobilead.manager.GalbeTecHelper;

/** Device facts the ad reports carry, and where the video cache may live. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getAndroidId() {
        Context context = GalbeTecHelper.from().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device id the reports carry: the Android id (the OAID readers belong to the device-id code). */
    public String getDeviceId() {
        return getAndroidId();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean useExternalStorageCache() {
        return false;
    }
}
