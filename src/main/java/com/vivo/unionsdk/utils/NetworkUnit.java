/*
 * Reads the active network from ConnectivityManager and reports whether it is connected Wi-Fi or
 * names its type. Both public methods go through activeInfo, which returns null when the service
 * is unavailable.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUnit {
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "null" without a network, else "wifi" or the mobile subtype name. */
    public static String getConnectionType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "null";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected network other than Wi-Fi reaches this line, so the result is the subtype
        // name reported for it, e.g. LTE on a mobile connection.
        return info.getSubtypeName();
    }
}
