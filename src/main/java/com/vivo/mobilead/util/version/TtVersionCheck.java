/*
 * Reports whether the version from TTAdSdk's ad manager exactly equals a decrypted expected
 * version, compared case-sensitively with String.equals.
 */
package com.vivo.mobilead.util.version;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtVersionCheck {

    public static boolean isVersionMatch() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return Base64DecryptUtils.decrypt(new byte[]{}, 52).equals(sdkVersion);
    }
}
