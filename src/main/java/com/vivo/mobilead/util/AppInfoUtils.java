package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;

/** The media app's name and package as the ad config names them, and whether an ad's app details are shown. */
public final class AppInfoUtils {
    private static volatile String appName;
    private static volatile String appPackage;

    private AppInfoUtils() {
    }

    public static void update(Context context, String name, String packageName, String versionName) {
        if (name != null && name.length() > 0) {
            appName = name;
        }
        if (packageName != null && packageName.length() > 0) {
            appPackage = packageName;
        }
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppPackage() {
        return appPackage;
    }

    public static boolean shouldShowAppInfo(AdData adData) {
        return AdSourceUtils.shouldShowAppInfo(adData);
    }
}
