/*
 * Writes gated messages to Android's Log, sharing two static settings: a minimum level, which
 * defaults to WARN, and an enabled flag, which defaults to false and has only a private setter.
 * Each public method checks both settings before it builds any text. formatMessage turns String[]
 * arguments into joined text, applies String.format and puts the current thread id in front.
 * errorAlways checks only the level.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class LogUtils {
    /**
     * Built during class initialisation through StringUtils.decode, so loading this class also
     * loads StringUtils.
     */
    public static String tag = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[] {}, 83));
    private static int level = Log.WARN;
    private static boolean enabled;

    private static String formatMessage(String message, Object... args) {
        // The caller's varargs array is changed in place, because String.format would print a
        // String[] as its type and hash instead of its elements.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinArray((String[]) args[i]);
            }
        }

        String format = String.format(message, args);

        // The result is a prefix, then the thread id, then a separator, then the formatted
        // message.
        return new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 0)).append(Thread.currentThread().getId()).append(HexDecryptUtils.decrypt(new byte[] {}, 98)).append(format).toString();
    }

    private static String joinArray(String[] srt) {
        if (srt.length == 0) {
            return HexDecryptUtils.decrypt(new byte[] {}, 185);
        } else {
            StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 121));
            // The loop stops one element early, so separators go only between elements:
            // {"a","b","c"} gives opening, a, sep, b, sep, c, then closing.
            for (int i = 0; i < srt.length - 1; i++) {
                builder.append(srt[i]).append(HexDecryptUtils.decrypt(new byte[] {}, 157));
            }
            builder.append(srt[srt.length - 1]).append(Base64DecryptUtils.decrypt(new byte[] {}, 98));
            return builder.toString();
        }
    }

    private static void setLevel(int level) {
        LogUtils.level = level;
    }

    private static void verbose(String tag, String message, Object... args) {
        // The Android constants rise from VERBOSE=2 to ERROR=6, so with the default level of WARN
        // (5) only warn and error can pass this check.
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(message, args));
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    public static void info(String tag, String message, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(message, args));
        }
    }

    public static void warn(String tag, String message, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(message, args));
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(message, args));
        }
    }

    // Logs regardless of the enabled flag.
    private static void errorAlways(String tag, String message, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(message, args));
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (enabled) {
            // Goes to standard error rather than to Log, and is not affected by level.
            throwable.printStackTrace();
        }
    }

    private static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }
}
