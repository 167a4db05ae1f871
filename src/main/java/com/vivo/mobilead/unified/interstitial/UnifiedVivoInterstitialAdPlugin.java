package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The bundled interstitial (image or video) ad: loads for its position and tells the listener; shows only a loaded ad. */
public class UnifiedVivoInterstitialAdPlugin {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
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

    public void loadVideoAd() {
        loadAd();
    }

    /** No ad is ever loaded (see BundledAdRequest), so there is nothing to show. */
    public void showAd() {
    }

    public void showVideoAd(Activity activity) {
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getPrice() {
        return -1001;
    }

    public String getPriceLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, int adNetName, String biddingToken) {
    }
}
