// Stands in for com.qq.e.comm.managers.status.SDKStatus of the GDT ad SDK (not served by any registry):
// no GDT SDK is present, so it has no version.
package com.qq.e.comm.managers.status;

public final class SDKStatus {

    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return null;
    }
}
