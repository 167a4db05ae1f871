// Stands in for com.bun.miitmdid.core.MdidSdkHelper of the MSA OAID SDK (not served by any registry):
// this device's ids are reported as unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return 1008612; // the SDK's code for a device it does not support
    }
}
