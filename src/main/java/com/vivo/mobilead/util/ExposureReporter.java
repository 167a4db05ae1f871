package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Reports an ad's exposure with the place it was seen on screen. */
public final class ExposureReporter {
    private ExposureReporter() {
    }

    public static void report(AdData ad, int reportType, int left, int top, int right, int bottom, String positionId,
                              Object extra) {
        AdReporter3.send("exposure", ad, "reportType", reportType, "left", left, "top", top, "right", right, "bottom", bottom,
                "positionId", positionId, "extra", extra);
    }
}
