/*
 * Reads the app's version code and name from PackageManager and caches them in static fields. It
 * also decides whether the installed version differs from the one saved in preferences.
 * getVersionCode fills both statics, so isVersionChanged and recordVersion call it before reading
 * versionName. The intended order is isVersionChanged to check, then recordVersion to save the
 * current values.
 */
package app.version;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppVersion {
    /**
     * -1 means not loaded yet; getVersionCode only queries PackageManager while it holds this
     * value.
     */
    public static long versionCode = -1L;
    /**
     * Filled only as a side effect of a successful getVersionCode; before that it is the empty
     * string.
     */
    public static String versionName = "";

    static {
        // The decrypted value is not used.
        Base64DecryptUtils.decrypt(new byte[]{}, 205);
    }

    public static long getVersionCode(final Context context) {
        if (versionCode == -1L) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                // API 28 added getLongVersionCode, which returns the full long code; older
                // releases only have the int versionCode field, widened here.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Keeping -1 on failure means the next call queries PackageManager again instead
                // of caching the failure.
                versionCode = -1L;
            }
        }
        return versionCode;
    }

    public static boolean isVersionChanged(final Context ctx) {
        // Either saved entry missing counts as changed, so a first run with nothing recorded
        // returns true.
        if (PrefsHelper.contains(Base64DecryptUtils.decrypt(new byte[]{}, 147), "")) {
            if (!PrefsHelper.contains(HexDecryptUtils.decrypt(new byte[]{}, 32), "")) {
                return true;
            }
            long versionCode = getVersionCode(ctx);
            long savedVersionCode = PrefsHelper.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 190), "", -1L);
            String savedVersionName = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 83), "", "");
            // Example: saved code 41 and current 42 gives true; equal codes still give true if the
            // names differ. A failed lookup compares -1 with the saved code.
            return versionCode != savedVersionCode || !versionName.equals(savedVersionName);
        } else {
            return true;
        }
    }

    /**
     * Saves the current code and name so that a later isVersionChanged can compare against them.
     */
    public static void recordVersion(final Context ctx) {
        long versionCode = getVersionCode(ctx);
        PrefsHelper.putLong2(Base64DecryptUtils.decrypt(new byte[]{}, 50), "", versionCode);

        String verName = versionName;
        PrefsHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 83), "", verName);
    }

}
