/*
 * Wraps android.util.Log, prefixing each tag with a decoded string and returning Log's own result;
 * logException also logs the throwable's stack trace.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class SecLog {
    private static String buildTag(String tag) {
        // String.valueOf turns a null tag into "null" so concat does not fail.
        return HexDecryptUtils.decrypt(new byte[0], 26).concat(String.valueOf(tag));
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(buildTag(tag), msg);
    }

    public static int logException(String tag, String msg, Throwable tr) {
        return Log.e(buildTag(tag), msg, tr);
    }

    public static int logError(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }
}
