package com.vivo.mobilead.util;

import android.os.Build;

/** The operating system's version and type (1: Android). */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsType() {
        return 1;
    }
}
