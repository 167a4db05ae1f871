/*
 * Keeps two registries keyed by ad id, ad data in nativeDataArray and shown views in
 * nativeViewArray, and turns an AdInfo into a concrete AdViewCallback view. dispatchNativeAd
 * chooses the view class from the display type and provider. show then installs a close listener,
 * registers the view and shows it in the given host or in a container built by AdManager2. The
 * close listener clears both entries for ids other than -1. Splash views live in the single
 * nativeSplashView slot instead, and negative ids are never stored in either registry.
 */
package ad.nativeview;

import ad.card.DualAdView;
import adsdk.core.ad.view.card.NativeAdView;
import ad.card.NativeAdView2;
import ad.card.PopupAdView;
import ad.card.PopupAdView2;
import ad.card.PromoDialog;
import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ad.manager.AdInfo;
import ad.manager.AdManager2;
import ad.manager.AdViewHost;
import ads.view.base.AdViewCallback;
import ads.view.base.CloseListener;
import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.host.AdSplashActivity;

import java.util.List;

/**
 * 原生广告管理器，管理广告显示
 */

public class NativeAdManager {
    /**
     * Tag for the debug log calls that pass TAG.
     */
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 177);

    /**
     * Ad data keyed by ad id; putNativeData never overwrites, so the first data stored for an id
     * stays until removeNativeData drops it.
     */
    private SparseArray<AdActionType> nativeDataArray = new SparseArray<>();
    /**
     * Views currently shown, keyed by ad id; filled by show, emptied by each view's close
     * listener, and read by eventCallBack, closeEmbeddedAd, closeNativeAD and closeNativeAdById to
     * reach a live view.
     */
    private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<>();
    /**
     * Single splash view held outside the registries, because the splash path uses id -1, which
     * the registry guards reject.
     */
    private PromoDialog nativeSplashView;

    /**
     * Decides whether the template NativeAdView is used. It is true when the lower-cased slot name
     * differs from a constant, and the extras can also force it to true but never back to false. A
     * throw leaves enable at its value so far, so a null slot name gives false.
     */
    private boolean isHwTemplateType(AdInfo adInfo) {
        boolean enable = false;
        try {
            String name = adInfo.getSlotName().toLowerCase();
            Logger.logDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{ 106, 101, 83, 88, 51, 54, 106, 56, 109, 102, 83, 69, 54, 73, 110, 57, 109, 77, 121, 49, 120, 97, 67, 65, 52, 89, 98, 106, 106, 102, 110, 68, 52, 119, 61, 61, 10 }, 173)+name);
            enable = !TextUtils.equals(name, Base64DecryptUtils.decrypt(new byte[]{}, 194));
            ArrayMap<String,String> mp=adInfo.getExtras();
            if (mp!=null&&mp.size()>0&&mp.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 233))){
                String mgr=mp.get(HexDecryptUtils.decrypt(new byte[]{}, 191));
                Logger.logDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 125)+mgr);
                // mgr is null when the read key is absent; TextUtils.equals then returns false
                // without throwing.
                if (TextUtils.equals(mgr,HexDecryptUtils.decrypt(new byte[]{}, 109))){
                    enable=true;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 119)+e);
        }

        return enable;
    }

    /**
     * 根据展示类型分发并显示广告
     **/
    public boolean dispatchNativeAd(AdInfo adInfo, AdViewHost adViewHost) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 202)+adInfo.getAdId());
        String displaytype = adInfo.getDisplayType();
        // The data is cast to AdData before the null check below; a null passes the cast, but an
        // object that is not AdData throws ClassCastException here.
        AdActionType nativeAdView = AdManager2.getManager().getAdView(adInfo);
        Application app = SdkManager.getSdk().getApplication();
        AdData adNativeData = (AdData) nativeAdView;
        String slotName = adInfo.getSlotName();

        // With no data nothing can be built, so dispatch fails without reporting an event.
        if (nativeAdView == null) {
            Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 78));
            return false;
        }

        AdViewCallback nativeView = null;
        // For this display type, providers other than one constant use the template check to get
        // NativeAdView; all other cases go to the provider-based chooser.
        if (displaytype.equals(HexDecryptUtils.decrypt(new byte[]{}, 172))) {
            if (!adInfo.getProvider().equals(Base64DecryptUtils.decrypt(new byte[]{}, 90)) && isHwTemplateType(adInfo)) {
                // The extra is copied before NativeAdView is constructed and the flag extra is set
                // after, so the constructor sees the copied key but not the flag.
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 23), adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 67)));
                nativeView = new NativeAdView(app, adNativeData);
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 181));
            } else {
                nativeView = getMsgViewByOpentype(app, adInfo, adNativeData);
            }
        } else if (displaytype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
            nativeView = new PromoDialog(app, adNativeData);
        } else if (displaytype.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
            nativeView=getMsgViewByOpentype(app,adInfo,adNativeData);
            // When the chooser returns null and the provider equals a constant, dispatch reports
            // success without showing anything and without removing the stored data.
            if (nativeView==null&&Base64DecryptUtils.decrypt(new byte[]{}, 16).equals(adInfo.getProvider())){
                return true;
            }
        } else {
            // Unknown display type: report an event, log the slot, and drop the stored data so the
            // id does not linger in nativeDataArray.
            adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 17)+slotName);
            Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 221)+slotName);
            removeNativeData(adInfo.getAdId());
            return false;
        }

        // A known display type produced no view; the stored data is cleaned up as above, with a
        // different event.
        if (nativeView == null) {
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 105));
            Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 93));
            removeNativeData(adInfo.getAdId());
            return false;
        }

        // One slot name is shown at once; every other slot is deferred by 200L through
        // HandlerUtils, with nativeView copied to a final local so the anonymous Runnable can
        // capture it.
        if (TextUtils.equals(adInfo.getSlotName(), HexDecryptUtils.decrypt(new byte[]{}, 60))) {
            show(adInfo, adViewHost, nativeView);
        } else {
            AdViewCallback finalNativeView = nativeView;
            HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    show(adInfo, adViewHost, finalNativeView);
                }
            }, 200L);
        }

        // true means the show was started or scheduled, not that the view has appeared.
        return true;
    }


    /**
     * The close listener is set before the view is registered and shown. On close, ids other than
     * -1 lose both their view and their data entries, while id -1 clears nativeSplashView. The
     * view is stored before show, so lookups by id find it while it is up, and a null host makes
     * AdManager2 create a container from the AdInfo.
     */
    private void show(final AdInfo adInfo,AdViewHost adviewContainer,AdViewCallback baseNativeView){
        baseNativeView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (adInfo.getAdId() != -1) {
                    removeBaseNativeView(adInfo.getAdId());
                    removeNativeData(adInfo.getAdId());
                }else{//开屏数据
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adInfo.getAdId(), baseNativeView);
        if (adviewContainer!=null) {
            baseNativeView.show(adviewContainer);
        }else {
            AdViewHost containerLayout = AdManager2.getManager().createAdContainer(adInfo);
            baseNativeView.show(containerLayout);
        }
    }

    /**
     * Forwards host events to the view registered under adId; only opType 1 is handled, calling
     * onClick, and other types or ids without a view do nothing.
     */
    public void eventCallBack(int adId, int opType, Object object) {
        AdViewCallback baseNativeView = nativeViewArray.get(adId);
        switch (opType) {
            case 1:
                if (baseNativeView != null) {
                    baseNativeView.onClick();
                }
                break;
        }
    }

    //获取nativeDataArray 中的广告数据
    public Object getNativeDataById(int adId) {
        // Negative ids return null; for any other id, SparseArray returns null when the id is
        // absent.
        if (adId>=0)
        return nativeDataArray.get(adId);
        return null;
    }

    /**
     * Merges the caller's AdInfo into the parameters AdManager2 holds for that id, then closes the
     * registered view if one exists; nothing happens when no parameters are found, and the result
     * is false in every case.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo adInfoParam = AdManager2.getManager().getAdParam(adInfo.getAdId());
        if (null != adInfoParam) {
            adInfoParam.mergeFrom(adInfo);
            AdViewCallback basePopupWindow = nativeViewArray.get(adInfo.getAdId());
            if (basePopupWindow != null){
                basePopupWindow.close();
            }
        }
        return false;
    }

    /**
     * Builds a NativeAdView from already loaded data and shows it through show; any Throwable,
     * such as a failed cast to AdData, gives false.
     */
    public boolean openEmbeddedAd(AdActionType nativeAdData, AdViewHost adViewHost) {
        try {
            AdInfo nativeAdViewParams = nativeAdData.getADParam();
            Application app = SdkManager.getSdk().getApplication();
            NativeAdView embeddedAdView = new NativeAdView(app, (AdData) nativeAdData);
            show(nativeAdViewParams,adViewHost,embeddedAdView);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans stored data for the first entry whose placement equals placementId and which has a
     * live view, closes only that view and stops; entries without a shown view are skipped, and
     * exceptions are logged rather than thrown.
     */
    public void closeNativeAD(String placementId) {
        try {
            for (int Index = 0; Index < nativeDataArray.size(); Index++) {
                AdActionType pos = nativeDataArray.valueAt(Index);
                AdInfo adInfoParam = pos.getADParam();
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{ 81, 121, 99, 75, 90, 119, 90, 111, 67, 87, 52, 76, 101, 81, 61, 61, 10 }, 34), Base64DecryptUtils.decrypt(new byte[]{}, 142) + adInfoParam.getPlacement());
                if (TextUtils.equals(adInfoParam.getPlacement(), placementId) && nativeViewArray.get(adInfoParam.getAdId()) != null) {
                    Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 146) + adInfoParam.getAdId());
                    closeNativeAdById(adInfoParam.getAdId());
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 213), e);
        }
    }

    /**
     * Does nothing for ids with no registered view, including negative ids, because
     * getBaseNativeViewById returns null for them.
     */
    public void closeNativeAdById(int adId) {
        AdViewCallback nativeAdView = getBaseNativeViewById(adId);
        if (nativeAdView != null) {
            nativeAdView.close();
        }
    }

    /**
     * Ignores negative ids and keeps any existing entry: a second call for id 3 with new data
     * leaves the first data stored. The cast throws for objects that are not AdActionType.
     */
    public void putNativeData(int adId, Object nativeAd) {
        if (adId>=0) {
            if (nativeDataArray.get(adId) == null) {
                nativeDataArray.put(adId, (AdActionType) nativeAd);
            }
        }
    }

    public AdViewCallback getBaseNativeViewById(int adId) {
    	if (adId>=0)
        return nativeViewArray.get(adId);
    	return null;
    }

    /**
     * Unlike putNativeData, this overwrites, so showing an id again replaces the stored view
     * reference without closing the earlier view.
     */
    public void putBaseNativeView(int adId, AdViewCallback baseNativeView) {
    	if (adId>=0)
        nativeViewArray.put(adId, baseNativeView);
    }


    public void removeBaseNativeView(int adId) {
    	if (adId>=0)
        nativeViewArray.remove(adId);
    }

    /**
     * Has no id guard; removing an absent or negative id only logs. The size is logged before and
     * after each real removal.
     */
    public void removeNativeData(int adId) {
        Logger.logDebugWithStack(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 253));
        if (nativeDataArray.get(adId) != null) {
            Logger.logDebugWithStack(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 75) + adId+HexDecryptUtils.decrypt(new byte[]{}, 163)+nativeDataArray.size());
            nativeDataArray.remove(adId);
            Logger.logDebugWithStack(TAG, HexDecryptUtils.decrypt(new byte[]{}, 239)+nativeDataArray.size());
        } else {
            Logger.logDebugWithStack(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 25) + adId);
        }

    }

    /**
     * Closes the previous splash view first, so only one splash PromoDialog is held; the new one
     * is always shown in a fresh container from AdManager2.
     */
    public void showNatSplash(AdActionType splashAdParams) {
        if (nativeSplashView != null)
            nativeSplashView.close();

        final AdInfo adInfo = splashAdParams.getADParam();
        nativeSplashView = new PromoDialog(SdkManager.getSdk().getApplication(), (AdData) splashAdParams);
        show(adInfo, AdManager2.getManager().createAdContainer(adInfo), nativeSplashView);

    }


    /**
     * Picks the view class by provider constant, with styleId refining two providers. One provider
     * gets NativeAdView2 for every styleId. Another gets PopupAdView2 for styles 16 to 18,
     * PopupAdView for other styles, and the dual logic below for style 27. An unmatched provider
     * returns null.
     */
    private AdViewCallback getMsgViewByOpentype(Context app, AdInfo adInfo,AdData nativeAdData) {
        String provider = adInfo.getProvider();
        int styleId = adInfo.getStyleId();
        AdViewCallback nativeView=null;
        if (provider.equals(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
            nativeView = new NativeAdView(app, nativeAdData);
        } else if (provider.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
            nativeView = new PopupAdView(app, nativeAdData);
        } else if (provider.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
            switch (styleId){
                case 5:
                    nativeView = new NativeAdView2(app, nativeAdData);
                    break;
                    case 6:
                    case 7:
                    case 8:
                    nativeView = new NativeAdView2(app, nativeAdData);
                    break;
                    default:
                    nativeView= new NativeAdView2(app, nativeAdData);
            }
        } else if (provider.equals(HexDecryptUtils.decrypt(new byte[]{}, 229))) {
            if (styleId!=27){
                switch(styleId) {
                    case 16:
                    case 17:
                    case 18:
                        nativeView = new PopupAdView2(app, nativeAdData);
                        break;
                    default:
                        nativeView = new PopupAdView(app, nativeAdData);
                        break;
                }
            }else{
                // A non-empty URL that parses to exactly two params gives DualAdView. Otherwise,
                // fewer than two params gives PopupAdView and any other count leaves the view
                // null, so three params return null.
                String resourceUrl=adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 25));
                List<AdInfo> mp=AdManager2.getManager().parseAdParams(resourceUrl);
                if (TextUtils.isEmpty(resourceUrl)||mp.size()!=2) {
                    if (mp!=null&&mp.size()<2){
                        nativeView = new PopupAdView(app, nativeAdData);
                    }
                } else {
                    nativeView=new DualAdView(app,resourceUrl);
                }

            }
        } else if (provider.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
            nativeView = new PromoDialog(app, nativeAdData);
        } else if (provider.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
            // This provider gets no view: it starts AdSplashActivity with the ad id as an extra,
            // adds FLAG_ACTIVITY_NEW_TASK because the context passed in is the Application rather
            // than an Activity, and returns null.
            Intent intent=new Intent(app, AdSplashActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 122),adInfo.getAdId());
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            return null;
        }

        return nativeView;
    }

    /**
     * Returns null for every input: it returns early when any provider differs from a constant,
     * and otherwise returns nativeView, which is never assigned.
     */
    private AdViewCallback getMsgViewByOpentype(Context app, List<AdInfo> adInfo, List<AdData> nativeAdData) {
        AdViewCallback nativeView = null;
        for (int i = 0; i < adInfo.size(); i++) {
            String provider = adInfo.get(i).getProvider();
            if (!provider.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
                return null;
            }
        }
        return nativeView;
    }

}
