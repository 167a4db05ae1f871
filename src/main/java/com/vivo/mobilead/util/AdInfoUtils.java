/*
 * Reads an ad's fields for card views. The readers that check for null return 0 or an empty string
 * for a null ad, and title, icon and button text come from AdTextUtils.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import com.vivo.ad.model.AdData;

/** What the small card and the feed cards show of an ad: its style, title, icon, material and source. */
public final class AdInfoUtils {

    private AdInfoUtils() {
    }

    public static int getAdStyle(AdData adData) {
        return adData == null ? 0 : adData.getControlStyle();
    }

    public static String getTitle(AdData adData) {
        return AdTextUtils.getTitle(adData);
    }

    public static String getIconUrl(AdData adData) {
        return AdTextUtils.getIconUrl(adData);
    }

    /** The ad's material type (4: video). */
    public static int getMaterialType(AdData adData) {
        return adData == null ? 0 : adData.getMaterialType();
    }

    public static String getMaterialUrl(AdData adData) {
        if (adData == null) {
            return "";
        }
        // The picture's own URL wins when it is set and non-empty; otherwise the image URL comes
        // from AdTextUtils.
        if (adData.getPicture() != null && !TextUtils.isEmpty(adData.getPicture().getUrl())) {
            return adData.getPicture().getUrl();
        }
        return AdTextUtils.getImageUrl(adData);
    }

    public static String getSourceName(AdData adData) {
        return adData == null || adData.getSourceTag() == null ? "" : adData.getSourceTag();
    }

    /**
     * The context is not used. This method and getActionText return the same AdTextUtils button
     * text.
     */
    public static String getButtonText(Context context, AdData adData) {
        return AdTextUtils.getButtonText(adData);
    }

    public static String getActionText(Context context, AdData adData) {
        return AdTextUtils.getButtonText(adData);
    }
}
