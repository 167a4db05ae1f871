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
import com.vivo.mobilead.model.BackUrlInfo;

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

    /** Opens the ad (deep link, app or landing page) for a click the page made on the user's behalf. */
    public static int handleJump(Context context, AdData adData, boolean auto, boolean fromWeb, BackUrlInfo backUrlInfo,
                                 String positionId, int outType, int scene, int actionType, boolean autoJump, String inType,
                                 int position, boolean fullscreen) {
        return handleExitJump(context, adData, auto, fromWeb, backUrlInfo, positionId, outType, scene, actionType,
                autoJump, inType, position, fullscreen, 0);
    }

    /** Opens the ad for a click that leaves the page (its landing page); clickType is the click's type. */
    public static int handleExitJump(Context context, AdData adData, boolean auto, boolean fromWeb, BackUrlInfo backUrlInfo,
                                     String positionId, int outType, int scene, int actionType, boolean autoJump,
                                     String inType, int position, boolean fullscreen, int clickType) {
        AdModel model = new AdModel().setPositionId(positionId).setBackUrlInfo(backUrlInfo).setScene(scene)
                .setActionType(actionType).setAutoJump(autoJump).setAutoClick(auto).setFromWeb(fromWeb)
                .setClickType(clickType);
        return JumpUtil.jump(context, adData, model);
    }

    /** Whether an installed app opens the link (an app's deep link). */
    public static boolean canOpen(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the link in the app that takes it, and reports the click on it. */
    public static void open(Context context, String url, AdData adData, String adId, String sourceType, String interactType) {
        if (JumpUtil.open(context, url)) {
            AdReporter3.reportLinkClick(adData, adId);
        }
    }

    /** Opens the ad's shortcut link; the result tells whether an app took it. */
    public static ClickResult handleShortcutClick(Context context, AdData adData, BackUrlInfo backUrlInfo, int interactType) {
        String url = adData == null || adData.getShortcut() == null ? null : adData.getShortcut().getName();
        if (JumpUtil.open(context, url)) {
            return new ClickResult(true, 0, "");
        }
        return new ClickResult(false, 1, "no app opens the shortcut");
    }
}
