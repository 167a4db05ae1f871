/*
 * Keeps one bundled load for the position and shows its ad as a RewardVideoView, built by
 * RewardViewFactory for the ad's type, over the Activity's content view. The load callback sets
 * loaded, which gates showAd, and showAd clears it, so each successful load is shown at most once.
 * The listener and media listener are handed to the view when it is shown. destroy tears down the
 * view and drops both listeners, after which load results reach no one.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BundledAdRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.rewardvideo.RewardViewFactory;
import com.vivo.mobilead.unified.base.rewardvideo.view.RewardVideoView;

/** The bundled reward video ad: loads for its position and tells the listener; shows only a loaded ad. */
public class UnifiedVivoRewardVideoAdPlugin {
    private final Context context;
    private final AdParams adParams;
    private UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private BaseAdRequest request;
    private boolean loaded;
    private RewardVideoView adView;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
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

    /** Shows the loaded ad's reward video page over the Activity's content; it tells the listener what happens on it. */
    public void showAd(Activity activity) {
        AdData adData = request == null ? null : request.adModel;
        if (!loaded || adData == null || activity == null) {
            return;
        }
        // The flag is cleared before the view is built, so a repeated showAd with no new load
        // returns at the guard above.
        loaded = false;
        // The view from an earlier show gets onDestroy before the field is replaced.
        if (adView != null) {
            adView.onDestroy();
        }
        // The factory picks the view for the ad's type, as given by adData.getAdType().
        adView = new RewardViewFactory(activity).createRewardVideoView(adData.getAdType());
        // The listeners are passed as they stand at show time; a later setMediaListener changes
        // only the field and does not reach a view already on screen.
        adView.setRewardVideoAdListener(listener);
        adView.setMediaListener(mediaListener);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.bindAd(adData, null, adParams.getPositionId(), adData.getSource(), 1, false);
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

    public void destroy() {
        // Destroys any view on screen, then clears both listeners, so a load still in flight finds
        // a null listener in its callback and returns.
        if (adView != null) {
            adView.onDestroy();
            adView = null;
        }
        listener = null;
        mediaListener = null;
    }
}
