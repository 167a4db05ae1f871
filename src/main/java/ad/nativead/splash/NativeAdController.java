/*
 * Loads vivo native ads and hands them to NativeAdProxy, which shows them as a full-screen card.
 * loadMsg builds AdData from the first response and stores it in NativeAdProxy under the record's
 * id before telling the record. openSplash then shows only when that data is present, and
 * clearTimeOutAd drops it. The SDK listener passes show, click and close events straight on to the
 * record; close also closes the card. This class keeps no state of its own: all loaded data lives
 * in NativeAdProxy.
 */
package ad.nativead.splash;

import ad.feed.view.AdData;
import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import ad.manager.NativeAdProxy;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.view.MotionEvent;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

/**
 * The vivo native ads the facade opens as a whole screen (loadMsg/openSplash): loaded through the public
 * native ad class, handed to the facade's native cards (NativeAdProxy) as ad data and shown by them.
 */
public class NativeAdController {
    private static final String TAG = "NativeAdController";

    public void loadMsg(final AdInfo adInfo) {
        // Native ads use the record's positionId, not the posId the banner and interstitial
        // helpers use.
        NativeAdParams adParams = new NativeAdParams.Builder(adInfo.getPositionId()).build();
        new VivoNativeAd(SdkManager.getSdk().getCurrentActivity(), adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null or empty list is a failure with empty code and detail strings, unlike
                // onNoAD, which passes on the SDK's code.
                if (list == null || list.isEmpty()) {
                    adInfo.onLoadFailed("", "no native ad", "", "");
                    return;
                }
                // Only the first response is used, and any others are ignored.
                NativeResponse nativeResponse = list.get(0);
                // Built with the application context rather than the activity.
                AdData adData = new AdData(SdkManager.getSdk().getApplication(), adInfo);
                adData.setData(nativeResponse);
                adData.setTitle(nativeResponse.getTitle());
                adData.setDesc(nativeResponse.getDesc());
                adData.setIconUrl(nativeResponse.getIconUrl());
                // The image is added only when the response has one, so an icon-only ad yields
                // AdData with no images.
                if (nativeResponse.getImgUrl() != null) {
                    adData.addImages(nativeResponse.getImgUrl());
                }
                // Stored before onAdLoaded so an openSplash run in response to the load notice
                // finds the data.
                NativeAdProxy.getInstance().putNativeData(adInfo.getId(), adData);
                adInfo.onAdLoaded(adData);
            }

            @Override
            public void onNoAD(AdError error) {
                Logger.logDebug(TAG, "native failed: " + error.getErrorCode() + " " + error.getErrorMsg());
                adInfo.onLoadError("" + error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                adInfo.onAdClick();
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                adInfo.onAdShow();
            }

            @Override
            public void onAdClose() {
                // The card is closed first, then the record is told it was hidden.
                NativeAdProxy.getInstance().closeNativeAd(adInfo.getId());
                adInfo.hide();
            }
        }).loadAd();
    }

    public void openSplash(AdInfo adInfo, AdViewHost adViewHost) {
        // Data is absent before a load succeeds and after clearTimeOutAd.
        if (NativeAdProxy.getInstance().getNativeData(adInfo.getId()) == null) {
            adInfo.reportFailure("", "native ad not loaded", "", "");
            return;
        }
        NativeAdProxy.getInstance().showNativeAd(adInfo, adViewHost);
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        // Drops only the stored data; a card already on screen is left to NativeAdProxy.
        NativeAdProxy.getInstance().removeNativeAdData(adInfo.getId());
    }

    /** The native cards are views of their own on the host's screen: they take their touches themselves. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always false, so touches go to the card views themselves.
        return false;
    }

    /** The cards' videos are paused and resumed by the cards' own video views. */
    public void onPause() {
    }

    /**
     * Intentionally empty for the same reason as onPause.
     */
    public void onResume() {
    }
}
