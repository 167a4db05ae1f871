/*
 * Starts a bundled load for the params' position and passes a returned error to the listener's
 * onNoAD as an AdError.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The bundled native ad: loads for its position and tells the listener. */
public class VivoNativeAdPlugin {
    private final Activity activity;
    private final NativeAdParams nativeAdParams;
    private final NativeAdListener adListener;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        this.activity = activity;
        this.nativeAdParams = nativeAdParams;
        this.adListener = adListener;
    }

    public void loadAd() {
        // Null params send a null position id to the load rather than failing here.
        BundledAdRequest.load(nativeAdParams == null ? null : nativeAdParams.getPositionId(), error -> {
            // Only a non-null error reaches the listener, and only when one was given; the AdError
            // keeps the error's code and message, with its last two arguments null.
            if (error != null && adListener != null) {
                adListener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
            }
        });
    }
}
