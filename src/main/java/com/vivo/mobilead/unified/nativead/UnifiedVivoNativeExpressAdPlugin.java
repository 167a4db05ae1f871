package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The bundled native express ad: loads for its position and tells the listener. */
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
        BundledAdRequest.load(adParams == null ? null : adParams.getPositionId(), error -> {
            if (error != null && listener != null) {
                listener.onAdFailed(error);
            }
        });
    }
}
