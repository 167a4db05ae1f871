/*
 * Reports whether the KsAdSDK library's version string exactly equals a decrypted expected version
 * string.
 */
package com.vivo.mobilead.util.version;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.kwad.sdk.api.KsAdSDK;

public class KsVersionCheck {

    public static boolean isVersionMatch() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return Base64DecryptUtils.decrypt(new byte[]{}, 102).equals(sdkVersion);
    }
}
