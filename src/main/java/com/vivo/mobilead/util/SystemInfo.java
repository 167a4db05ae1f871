/*
 * Static helpers read display metrics and configuration from a given Context or from
 * Resources.getSystem(). getVersionCode and getDeviceType use the context held by GalbeTecHelper
 * and give 0 when there is none. The methods that take a Context need a non-null one. The View
 * helpers give zeros for a null view.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import com.vivo.mobilead.manager.GalbeTecHelper;

/** Screen and device facts: sizes, orientation, large screens, where a view sits, the app's version code. */
public final class SystemInfo {
    /**
     * Public singleton, needed only for getVersionCode, the one instance method.
     */
    public static final SystemInfo INSTANCE = new SystemInfo();

    private SystemInfo() {
    }

    /**
     * Gives 0 when no context is held or the package lookup fails.
     */
    public int getVersionCode() {
        Context context = GalbeTecHelper.from().getContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    /** 1 for a large screen (a pad), else 0. */
    public static int getDeviceType() {
        Context context = GalbeTecHelper.from().getContext();
        return context != null && isLargeScreen(context) ? 1 : 0;
    }

    public static boolean isLargeScreen(Context context) {
        // Keeps only the size bits of screenLayout; LARGE and XLARGE pass, NORMAL and SMALL do
        // not.
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        // Reads the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Takes the shorter side, so portrait and landscape give the same value, e.g. 1080 for a
        // 1080×2340 screen.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        // Without a view the result stays {0, 0}.
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static int[] getSize(View view) {
        // Width and height are 0 until the view has been laid out.
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }
}
