/*
 * Answers yes/no questions about an ad, and every check gives false for a null ad. An ad counts as
 * an app ad when its subtype check passes. The download and show-app-info checks only forward to
 * the app-ad and five-elements checks. The app-info checks read the native info, while the detail
 * checks also need the policy.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;

/** What kind of ad this is and which of its app details there are to show. */
public final class AdSourceUtils {

    private AdSourceUtils() {
    }

    public static boolean isAppAd(AdData adData) {
        return adData != null && adData.isSubType2Or5Or6Or12();
    }

    public static boolean isDownloadAd(AdData adData) {
        return isAppAd(adData);
    }

    public static boolean isInnerAd(AdData adData) {
        // Only a source value of 0 counts as inner; any other value gives false.
        return adData != null && adData.getSource() == 0;
    }

    public static boolean hasAppInfo(AdData adData) {
        return adData != null && adData.getStrategy() != null;
    }

    public static boolean isAppInfoAvailable(AdData adData) {
        return hasAppInfo(adData) && !TextUtils.isEmpty(adData.getStrategy().getAppNameText());
    }

    public static boolean hasAppDetail(AdData adData) {
        return isAppAd(adData) && adData.getPolicy() != null;
    }

    public static boolean hasFiveElements(AdData adData) {
        // All of these must hold: an app ad, a policy, native info, and a non-empty app name,
        // developer name and privacy URL. For example, an app ad with a policy but an empty
        // privacy URL gives false.
        if (!isAppAd(adData) || adData.getPolicy() == null) {
            return false;
        }
        AdNativeInfo info = adData.getStrategy();
        return info != null && !TextUtils.isEmpty(info.getAppNameText())
                && !TextUtils.isEmpty(adData.getPolicy().getDeveloperName())
                && !TextUtils.isEmpty(adData.getPolicy().getPrivacyUrl());
    }

    public static boolean hasSourceTags(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getSourceTag());
    }

    public static boolean shouldShowAdTag(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getAppTag());
    }

    public static boolean shouldShowAppInfo(AdData adData) {
        return hasFiveElements(adData);
    }
}
