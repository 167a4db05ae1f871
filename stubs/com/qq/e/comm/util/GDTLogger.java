// Stand-in for the GDT (Tencent ads) SDK logger com.qq.e.comm.util.GDTLogger (SDK not served by a registry).
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    private static final String TAG = "GDT";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
