package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Loads the hook class the host names (its static start installs the hook), then goes on with init. */
public class HookLoader {
    public static void start(Context context, String hookClassName, SafetyTask next) {
        if (!TextUtils.isEmpty(hookClassName)) {
            try {
                Class.forName(hookClassName, true, context.getClassLoader());
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, false);
            }
        }
        ThreadUtils.runOnUiThread(next);
    }
}
