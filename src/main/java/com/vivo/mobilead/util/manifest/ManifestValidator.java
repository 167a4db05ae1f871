/*
 * Holds a lazily created, stateless singleton that runs the manifest checks in a fixed order:
 * permissions, then a required activity, then an integer application metadata value. Each check
 * throws IllegalStateException on failure, so a failing check stops the checks after it.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;

public class ManifestValidator {

    private static volatile ManifestValidator INSTANCE;

    private ManifestValidator() {

    }

    /**
     * Uses double-checked locking, and relies on the volatile field so that other threads never
     * see a partly built instance.
     */
    public static ManifestValidator getInstance() {
        if (INSTANCE == null) {
            synchronized (ManifestValidator.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ManifestValidator();
                }
            }
        }
        return INSTANCE;
    }

    private void verifyMetaData(Context context) {
        int appCodeId = -1;
        boolean appCodeIsNotInteger;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing key reads as 0 and so fails the comparison with 6280. A null metaData
            // bundle throws here instead, and the catch treats it as unreadable.
            appCodeId = metaData.getInt(HexDecryptUtils.decrypt(new byte[] {}, 123), 0);
            VADLog.i(HexDecryptUtils.decrypt(new byte[] {}, 9), HexDecryptUtils.decrypt(new byte[] {}, 190) + appCodeId);
            appCodeIsNotInteger = false;
        } catch (Exception e) {
            appCodeIsNotInteger = true;
            VADLog.i(HexDecryptUtils.decrypt(new byte[] {}, 226), HexDecryptUtils.decrypt(new byte[] {}, 18));
        }

        // Only a successfully read value that does not match is rejected
        if (!appCodeIsNotInteger && appCodeId != 6280) {
            VADLog.i(HexDecryptUtils.decrypt(new byte[] {}, 41), Base64DecryptUtils.decrypt(new byte[] {}, 87));
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[] {}, 94));
        }
    }

    public boolean verifyActivity(Context context) {
        return ManifestChecker.checkActivity(context, HexDecryptUtils.decrypt(new byte[] {}, 241));
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    /**
     * Callers should expect this to throw rather than return a result, and any check after the
     * failing one does not run.
     */
    public void verifyAll(Context context) {
        checkPermissions(context);
        verifyActivity(context);
        verifyMetaData(context);
    }
}
