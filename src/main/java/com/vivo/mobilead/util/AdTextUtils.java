/*
 * Reads the texts and addresses an ad's views show, mostly by trying a field on the ad and one on
 * its native info in a fixed order and taking the first non-empty one. A null ad or all-empty
 * fields therefore yield an empty string, not null. Several methods only forward to another, and
 * the reward texts and the button and background colours are fixed values that ignore the ad.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdNativeInfo;
import java.util.HashMap;

/** The texts, colours and addresses an ad's views show, read from its data with plain fallbacks. */
public final class AdTextUtils {

    private AdTextUtils() {
    }

    /**
     * Order of the arguments is the order of preference; null and empty both count as missing, and
     * "" comes back when none is set.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public static AdMaterialInfo getMaterialInfo(AdData adData, HashMap<Integer, AdMaterialInfo> configMap) {
        if (adData == null || configMap == null) {
            return null;
        }
        // Looks the ad's material type up as the key; a type missing from the map gives null, as
        // does a null ad or map.
        return configMap.get(adData.getMaterialType());
    }

    public static String getTitle(AdData adData) {
        if (adData == null) {
            return "";
        }
        AdNativeInfo info = adData.getStrategy();
        // The native info's title wins over the ad's app name, and a missing native info falls
        // through to the app name.
        return firstNonEmpty(info == null ? null : info.getTitle(), adData.getAppName());
    }

    public static String getAppName(AdData adData) {
        if (adData == null) {
            return "";
        }
        AdNativeInfo info = adData.getStrategy();
        return firstNonEmpty(info == null ? null : info.getAppNameText(), adData.getAppName());
    }

    public static String getDescription(AdData adData) {
        if (adData == null) {
            return "";
        }
        AdNativeInfo info = adData.getStrategy();
        // Unlike title and app name, the ad's own field is tried first here, and the native info's
        // text is only the fallback.
        return firstNonEmpty(adData.getDescription(), info == null ? null : info.getDescription());
    }

    public static String getDesc(AdData adData) {
        return getDescription(adData);
    }

    public static String getIconUrl(AdData adData) {
        if (adData == null) {
            return "";
        }
        AdNativeInfo info = adData.getStrategy();
        return firstNonEmpty(adData.getIconUrl(), info == null ? null : info.getIconUrl2());
    }

    public static String getLogoUrl(AdData adData) {
        return getIconUrl(adData);
    }

    public static String getImageUrl(AdData adData) {
        if (adData == null) {
            return "";
        }
        AdNativeInfo info = adData.getStrategy();
        // The ad's material URL is preferred over the native info's image URL.
        return firstNonEmpty(adData.getMaterialUrl(), info == null ? null : info.getImageUrl());
    }

    public static String getDefaultUrl(AdData adData) {
        if (adData == null) {
            return "";
        }
        // A missing picture is passed as null, so it falls through to "" instead of failing.
        return firstNonEmpty(adData.getMaterialUrl(), adData.getPicture() == null ? null : adData.getPicture().getUrl());
    }

    public static String getAppInfoText(AdNativeInfo info) {
        if (info == null) {
            return "";
        }
        // Passing a single value turns a null or empty app name into "", so the builder never
        // holds "null".
        StringBuilder sb = new StringBuilder(firstNonEmpty(info.getAppNameText()));
        if (!TextUtils.isEmpty(info.getAppSize())) {
            // The separator is added only when a name came before. For example, name "Game" and
            // size "20MB" give "Game | 20MB", and a size alone gives "20MB".
            sb.append(sb.length() > 0 ? " | " : "").append(info.getAppSize());
        }
        return sb.toString();
    }

    public static String getButtonText(AdData adData) {
        if (adData == null) {
            return "";
        }
        // An explicit button text beats the CTA text, and the fallback label depends on whether
        // the subtype check passes.
        return firstNonEmpty(adData.getButtonText(), adData.getCtaText(), adData.isSubType2Or5Or6Or12() ? "Download" : "View");
    }

    public static String getButtonText(Context context, AdData adData) {
        return getButtonText(adData);
    }

    public static String getDownloadBtnText(Context context, AdData adData) {
        return getButtonText(adData);
    }

    public static String getButtonColor(AdData adData) {
        return "";
    }

    public static int getBackgroundColor(AdData adData) {
        return Color.BLACK;
    }

    public static int getTextType(Context context, AdData adData) {
        // 1 for ads passing the subtype check, 0 for all others and for a null ad.
        return adData != null && adData.isSubType2Or5Or6Or12() ? 1 : 0;
    }

    public static int getSourceType(AdData adData) {
        return adData == null ? 0 : adData.getSource();
    }

    public static boolean isVideoAd(AdData adData) {
        if (adData == null) {
            return false;
        }
        AdNativeInfo info = adData.getStrategy();
        // An ad counts as a video ad only when its native info has a non-empty video URL.
        return info != null && !TextUtils.isEmpty(info.getVideoUrl());
    }

    public static boolean isValid(AdConfig config) {
        return config != null;
    }

    public static boolean checkAdControl(AdConfig config) {
        // Unlike isValid, this also needs reporting to be enabled in the config.
        return config != null && config.isReportEnabled();
    }

    public static String getCountdownText(AdData adData) {
        // Returns a format string; its %d is meant to be filled with a number of seconds via
        // String.format.
        return "Reward in %d s";
    }

    public static String getRewardPendingText(AdData adData) {
        return "Keep watching for the reward";
    }

    public static String getRewardedText(AdData adData) {
        return "Reward received";
    }

    public static String getRemainingTimeTitle(AdData adData) {
        return "Watch %d s more to get the reward";
    }

    public static String getRewardReachedTitle(AdData adData) {
        return "You have got the reward";
    }

    /** Whether the ad carries a JS video page. */
    public static boolean hasJsVideo(AdData adData) {
        return adData != null && adData.getCloseConfig() != null && !TextUtils.isEmpty(adData.getCloseConfig().getUrl());
    }
}
