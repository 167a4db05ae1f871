package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The bundled reward video ad: loads for its position and tells the listener; shows only a loaded ad. */
public class UnifiedVivoRewardVideoAdPlugin {
    private final Context context;
    private final AdParams adParams;
    private UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.context = context;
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

    /** No ad is ever loaded (see BundledAdRequest), so there is nothing to show. */
    public void showAd(Activity activity) {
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

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
