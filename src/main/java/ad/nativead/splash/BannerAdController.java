/*
 * Loads, shows and tears down vivo banner ads through the banner proxy, keyed by the ad record's
 * id. Two maps share that key: bannerAds holds the proxy from load until close, failure or
 * timeout, and bannerViews holds the view the SDK hands over once the ad is ready. The order
 * loadBanner, then openBanner, then closeBanner or clearTimeOutAd is expected. openBanner needs
 * the view from onAdReady, and both teardown paths empty both maps and detach the view.
 */
package ad.nativead.splash;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galbetec.cache.BannerAdProxy;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The vivo banner ads of the facade, one per ad id, through the plug-in facade's banner proxy. */
public class BannerAdController {
    private static final String TAG = "BannerAdController";
    /**
     * Proxies by ad id, from loadBanner until close, load failure or timeout.
     */
    private final SparseArray<BannerAdProxy> bannerAds = new SparseArray<BannerAdProxy>();
    /**
     * Ready banner views by ad id, filled only by onAdReady.
     */
    private final SparseArray<View> bannerViews = new SparseArray<View>();

    public void loadBanner(final AdInfo adInfo) {
        // The banner's vivo position comes from the record's posId.
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        BannerAdProxy bannerAd = new BannerAdProxy(SdkManager.getSdk().getCurrentActivity(), adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                // The view is stored before the record is told it loaded, so an openBanner
                // triggered by that notice finds it.
                bannerViews.put(adInfo.getId(), adView);
                adInfo.markReady();
                adInfo.notifyLoaded();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.logDebug(TAG, "banner failed: " + error.getCode() + " " + error.getMsg());
                // A failed proxy is dropped here, so a later closeBanner reports "no banner to
                // close" instead of destroying it.
                bannerAds.remove(adInfo.getId());
                adInfo.onLoadError("" + error.getCode(), error.getMsg());
            }
        });
        // The proxy is stored before loadAd, so a failure callback fired during loading still
        // finds and removes it.
        bannerAds.put(adInfo.getId(), bannerAd);
        bannerAd.loadAd();
    }

    /** Adds the loaded banner's view to the host. */
    public void openBanner(AdInfo adInfo, AdViewHost adViewHost) {
        View adView = bannerViews.get(adInfo.getId());
        // A missing view means the banner never became ready, or has already been closed or timed
        // out.
        if (adView == null || adViewHost == null) {
            adInfo.reportFailure("", "banner not ready", "", "");
            return;
        }
        adViewHost.addADView(adView, adInfo.getStyle());
    }

    public void closeBanner(AdInfo adInfo) {
        BannerAdProxy bannerAd = bannerAds.get(adInfo.getId());
        if (bannerAd == null) {
            adInfo.reportError("", "no banner to close", "", "");
            return;
        }
        // Both maps are cleared and the view detached before the proxy is destroyed, so no stale
        // view stays on screen.
        bannerAds.remove(adInfo.getId());
        removeBannerView(adInfo);
        bannerAd.destroy();
        adInfo.hide();
    }

    private void removeBannerView(AdInfo adInfo) {
        View adView = bannerViews.get(adInfo.getId());
        bannerViews.remove(adInfo.getId());
        // Detaching from the current parent lets the same id load a new banner later without a
        // view that still has a parent.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Same teardown as closeBanner but silent: no error when nothing is loaded and no hide notice
     * to the record.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        BannerAdProxy bannerAd = bannerAds.get(adInfo.getId());
        if (bannerAd != null) {
            bannerAds.remove(adInfo.getId());
            removeBannerView(adInfo);
            bannerAd.destroy();
        }
    }

    /** The banner is a view of its own on the host's screen: it takes its touches itself. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always false, so the host never treats a touch as consumed by the banner.
        return false;
    }
}
