/*
 * Reports whether the version string from SDKStatus exactly equals a decrypted expected version,
 * compared case-sensitively with String.equals.
 */
package com.vivo.mobilead.util.version;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.managers.status.SDKStatus;

public class QqVersionCheck {

    public static boolean isVersionMatch() {
        String sdkVersion = SDKStatus.getSDKVersion();
        return Base64DecryptUtils.decrypt(new byte[]{}, 187).equals(sdkVersion);
    }
}
