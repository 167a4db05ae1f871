/*
 * Process-wide singleton holding the application context. It looks up the app name and version
 * name, preferring values from AppInfoUtils and falling back to the package manager.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** The media app's name and version for reports: the names the ad config gave, else the installed app's. */
public final class AdHelperUtils {
    private static volatile AdHelperUtils instance;
    private final Context context;

    private AdHelperUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field: only the first caller's context is used, and it
     * must be non-null then, while later contexts are ignored.
     */
    public static AdHelperUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AdHelperUtils.class) {
                if (instance == null) {
                    instance = new AdHelperUtils(context);
                }
            }
        }
        return instance;
    }

    public String getAppName() {
        if (!TextUtils.isEmpty(AppInfoUtils.getAppName())) {
            return AppInfoUtils.getAppName();
        }
        ApplicationInfo info = this.context.getApplicationInfo();
        return String.valueOf(this.context.getPackageManager().getApplicationLabel(info));
    }

    public String getVersionName() {
        // When AppInfoUtils gives no package, the app's own package is looked up. A missing
        // package or a null version name both give an empty string.
        String pkg = TextUtils.isEmpty(AppInfoUtils.getAppPackage()) ? this.context.getPackageName() : AppInfoUtils.getAppPackage();
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(pkg, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
