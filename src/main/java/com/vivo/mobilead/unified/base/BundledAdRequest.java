package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.manager.GalbeTecHelper;

import org.json.JSONException;

/**
 * The ad request of the bundled ad classes (the Unified...Plugin classes behind com.galbetec's proxies).
 * It needs a started SDK and a position id; the request then goes to the ad server through the ad core's
 * bidding/BaseAdRequest, and its result comes back on the main thread.
 */
public final class BundledAdRequest {
    /** Told the result of a load: null when an ad was loaded, else why not. */
    public interface LoadCallback {
        void onLoaded(VivoAdError error);
    }

    private BundledAdRequest() {
    }

    /** Starts the request; returns it (its {@code adModel} holds the loaded ad), or null when it can't start. */
    public static BaseAdRequest load(String positionId, final LoadCallback callback) {
        if (GalbeTecHelper.from().getContext() == null) {
            callback.onLoaded(new VivoAdError(GalbeTecHelper.ERROR_INVALID_CONFIG, "ad SDK not started"));
            return null;
        }
        if (TextUtils.isEmpty(positionId)) {
            callback.onLoaded(new VivoAdError(GalbeTecHelper.ERROR_INVALID_CONFIG, "position id missing"));
            return null;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        BaseAdRequest request = create(GalbeTecHelper.from().getContext(), new AdParams.Builder(positionId).build(), 0);
        request.setAdListener(result -> mainHandler.post(() ->
                callback.onLoaded(result.success ? null : new VivoAdError(result.code, result.message))));
        request.loadAd();
        return request;
    }

    /** The ad core's request for one position and ad type, its loaded ad and its errors told to its listener. */
    static BaseAdRequest create(Context context, AdParams adParams, final int adType) {
        return new BaseAdRequest(context, adParams) {
            @Override
            public void onAdLoaded(AdData adData) throws JSONException {
                super.onAdLoaded(adData);
                notifySuccess();
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                notifyListenerError(adError);
            }

            @Override
            public void handleBidLost() {
            }

            @Override
            public int getAdType() {
                return adType;
            }

            @Override
            public String getReportType() {
                return "";
            }
        };
    }
}
