package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.bidding.BatchAdLoader;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdLoadIntent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.SystemInfo;

/**
 * The bundled native ad (pro): loads for its position, each source on its own (BatchAdLoader), and tells the
 * listener; the ad core's request time (10 s) when the media gives none. Its ad type is not in the code (0).
 */
public class ProVivoNativeAdPlugin {
    private final Context context;
    private final AdParams adParams;
    private final ProVivoNativeAdListener listener;

    public ProVivoNativeAdPlugin(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(GalbeTecHelper.ERROR_INVALID_CONFIG, "position id missing"));
            }
            return;
        }
        int timeout = adParams.getFetchTimeout() > 0 ? adParams.getFetchTimeout() : 10000;
        new BatchAdLoader(context, adParams, listener).loadAds(new AdLoadIntent(0, timeout, SystemInfo.isLandscape(context)));
    }
}
