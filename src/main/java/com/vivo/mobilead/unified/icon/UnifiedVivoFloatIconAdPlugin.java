package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The bundled float icon ad: loads for its position and tells the listener. */
public class UnifiedVivoFloatIconAdPlugin {
    private final Activity activity;
    private final AdParams adParams;
    private UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        BundledAdRequest.load(adParams == null ? null : adParams.getPositionId(), error -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    /** No float icon view is in the code to show a loaded ad in, so there is nothing to show. */
    public void showAd(Activity activity) {
    }

    public void showAd(Activity activity, int x, int y) {
    }

    public void destroy() {
        listener = null;
    }
}
