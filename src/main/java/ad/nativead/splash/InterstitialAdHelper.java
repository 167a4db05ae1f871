/*
 * Loads and shows vivo interstitial ads through the interstitial proxy, one per ad record id in a
 * single map. loadAd stores the proxy and starts loading; the listener marks the record ready or
 * reports the failure. showAd plays a stored proxy, and closeAdAndRemove forgets it and tells the
 * record it was hidden.
 */
package ad.nativead.splash;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.util.SparseArray;

import com.galbetec.cache.InterstitialAdProxy;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/** The vivo interstitial ads of the facade, one per ad id, through the plug-in facade's interstitial proxy. */
public class InterstitialAdHelper {
    private static final String TAG = "InterstitialAdHelper";
    /**
     * Proxies by ad id, from loadAd until load failure or closeAdAndRemove.
     */
    private final SparseArray<InterstitialAdProxy> interstitialAds = new SparseArray<InterstitialAdProxy>();

    public void loadAd(final AdInfo adInfo) {
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        InterstitialAdProxy interstitialAd = new InterstitialAdProxy(SdkManager.getSdk().getCurrentActivity(), adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // The record is marked ready before the loaded notice, so whatever reacts to the
                // notice sees a ready ad.
                adInfo.markReady();
                adInfo.notifyLoaded();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.logDebug(TAG, "interstitial failed: " + error.getCode() + " " + error.getMsg());
                // The failed proxy is forgotten before the error goes out, so showAd then reports
                // "not loaded".
                removeFromMap(adInfo);
                adInfo.onLoadError("" + error.getCode(), error.getMsg());
            }
        });
        // Stored before loadAd, so a failure reported during loading can still remove it.
        interstitialAds.put(adInfo.getId(), interstitialAd);
        interstitialAd.loadAd();
    }

    public void showAd(AdInfo adInfo, AdViewHost adViewHost) {
        InterstitialAdProxy interstitialAd = interstitialAds.get(adInfo.getId());
        // Nothing is stored if loadAd was never called or the load failed.
        if (interstitialAd == null) {
            adInfo.reportFailure("", "interstitial not loaded", "", "");
            return;
        }
        interstitialAd.showAd();
    }

    /**
     * Forgets the proxy and then reports the hide; the proxy itself is not destroyed here.
     */
    public void closeAdAndRemove(AdInfo adInfo) {
        removeFromMap(adInfo);
        adInfo.hide();
    }

    /**
     * Only removes the map entry, and does nothing if the id is absent.
     */
    public void removeFromMap(AdInfo adInfo) {
        interstitialAds.remove(adInfo.getId());
    }
}
