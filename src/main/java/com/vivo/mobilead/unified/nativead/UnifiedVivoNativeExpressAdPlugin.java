package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.bidding.MultiSourceAdLoader;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdLoadIntent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.factory.AdSourceFactory;
import com.vivo.mobilead.util.SystemInfo;

/**
 * The bundled native express (feed) ad: loads for its position over the own server and the partner networks
 * (MultiSourceAdLoader) and tells the listener; the ad core's request time (10 s) when the media gives none.
 */
public class UnifiedVivoNativeExpressAdPlugin {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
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
        new MultiSourceAdLoader(activity, adParams, listener).loadAds(
                new AdLoadIntent(AdSourceFactory.AD_TYPE_NATIVE_EXPRESS, timeout, SystemInfo.isLandscape(activity)));
    }
}
