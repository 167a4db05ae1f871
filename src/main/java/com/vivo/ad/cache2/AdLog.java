/*
 * Writes info and error messages to the Android log only while the switch is on, tagging each with
 * a fixed prefix plus the caller's suffix.
 */
package com.vivo.ad.cache2;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLog {

    /**
     * Off by default, so nothing is logged until a caller sets it.
     */
    public static boolean enabled = false;

    public static void logInfo(String tailTag, String msg) {
        if (enabled) {
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 100) + tailTag, msg);
        }
    }

    public static void logError(String tailTag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 69) + tailTag, msg, tr);
        }
    }
}
