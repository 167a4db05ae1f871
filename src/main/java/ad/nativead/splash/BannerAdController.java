package ad.nativead.splash;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.util.SparseArray;
import android.view.MotionEvent;

import com.galbetec.cache.BannerAdProxy;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The vivo banner ads of the facade, one per ad id, through the plug-in facade's banner proxy. */
public class BannerAdController {
    private static final String TAG = "BannerAdController";
    private final SparseArray<BannerAdProxy> bannerAds = new SparseArray<BannerAdProxy>();

    public void loadBanner(final AdInfo adInfo) {
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        BannerAdProxy bannerAd = new BannerAdProxy(SdkManager.getSdk().getCurrentActivity(), adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.logDebug(TAG, "banner failed: " + error.getCode() + " " + error.getMsg());
                bannerAds.remove(adInfo.getId());
                adInfo.onLoadError("" + error.getCode(), error.getMsg());
            }
        });
        bannerAds.put(adInfo.getId(), bannerAd);
        bannerAd.loadAd();
    }

    /** The banner's load answers only when it fails (its listener hears of nothing else), so no banner view is ever ready to add. */
    public void openBanner(AdInfo adInfo, AdViewHost adViewHost) {
        adInfo.reportFailure("", "banner not ready", "", "");
    }

    public void closeBanner(AdInfo adInfo) {
        BannerAdProxy bannerAd = bannerAds.get(adInfo.getId());
        if (bannerAd == null) {
            adInfo.reportError("", "no banner to close", "", "");
            return;
        }
        bannerAds.remove(adInfo.getId());
        bannerAd.destroy();
        adInfo.hide();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        BannerAdProxy bannerAd = bannerAds.get(adInfo.getId());
        if (bannerAd != null) {
            bannerAds.remove(adInfo.getId());
            bannerAd.destroy();
        }
    }

    /** No banner view is on the host's screen (see openBanner), so none takes the host's touches. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
