package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;

public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }

    /** Apps can no longer read the IMEI; the client sends it empty. */
    public static String getImei(Context context) {
        return "";
    }

    /** No id provider is linked in, so there are no device ids to hand over. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
