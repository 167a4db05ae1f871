/*
 * Sends error and warning messages to the Android log only while a static debug flag is set,
 * adding a fixed decrypted prefix to each tag.
 */
package com.vivo.baselib.common;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DebugLog {

    /**
     * Debug switch; nothing is logged unless it is set.
     */
    private static boolean sDebug;

    /**
     * Prepends the decrypted prefix to the tag, so a tag "Net" becomes that prefix followed
     * directly by "Net".
     */
    private static String transTag(String tag) {
        return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 133))
                .append(tag).toString();
    }

    public static void logError(String tag, String msg) {
        if (!sDebug) {
            return;
        }
        Log.e(transTag(tag), msg);
    }

    public static void logWarn(String tag, String msg) {
        if (!sDebug) {
            return;
        }

        Log.w(transTag(tag), msg);
    }
}
