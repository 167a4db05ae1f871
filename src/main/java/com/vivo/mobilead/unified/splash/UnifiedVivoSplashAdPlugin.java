/*
 * Wraps a splash ad load: loadAd starts a bundled load for the position id in its params and keeps
 * the returned request, so later price queries and win or loss notices can be passed on to it.
 * Until loadAd has run, the price calls return fixed defaults and the notices do nothing. The
 * listener hears only load failures here, and destroy detaches it so a late error is dropped.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The bundled splash ad: loads for its position and tells the listener; its price and bid result go to its request. */
public class UnifiedVivoSplashAdPlugin {
    private final Activity activity;
    private UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private BaseAdRequest request;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        // A null params object loads with a null position id. The callback ignores a null error
        // and reads the listener field only when it fires, so a destroy before then silences it.
        request = BundledAdRequest.load(adParams == null ? null : adParams.getPositionId(), error -> {
            if (error != null && listener != null) {
                listener.onAdFailed(error);
            }
        });
    }

    public int getPrice() {
        // -1001 is what callers get until loadAd has stored a request.
        return request == null ? -1001 : request.getPrice();
    }

    public String getPriceLevel() {
        return request == null ? "" : request.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        if (request != null) {
            request.sendWinNotification(price);
        }
    }

    public void sendLossNotification(int price, int reason, int adNetName, String biddingToken) {
        if (request != null) {
            request.sendLossNotification(reason, price, adNetName, biddingToken);
        }
    }

    public void destroy() {
        listener = null;
    }
}
