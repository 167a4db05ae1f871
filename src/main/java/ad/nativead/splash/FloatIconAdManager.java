/*
 * Loads, shows and destroys floating icon ads from the vivo mobile ad SDK, keeping one
 * UnifiedVivoFloatIconAd per AdInfo id in a SparseArray. loadIconAD creates an ad and starts
 * loading it, and its listener forwards SDK events to the AdInfo. Once an ad is ready,
 * canLoadIconAD is cleared, so later load requests are parked in tADParam until closeIconAd or
 * clearTimeOutAd frees the slot. openIconAd reads position parameters from the AdInfo and shows
 * the loaded ad on the host activity. onDestroy destroys every ad still held.
 */
package ad.nativead.splash;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdManager {
    private static final String TAG = null;

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Maps an AdInfo id to its SDK ad. An entry is put when a load starts and removed on failure,
     * close, timeout or destroy.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<UnifiedVivoFloatIconAd>();
    /**
     * True from openIconAd until the ad closes. onAdFailed uses it to choose between the
     * display-error path (onError plus hide) and the load-error path (onLoadError).
     */
    private boolean openADed;

    /**
     * While false, loadIconAD stores the request instead of loading. It is cleared in onAdReady
     * and set again by closeIconAd and clearTimeOutAd.
     */
    private boolean canLoadIconAD = true;
    /**
     * Holds a single deferred load request, so a second deferred call overwrites the first.
     * closeIconAd replays it.
     */
    private AdInfo tADParam;

    /**
     * Destroys and drops the ad for this id and re-enables loading. Unlike closeIconAd, it neither
     * hides the AdInfo nor replays a deferred request. It does nothing if the id has no ad.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd array = iconAdArray.get(adInfo.getId());
        if (array != null) {
            array.destroy();
            iconAdArray.remove(adInfo.getId());
            canLoadIconAD = true;
        }
    }

    /**
     * With no ad for the id, this only reports an error. Otherwise it tears the ad down,
     * re-enables loading and starts any deferred request, which now loads at once because
     * canLoadIconAD is true.
     */
    public void closeIconAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd array = this.iconAdArray.get(adInfo.getId());
        if (array == null) {
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 56), "", "");
            return;
        }

        adInfo.hide();
        array.destroy();
        this.iconAdArray.remove(adInfo.getId());
        canLoadIconAD = true;
        if (this.tADParam != null) {
            AdInfo tadParam = this.tADParam;
            // The field is cleared before loading so that a later close cannot replay the same
            // request a second time.
            this.tADParam = null;
            this.loadIconAD(tadParam);
        }
    }

    /**
     * If another ad is ready and not yet closed, the request is only remembered. Otherwise an SDK
     * ad is built for the AdInfo's position id and loading starts. The result arrives through the
     * listener below.
     */
    public void loadIconAD(AdInfo adInfo) {
        if (!canLoadIconAD) {
            tADParam = adInfo;
            return;
        }

        AdParams build = new AdParams.Builder(adInfo.getPosId()).build();
        UnifiedVivoFloatIconAdListener listener = new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdClick() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 118));
                adInfo.onClick();
            }

            @Override
            public void onAdClose() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 215));
                // Reset before closeIconAd so that a failure reported for a later deferred load is
                // treated as a load error.
                openADed = false;

                closeIconAd(adInfo);
            }

            @Override
            public void onAdFailed(VivoAdError errorCode) {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 51) + errorCode.getCode() + Base64DecryptUtils.decrypt(new byte[]{}, 27) + errorCode.getMsg());

                // The entry is dropped without destroy(), and canLoadIconAD is left as it is, so a
                // failure before ready keeps loading enabled.
                iconAdArray.remove(adInfo.getId());
                if (openADed) {
                    adInfo.onError("" + errorCode.getCode(), errorCode.getMsg());

                    adInfo.hide();
                } else {
                    adInfo.onLoadError("" + errorCode.getCode(), errorCode.getMsg());
                }
            }

            @Override
            public void onAdReady() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 238) + adInfo.getId());

                // Blocks further loads until this ad is closed or cleared. autoOpen runs after
                // notifyReady.
                canLoadIconAD = false;
                adInfo.notifyReady();
                adInfo.autoOpen();
            }

            @Override
            public void onAdShow() {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 100));
                adInfo.notifyShown();
                adInfo.reportShow();
            }
        };


        // The ad is bound to the SDK's current activity. It is stored before loadAd so that
        // closeIconAd and openIconAd can find it by id while callbacks arrive.
        UnifiedVivoFloatIconAd array = new UnifiedVivoFloatIconAd(SdkManager.getSdk().getCurrentActivity(), build, listener);
        iconAdArray.put(adInfo.getId(), array);

        array.loadAd();
    }


    /**
     * Destroys every held ad and empties the map. canLoadIconAD and tADParam are left unchanged.
     */
    public void onDestroy() {
        for (int index = 0; index < iconAdArray.size(); index++) {
            UnifiedVivoFloatIconAd array = iconAdArray.valueAt(index);
            if (array != null) {
                array.destroy();
            }
        }
        iconAdArray.clear();
    }

    /**
     * A missing host, missing host activity or missing loaded ad each reports its own error and
     * returns before anything is shown.
     */
    public void openIconAd(AdInfo adInfo, AdViewHost adViewHost) {
        int width;
        int height;
        int marginLeft;
        int marginTop;
        UnifiedVivoFloatIconAd array = iconAdArray.get(adInfo.getId());

        if (adViewHost == null) {
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 215), "", "");
            return;
        }

        if (adViewHost.getActivity() == null) {
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 214), "", "");
            return;
        }

        if (array == null) {
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 136), "", "");
            return;
        }
        // Used for any empty parameter. For width and height it equals WRAP_CONTENT. For example,
        // a width of "120" and an empty height give 120 by -2. A non-numeric value throws
        // NumberFormatException.
        int defaultValue = -2;

        String width_param = adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 209));
        width = width_param.length() > 0 ? Integer.parseInt(width_param) : defaultValue;


        String height_param = adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        height = height_param.length() > 0 ? Integer.parseInt(height_param) : defaultValue;

        FrameLayout.LayoutParams marginProp = new FrameLayout.LayoutParams(width, height);
        String marginLeft_param = adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 156));
        marginLeft = marginLeft_param.length() > 0 ? Integer.parseInt(marginLeft_param) : defaultValue;

        String marginTop_param = adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 19));
        marginTop = marginTop_param.length() > 0 ? Integer.parseInt(marginTop_param) : defaultValue;

        marginProp.setMargins(marginLeft, marginTop, -1, -1);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 235) + adInfo.getTag() + Base64DecryptUtils.decrypt(new byte[]{}, 200) + marginLeft + Base64DecryptUtils.decrypt(new byte[]{}, 23) + marginTop + Base64DecryptUtils.decrypt(new byte[]{}, 27) + width + HexDecryptUtils.decrypt(new byte[]{}, 251) + height);


        // Set before showAd so that a failure raised during display takes the onError path. The ad
        // is positioned only by the two margin values.
        openADed = true;
        array.showAd(adViewHost.getActivity(), marginLeft, marginTop);
    }
}
