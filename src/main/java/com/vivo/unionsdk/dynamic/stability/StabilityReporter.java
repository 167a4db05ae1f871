/*
 * Logs plug-in load and install steps, and stores the last plug-in version in the private
 * "union_stability" preferences.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Records how loading and installing the plug-in client went. */
public class StabilityReporter {
    public static void recordVersion(Context context, String version) {
        // apply writes in the background, so the call returns without waiting for disk.
        context.getSharedPreferences("union_stability", Context.MODE_PRIVATE).edit().putString("plugin_version", version).apply();
    }

    public static void report(Context context, int result, int step, String detail) {
        LOG.i("StabilityReporter", "result=" + result + " step=" + step + " detail=" + detail);
    }
}
