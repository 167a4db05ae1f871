/*
 * Sorts the active connection into one int using a single cached ConnectivityManager.
 * getNetworkType reads the active network, the two availability checks build on it, and
 * isNetworkBlocked asks the same manager about background data restriction. The manager is fetched
 * lazily from the application context of the first non-null Context. It is kept until release
 * clears it, after which the next call fetches it again.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/** The network state: 0 none, 100 Wi-Fi, else the mobile generation (2, 3, 4, 5; 1 unknown mobile). */
public final class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 100;

    /**
     * Shared by all callers; it is only read and written inside synchronized methods.
     */
    private static ConnectivityManager connectivityManager;

    private NetworkUtils() {
    }

    /**
     * With a null context and nothing cached this returns null, which getNetworkType reports as no
     * network and isNetworkBlocked as not blocked.
     */
    private static synchronized ConnectivityManager manager(Context context) {
        if (connectivityManager == null && context != null) {
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static synchronized void release() {
        connectivityManager = null;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = manager(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Ethernet also gives 100, so callers cannot tell it apart from Wi-Fi.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            // Any mobile subtype not listed, for example NETWORK_TYPE_UNKNOWN, gives 1.
            default:
                return 1;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /** True where the system keeps this app off the network in the background (data saver). */
    public static boolean isNetworkBlocked(Context context) {
        ConnectivityManager cm = manager(context);
        // getRestrictBackgroundStatus exists only from API 24. Below that, or without a manager,
        // the answer is false.
        return cm != null && Build.VERSION.SDK_INT >= 24
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
