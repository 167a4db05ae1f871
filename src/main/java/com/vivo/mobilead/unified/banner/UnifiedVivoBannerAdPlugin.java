package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The bundled banner ad: loads for its position and tells the listener. */
public class UnifiedVivoBannerAdPlugin {
    private final Activity activity;
    private final AdParams adParams;
    private UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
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

    public void destroy() {
        listener = null;
    }
}
