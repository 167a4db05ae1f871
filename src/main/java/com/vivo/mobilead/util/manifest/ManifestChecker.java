/*
 * Checks at runtime that the host app's manifest declares what it needs, and throws
 * IllegalStateException on the first requirement that is missing. Permissions are checked against
 * the app's requested permissions, and an activity is checked by resolving an explicit intent to
 * it within the app's own package.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;

public class ManifestChecker {

    private static String TAG = "CheckManifestUtils";

    public static void checkPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        // A permission missing from the manifest is fatal. A declared permission that is denied at
        // runtime on API 23 and above is only logged.
        for (String permission : PermissionList.REQUIRED_PERMISSIONS) {
            boolean isPerm = isPermissionDeclared(permission, context);
            if (!isPerm) {
                VADLog.i(TAG, Base64DecryptUtils.decrypt(new byte[] { }, 184));
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[] { }, 87) + permission + Base64DecryptUtils.decrypt(new byte[] { }, 127));
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_DENIED) {
                        VADLog.i(TAG, HexDecryptUtils.decrypt(new byte[] { }, 246) + permission);
                        continue;
                    }
                }
            }
        }
    }

    public static boolean checkActivity(Context context, String activity) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activity);
        // Resolving an explicit intent with this package and class name succeeds only if the
        // manifest registers that activity.
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        if (resolveActivity == null) {
            Log.i(TAG, activity + HexDecryptUtils.decrypt(new byte[] { }, 27));
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[] { }, 31) + activity + Base64DecryptUtils.decrypt(new byte[] { }, 133));
        } else {
            // The method never returns false; failure always surfaces as the exception.
            return true;
        }
    }

    /**
     * The first parameter is the permission name to look for. Any exception while reading the
     * package info, including an unknown package, yields false, which checkPermissions then turns
     * into a thrown exception.
     */
    public static boolean isPermissionDeclared(String packageName, Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    if (permission.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
