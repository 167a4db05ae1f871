package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** The script the server sends to run in an ad page, with the arguments it sends for it. */
public final class ScriptUtils {
    private ScriptUtils() {
    }

    /** The script as is, or, when arguments come with it, the script (a function) called with them. */
    public static String buildScript(Context context, String script, String params) {
        if (TextUtils.isEmpty(script)) {
            return "";
        }
        if (TextUtils.isEmpty(params)) {
            return script;
        }
        return "(" + script + ")(" + params + ");";
    }
}
