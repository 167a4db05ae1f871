/*
 * Static helpers for the SDK runtime: device brand and host-app checks, process and package
 * lookups, lenient string parsing, window and browser helpers, and an APK signer digest. Some
 * methods read the shared context from SdkContext instead of taking one as a parameter, so they
 * depend on that context having been set. When it is missing, isThirdApp treats the host as an
 * ordinary app and getSignatureSha256 returns null. Lookups that can fail catch the exception and
 * return a default value or write a log line instead of throwing.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.client.loader.DynamicClassLoader;

import java.security.MessageDigest;

public class Helpers {
    /** The handset brand this client serves, read from its own package name. */
    private static final String MOBILE_BRAND = Helpers.class.getName().split("\\.")[1];

    public static boolean isVivoMobile() {
        // Matches when either the manufacturer or the brand build field equals that segment,
        // ignoring case, so a device reporting it in only one of them still passes.
        return MOBILE_BRAND.equalsIgnoreCase(Build.MANUFACTURER) || MOBILE_BRAND.equalsIgnoreCase(Build.BRAND);
    }

    /** True when the host is an ordinary (not a system) app. */
    public static boolean isThirdApp() {
        Context context = SdkContext.getContext();
        if (context == null) {
            // With no shared context yet, the host is assumed not to be a system app.
            return true;
        }
        // Updated system apps keep FLAG_SYSTEM, so they also count as system apps here.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** True when this code runs from a downloaded plug-in. */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof DynamicClassLoader;
    }

    public static String getCurrentProcessNameNew(Context context) {
        // From API 28 the name comes straight from Application.getProcessName, and the context is
        // not used on that path.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Earlier versions scan the running processes for the entry whose pid matches this
        // process.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // When the service, the list or a matching entry is missing, the package name is returned,
        // which is the main process name by default.
        return context.getPackageName();
    }

    /** Version code of the package, or -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any exception, such as NameNotFoundException for a package that is not installed,
            // gives -1.
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // A missing package gives an empty string, but an installed package with no
            // versionName set still returns null from the try.
            return "";
        }
    }

    /** The host's own version code as text. */
    public static String formatPackageVersion(Context context) {
        // An uninstalled or unreadable host package yields the text -1.
        return String.valueOf(getAppVersionCode(context, context.getPackageName()));
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            // Whitespace is trimmed first, so " 42 " gives 42. Null input, decimals such as "4.2"
            // and values beyond the int range all fall back to defaultValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Only the words true and false are recognised, in any case and with surrounding spaces.
        // Input such as "1", "yes" or "" returns defaultValue.
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        return defaultValue;
    }

    public static boolean isFullScreen(Activity activity) {
        // Only the window's FLAG_FULLSCREEN attribute is checked, not system UI visibility flags
        // that may also hide the status bar.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            // A url that no activity can handle throws ActivityNotFoundException, which is logged
            // here instead of reaching the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    /** SHA-256 (hex) of the first signer of the APK file, or null when it can't be read. */
    public static String getSignatureSha256(String apkPath) {
        try {
            Context context = SdkContext.getContext();
            // getPackageArchiveInfo returns null for a file that cannot be parsed as an APK, and
            // that case is handled by the check below.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first signer is hashed, over the certificate bytes returned by
            // Signature.toByteArray.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Pads each byte to two lowercase hex digits, so the 32-byte digest becomes 64
                // characters. A negative byte is printed unsigned, e.g. -1 gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a missing shared context or an unavailable algorithm, yields
            // null.
            return null;
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
