/*
 * Thin wrappers over AdReporter3. reportAction forwards an ad event unchanged. The two error
 * reports join their details with "|" into one string, passed last to reportAdRequest after the ad
 * type, reason, trace id and position id.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Reports of failed material and dispatch, and of landing-page actions, through the ad event reports. */
public final class ReportUtils {

    private ReportUtils() {
    }

    public static void reportAction(AdData ad, String action, String interactType) {
        AdReporter3.reportAdEvent(ad, action, interactType);
    }

    public static void reportMaterialError(String sourceUrl, String positionId, String deviceInfo, String subType, String shortcut,
                                           String traceId, String requestCount, String deepLink, String reason, String requestIndex,
                                           String requestFrom, String adType) {
        // Eight fields in a fixed order. A null field becomes "null" in the joined text, so the
        // field count and positions stay the same.
        AdReporter3.reportAdRequest(adType, reason, traceId, positionId,
                sourceUrl + "|" + deviceInfo + "|" + subType + "|" + shortcut + "|" + requestCount + "|" + deepLink + "|" + requestIndex + "|" + requestFrom);
    }

    public static void reportDispatchError(String positionId, String deviceInfo, String subType, String shortcut, String traceId,
                                           String deepLink, String reason, String requestIndex, String requestFrom, String adType) {
        // Same layout as the material report without the source URL and request count, giving six
        // fields.
        AdReporter3.reportAdRequest(adType, reason, traceId, positionId,
                deviceInfo + "|" + subType + "|" + shortcut + "|" + deepLink + "|" + requestIndex + "|" + requestFrom);
    }
}
