/*
 * Reads the device ids from StatsManager: getOaid takes the first value, getVaid the second and
 * queryIdStatus the fourth. Each getter returns null when getInstanceIfEnabled gives no manager,
 * and each call asks for the manager anew, so nothing is cached here.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/** The system's device ids, read through {@link StatsManager}: OAID, VAID and the id-tracking status. */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    public static String getOaid(Context context) {
        StatsManager manager = StatsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.fetchFirstValue();
    }

    public static String getVaid(Context context) {
        StatsManager manager = StatsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.fetchSecondValue();
    }

    public static String queryIdStatus(Context context) {
        StatsManager manager = StatsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.fetchFourthValue();
    }
}
