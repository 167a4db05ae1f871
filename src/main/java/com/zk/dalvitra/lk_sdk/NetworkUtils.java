/*
 * Reports whether the active network is connected Wi-Fi, treating a missing service or a
 * SecurityException, e.g. without the network state permission, as false.
 */
package com.zk.dalvitra.lk_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isWifi(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (SecurityException e) {
			return false;
		}
	}
}
