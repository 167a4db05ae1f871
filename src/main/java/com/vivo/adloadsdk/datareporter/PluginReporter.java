/*
 * Builds string-keyed maps describing plugin load failures, timings, errors and state, and hands
 * each map to the reporter from `LightApp.getInstance().getReport()` as a named event. Every
 * method that takes an `AdInfo` returns without reporting when it is null. `reportPluginFailure`
 * instead looks the plugin up by an id read from a `Bundle`. Any exception is turned into a full
 * stack-trace string by `stackTraceToString`, so the text of the whole trace travels as one map
 * value.
 */
package com.vivo.adloadsdk.datareporter;

import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class PluginReporter {
    /**
     * Prints the trace into an in-memory `StringWriter` and returns its text. A null exception
     * yields an empty string rather than throwing, which lets callers pass a null `exc` straight
     * through.
     */
    public static String stackTraceToString(Exception e) {
        if (e == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        try {
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
        } catch (Exception printError) {
            printError.printStackTrace();
        }
        return stringWriter.toString();
    }

    /**
     * `bundle` must be non-null, because the first line reads from it directly. The plugin id and
     * a second string are both taken from the bundle, and the plugin's code is added only when
     * `LightApp` knows that id.
     */
    public static void reportPluginFailure(Bundle bundle, Exception exc, int i) {
        int pluginId = bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 49));
        String string = bundle.getString(HexDecryptUtils.decrypt(new byte[]{}, 200));
        // May return null for an unknown id; the code entry is then left out and the event is
        // still sent.
        AdInfo adInfo = LightApp.getInstance().findPluginById(pluginId);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 187), String.valueOf(pluginId));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 84), string);
        if (adInfo != null) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), String.valueOf(adInfo.code));
        }
        if (exc != null) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), stackTraceToString(exc));
        }
        // `i` goes into the map as a decimal string, for example 3 becomes "3".
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), String.valueOf(i));
        LightApp.getInstance().getReport().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 166), hashMap);
    }

    /**
     * Sends identity fields (code, package name, version code), the elapsed `costTime`, the
     * `status` and the source tag, all under one fixed event name. The stack trace is added only
     * when `exc` is non-null.
     */
    public static void reportPluginDetail(AdInfo adInfo, int status, long costTime, Exception exc) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 102), String.valueOf(adInfo.code));
        // `String.valueOf` turns a null field into the text "null" instead of leaving the entry
        // out.
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), String.valueOf(adInfo.packageName));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), String.valueOf(adInfo.versionCode));
        if (exc != null) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 173), stackTraceToString(exc));
        }
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), String.valueOf(costTime));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), String.valueOf(status));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), String.valueOf(adInfo.sourceTag));
        LightApp.getInstance().getReport().reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 116), hashMap);
    }

    /**
     * A shorter form of the detail report carrying only the code, the status and an optional stack
     * trace.
     */
    public static void reportPluginError(AdInfo adInfo, int status, Exception exc) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), String.valueOf(adInfo.code));
        if (exc != null) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 148), stackTraceToString(exc));
        }
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 140), String.valueOf(status));
        LightApp.getInstance().getReport().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 189), hashMap);
    }

    /**
     * The trace entry is always present here. A null `exc` becomes an empty string through
     * `stackTraceToString`.
     */
    public static void reportPluginException(AdInfo adInfo, Exception exc) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), String.valueOf(adInfo.code));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), stackTraceToString(exc));
        LightApp.getInstance().getReport().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 179), hashMap);
    }

    /**
     * Despite its name, this method returns nothing. It fills the same fields as
     * `reportPluginDetail` plus `componentName`, then sends the event named by the caller's
     * `eventName`.
     */
    public static void buildPluginDetailMap(AdInfo adInfo, String componentName, int status, long costTime, String eventName, Exception exc) {
        if (adInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 114), String.valueOf(adInfo.code));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), String.valueOf(adInfo.packageName));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 213), String.valueOf(adInfo.versionCode));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 98), componentName);
        if (exc != null) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 4), stackTraceToString(exc));
        }
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), String.valueOf(costTime));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 56), String.valueOf(status));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), String.valueOf(adInfo.sourceTag));
        LightApp.getInstance().getReport().reportEvent(eventName, hashMap);
    }

    /**
     * `str` is stored as given, so a null message becomes a null map value. A null `exc` produces
     * an empty trace entry.
     */
    public static void reportPluginMessage(AdInfo adInfo, String str, Exception exc) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 216), String.valueOf(adInfo.code));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 230), str);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), stackTraceToString(exc));
        LightApp.getInstance().getReport().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 22), hashMap);
    }

    /**
     * `success` selects one of two fixed strings for the result entry. An `error` of 0 means no
     * error entry is added, while for example 12 adds "12".
     */
    public static void reportPluginState(AdInfo adInfo, boolean success, int error) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), String.valueOf(adInfo.code));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 88), String.valueOf(adInfo.packageName));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), String.valueOf(adInfo.versionCode));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 36),
                success ? Base64DecryptUtils.decrypt(new byte[]{}, 205)
                : Base64DecryptUtils.decrypt(new byte[]{}, 122));
        if (error != 0) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), String.valueOf(error));
        }
        // Unlike the fields above, `filePath`, `savePath` and `sourceTag` are stored without
        // `String.valueOf`, so nulls go in as null values.
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), adInfo.filePath);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), adInfo.savePath);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), adInfo.sourceTag);
        LightApp.getInstance().getReport().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 63), hashMap);
    }
}
