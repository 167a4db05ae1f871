package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether a click area of a view counts as a click on the ad. */
public final class ClickAreaUtils {
    private ClickAreaUtils() {
    }

    public static boolean isInClickArea(AdData ad, int area, boolean strict) {
        if (ad == null) {
            return false;
        }
        return strict ? area == 1 : area > 0;
    }
}
