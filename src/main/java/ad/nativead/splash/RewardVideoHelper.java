package ad.nativead.splash;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.util.SparseArray;

import com.galbetec.cache.RewardVideoAdProxy;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** The vivo reward video ads of the facade, one per ad id, through the plug-in facade's reward video proxy. */
public class RewardVideoHelper {
    private static final String TAG = "RewardVideoHelper";
    private final SparseArray<RewardVideoAdProxy> rewardAds = new SparseArray<RewardVideoAdProxy>();
    private boolean overlayShown;

    public void loadRewardAd(final AdInfo adInfo) {
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        RewardVideoAdProxy rewardAd = new RewardVideoAdProxy(SdkManager.getSdk().getCurrentActivity(), adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                adInfo.markReady();
                adInfo.notifyLoaded();
            }

            @Override
            public void onAdShow() {
                overlayShown = true;
                adInfo.onAdShow();
            }

            @Override
            public void onAdClick() {
                adInfo.onAdClick();
            }

            @Override
            public void onRewardVerify() {
                adInfo.reportEvent("reward", "");
            }

            @Override
            public void onAdClose() {
                overlayShown = false;
                finishRewardAd(adInfo);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.logDebug(TAG, "reward video failed: " + error.getCode() + " " + error.getMsg());
                overlayShown = false;
                releaseRewardAd(adInfo);
                adInfo.onLoadError("" + error.getCode(), error.getMsg());
            }
        });
        rewardAds.put(adInfo.getId(), rewardAd);
        rewardAd.loadAd();
    }

    public void showRewardAd(AdInfo adInfo, AdViewHost adViewHost) {
        RewardVideoAdProxy rewardAd = rewardAds.get(adInfo.getId());
        if (rewardAd == null || adViewHost == null || adViewHost.getActivity() == null) {
            adInfo.reportFailure("", "reward video not loaded", "", "");
            return;
        }
        rewardAd.showAd(adViewHost.getActivity());
    }

    public void finishRewardAd(AdInfo adInfo) {
        releaseRewardAd(adInfo);
        adInfo.finish();
    }

    public void releaseRewardAd(AdInfo adInfo) {
        RewardVideoAdProxy rewardAd = rewardAds.get(adInfo.getId());
        if (rewardAd != null) {
            rewardAds.remove(adInfo.getId());
            rewardAd.destroy();
        }
    }

    /** While the reward video is on screen it keeps the back key. */
    public boolean isOverlayShown() {
        return overlayShown;
    }

    /** The host paused: the reward video plays on its own page, which the host's pause leaves alone. */
    public void onAdShown() {
    }

    /** The host resumed: the reward video page reports its own end through its listener. */
    public void onAdCompleted() {
    }
}
