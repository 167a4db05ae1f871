/*
 * Wraps one bundled load for the position and, once it succeeds, lays a MaterialAdView over the
 * Activity's content view. loadAd keeps the BaseAdRequest, and the show, price and win/loss
 * methods all read it. The load callback sets loaded, and showVideoAd needs that flag together
 * with a non-null ad. The adView field holds the view on screen until its close button takes it
 * off.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.animation.MaterialAdView;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter3;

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
    private BaseAdRequest request;
    /**
     * Only the load callback sets this flag and showing does not clear it, so after the close
     * button has removed the view, a later show puts the same ad up again.
     */
    private boolean loaded;
    private MaterialAdView adView;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        // The request is stored at once from load's return, while loaded changes only when the
        // callback reports. A missing adParams passes a null position id.
        request = BundledAdRequest.load(adParams == null ? null : adParams.getPositionId(), error -> {
            loaded = error == null;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    /**
     * Loading a video ad takes the same path as loadAd.
     */
    public void loadVideoAd() {
        loadAd();
    }

    /** Shows the loaded ad over the Activity's content; its close button takes it off, a click on it is reported. */
    public void showAd() {
        showVideoAd(activity);
    }

    public void showVideoAd(Activity activity) {
        final AdData adData = request == null ? null : request.adModel;
        // A non-null adView means an ad is already on screen, so a second show while it is up does
        // nothing.
        if (!loaded || adData == null || activity == null || adView != null) {
            return;
        }
        // android.R.id.content is the Activity's content root, and the ad is added to it as a
        // full-size child covering the page.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        adView = new MaterialAdView(activity, AdInfoUtils.getAdStyle(adData));
        adView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button removes the view, destroys it and clears the field, so that the
                // next showVideoAd may build a fresh view.
                content.removeView(adView);
                adView.destroy();
                adView = null;
            }
        });
        adView.setWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                // Each click is reported with the source append, or with "" when no params were
                // given.
                AdReporter3.reportClick(adData, adParams == null ? "" : adParams.getSourceAppend());
            }
        });
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.bindAd(adData, adParams);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getPrice() {
        // Returns -1001 until loadAd has been called, and the request's own price after that.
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
}
