package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.mobilead.manager.GalbeTecHelper;

/**
 * The ad request of the bundled ad classes (the Unified...Plugin classes behind com.galbetec's proxies).
 * It needs a started SDK and a position id. The request itself goes to the ad server through the ad
 * core's bidding/BaseAdRequest, which is not in the build yet (and the server address is hidden):
 * until it is, every load ends with "no ad".
 */
public final class BundledAdRequest {
    public static final int ERROR_NO_AD = 40218;

    private BundledAdRequest() {
    }

    /** Null when an ad was loaded, else why not. */
    public static VivoAdError load(String positionId) {
        if (GalbeTecHelper.from().getContext() == null) {
            return new VivoAdError(GalbeTecHelper.ERROR_INVALID_CONFIG, "ad SDK not started");
        }
        if (TextUtils.isEmpty(positionId)) {
            return new VivoAdError(GalbeTecHelper.ERROR_INVALID_CONFIG, "position id missing");
        }
        return new VivoAdError(ERROR_NO_AD, "no ad");
    }
}
