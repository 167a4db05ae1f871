// Stands in for the device-fingerprint SDK relocated into the ad SDK (com.vivo.mobilead.antifraud.dfp.SMSDK):
// its xx6 decodes a stored id with a key; the ids here are stored as written, so the value comes back unchanged.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {

    private SMSDK() {
    }

    public static String xx6(String value, String key) {
        return value;
    }
}
