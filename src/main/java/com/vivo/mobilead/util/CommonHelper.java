package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel;

/** Whether an app is installed, bit flags of the ad config, and where the ad dialogs lead. */
public final class CommonHelper {

    private CommonHelper() {
    }

    /** Bit {@code index} (0 = lowest) of the flags, as 0 or 1. */
    public static int getBit(int flags, int index) {
        return (flags >> index) & 1;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** The yes of the confirm dialog: opens the link it asked about and reports the click. */
    public static void handleDialogConfirm(String clickUrl, AdData adData, boolean reportEnabled) {
        Context context = GalbeTecHelper.from().getContext();
        if (context != null && !TextUtils.isEmpty(clickUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                VADLog.w("CommonHelper", "no app opens " + clickUrl);
            }
        }
        AdReporter3.reportDialogClick(adData, reportEnabled, 1);
    }

    /** The end of the countdown popup with no answer: goes on to the ad (its deep link, download or landing page). */
    public static void handleCountdownEnd(String positionId, AdData adData, boolean reportEnabled) {
        Context context = GalbeTecHelper.from().getContext();
        if (context == null || adData == null) {
            return;
        }
        JumpUtil.jump(context, adData, new AdModel().setAutoClick(true).setAdData(adData));
        if (reportEnabled) {
            AdReporter3.reportClick(adData, positionId);
        }
    }
}
