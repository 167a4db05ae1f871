/*
 * Requests a bundled ad for the position in adParams. On success it builds a MaterialAdView in the
 * style the loaded ad calls for, hands it to the listener and binds the ad to it; on failure the
 * listener gets the error. destroy() frees the view and drops the listener, so results that arrive
 * later are not delivered.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.animation.MaterialAdView;
import com.vivo.mobilead.util.AdInfoUtils;

/** The bundled banner ad: loads for its position and tells the listener; a loaded ad's banner view is handed to it. */
public class UnifiedVivoBannerAdPlugin {
    private final Activity activity;
    private final AdParams adParams;
    private UnifiedVivoBannerAdListener listener;
    private BaseAdRequest request;
    private MaterialAdView adView;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        // A null adParams gives a null position id, which BundledAdRequest rejects at once through
        // this callback; load then returns null, leaving request null.
        request = BundledAdRequest.load(adParams == null ? null : adParams.getPositionId(), error -> {
            if (error != null && listener != null) {
                listener.onAdFailed(error);
            } else if (listener != null) {
                AdData adData = request.adModel;
                adView = new MaterialAdView(activity, AdInfoUtils.getAdStyle(adData));
                // The listener gets the view before bindAd fills it with the ad.
                listener.onAdReady(adView);
                adView.bindAd(adData, adParams);
            }
        });
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        listener = null;
    }
}
