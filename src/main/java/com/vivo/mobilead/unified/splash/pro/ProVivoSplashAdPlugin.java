/*
 * Starts a bundled splash load for the position id in its params and passes any non-null load
 * error to the listener. Unlike the unified splash plugin it does not keep the returned request,
 * so there is no price or bid result to ask for. After destroy clears the listener, a later error
 * is ignored.
 */
package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The bundled splash ad (pro): loads for its position and tells the listener. */
public class ProVivoSplashAdPlugin {
    private final Context context;
    private ProVivoSplashAdListener listener;
    private final AdParams adParams;

    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener listener, AdParams adParams) {
        this.context = context;
        this.listener = listener;
        this.adParams = adParams;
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
