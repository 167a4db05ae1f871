/*
 * Loads a vivo unified splash ad and either shows it at once or keeps its view for a later display
 * call. loadSplash may delay the first request until three seconds after SDK init, then
 * fetchSplashAD builds the request and the listener's callbacks drive everything else. When adInfo
 * is null or its id is -1, the loader runs in immediate mode: it shows a loading view, displays
 * the ad on arrival and reports through static events. Otherwise the ready view is cached in
 * mAdViewArray by ad id until openSplash shows it. Either way closeAd empties the shared layout.
 */
package ad.nativead.splash;

import ad.manager.AdInfo;
import ad.manager.AdManager2;
import ad.manager.AdViewHost;
import app.ad.core.AdSdkInitializer;
import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.SdkManager;
import app.toast.ViewRecycler;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdLoader {
    
    
    private static final String TAG = null;
    /**
     * Replaced on every fetch, so it only ever refers to the most recent request.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * View shown in immediate mode; openAd adds this field, not its parameter, to the layout when
     * no host is given, and closeAd sets it back to null.
     */
    private View   mAdView;
    // first time
    private boolean isFirstTime      = true;
    /**
     * Ready ad views keyed by ad id: filled in onAdReady in cached mode, read by openSplash, and
     * the entry is removed in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<View>();
    
    
    /**
     * Only the first call can be delayed. For example, if init was 1200 ms ago, the fetch runs
     * after 1800 ms. A difference of 0 or less, or of 3000 ms or more, fetches at once.
     */
    public void loadSplash(final String code, final AdInfo adInfo, final AdViewHost adhost) {
        
        if(isFirstTime) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 202));
            
            // Cleared before the timing check, so later calls never wait, even if this first call
            // fetched at once.
            isFirstTime = false;
            
            long duration = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            if(duration < 3000L && duration > 0) {
                HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 172));
                        // The activity is looked up when the delayed task runs, so whichever
                        // activity is current then hosts the ad.
                        fetchSplashAD(SdkManager.getSdk().getCurrentActivity(), code, adInfo, adhost);
                    }
                }, 3000L - duration);
                
                // Returning here keeps the fetch below from also running and making a second
                // request.
                return;
            }
            
        }
        
        fetchSplashAD(SdkManager.getSdk().getCurrentActivity(), code, adInfo, adhost);
    }
    
    
    /**
     * Builds the request from the slot code and the current activity's orientation, then starts
     * the load. Every listener callback checks the same null or -1 condition to pick the mode.
     */
    private void fetchSplashAD(Activity activity, final String code, final AdInfo adInfo, final AdViewHost adhost) {

        // In immediate mode a full-screen loading view covers the layout until openAd or closeAd
        // clears it.
        if(adInfo == null || adInfo.getAdId() == -1) {
            // 无广告信息时先显示加载视图
            final View splashView = SplashAdManager.getInstance().createSplashViewSimple(activity, SplashAdManager.getInstance().isLoadingVisible());
            AdManager2.getManager().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 210)).addView(splashView, new ViewGroup.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ));
        }
        
        
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 56) + (adInfo == null ? -1 : adInfo.getAdId()));
        final AdParams.Builder builder = new AdParams.Builder(code);
        // The SDK is given 3000 ms to return an ad before the request counts as failed.
        builder.setFetchTimeout(3000);
        if(!ViewRecycler.isPortrait(activity)) {
            builder.setSplashOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            builder.setSplashOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener(){
            //请求成功，获得ad后在onAdReady回传，将其上的view加载入需要展示的viewgroup
            @Override
            public void onAdReady(View view) {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 112));

                // Cached mode stores the view without showing it and tells adInfo it is loaded;
                // the caller must later call openSplash with the same ad id.
                if(adInfo != null && adInfo.getAdId() != -1) {
                    mAdViewArray.put(adInfo.getAdId(), view);
                    adInfo.markReady();
                    adInfo.notifyLoaded();
                } else {
                    // Stored first because openAd falls back to mAdView when adInfo or adhost is
                    // null.
                    mAdView = view;
                    openAd(view, adInfo, adhost);
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 53), AdInfo.EventType.READY, code);
                    if(adInfo != null) {
                        adInfo.notifyLoaded();
                    }
                }
            }
            //广告展示
            @Override
            public void onAdShow() {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 33));
                if(adInfo != null && adInfo.getAdId() != -1) {
                    // Cached mode reports through the adInfo instance; immediate mode uses the
                    // static event with the slot code.
                    adInfo.reportShow();
                } else {
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 46), AdInfo.EventType.SHOW, code);
                }
            }
            //广告点击
            @Override
            public void onAdClick() {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 216));
                if(adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.handleClick();
                } else {
                    AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 179), AdInfo.EventType.CLICK, code);
                }

            }
            //广告跳过
            @Override
            public void onAdSkip() {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 20));
                if(adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.finish();
                } else {

                    // A skip in immediate mode reports TIMEOUT and then SKIP, the same pair that
                    // onAdTimeOver sends.
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 4), AdInfo.EventType.TIMEOUT, code);
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 15), AdInfo.EventType.SKIP, code);
                }

                // Skip, time-over and failure all end in closeAd, so the layout is cleared however
                // the ad ends.
                closeAd(code, adInfo);
            }
            //广告消失
            @Override
            public void onAdTimeOver() {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 6));
                if(adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.finish();
                } else {
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 164), AdInfo.EventType.TIMEOUT, code);
                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 161), AdInfo.EventType.SKIP, code);
                }
                closeAd(code, adInfo);
            }
            //广告加载失败
            @Override
            public void onAdFailed(VivoAdError galbeTecError ) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 233) + galbeTecError.getCode() + Base64DecryptUtils.decrypt(new byte[]{}, 43) + galbeTecError.getMsg());
                if(adInfo != null && adInfo.getAdId() != -1) {
                    // The numeric error code is turned into a string and passed twice, together
                    // with the message each time.
                    adInfo.reportFailure(galbeTecError.getCode() + "", galbeTecError.getMsg(), galbeTecError.getCode() + "", galbeTecError.getMsg());
                } else {

                    AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 97), AdInfo.EventType.FAILED, code);
                }
                closeAd(code, adInfo);
            }
            

        },builder.build());
        vivoSplashAd.loadAd();
    }

    /**
     * Cached mode drops the stored view and releases adInfo, while immediate mode reports CLOSE.
     * Both then remove every view from the layout, including any loading view.
     */
    private void closeAd(final String code, final AdInfo info) {
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 190));
        if(info == null || info.getAdId() == -1) {
            AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 215), AdInfo.EventType.CLOSE, code);
        } else {
            mAdView = mAdViewArray.get(info.getAdId());
            // Once removed, a later openSplash for this id finds no view and reports failure.
            mAdViewArray.remove(info.getAdId());
            info.release();
        }
        AdManager2.getManager().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 54)).removeAllViews();
        mAdView = null;
    }
    
    /**
     * adInfo must not be null, because its id is read directly. When the id has no cached view,
     * because the ad never became ready or was already closed, a failure is reported with empty
     * detail fields.
     */
    public void openSplash(final AdInfo adInfo, final AdViewHost adhost) {
        View adView = mAdViewArray.get(adInfo.getAdId());
        if(adView != null) {
            openAd(adView, adInfo, adhost);
        } else {
            adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 205), "", "");
        }
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        
    }

    public void onPause() {
    }

    public void onResume() {

    }

    private void openAd(View adView, AdInfo adInfo, AdViewHost adhost) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 23) + (adInfo == null ? -1 : adInfo.getAdId()));

        // Clearing first removes the loading view added in fetchSplashAD, so the ad does not stack
        // on top of it.
        AdManager2.getManager().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 177)).removeAllViews();
        // The host path runs whenever both arguments are non-null, even for an id of -1.
        if(adInfo != null && adhost != null) {
            adhost.addADView(adView, HexDecryptUtils.decrypt(new byte[]{}, 241));
        } else if(mAdView !=null ) {
            // Exceptions from addView, such as a view that already has a parent, are printed and
            // not rethrown.
            try {
                AdManager2.getManager().getLayout(Base64DecryptUtils.decrypt(new byte[]{}, 146)).addView(mAdView, new ViewGroup.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ));
            } catch (Exception e) {
                e.printStackTrace();
            }

           
        } else {
            // With no host and no stored view, nothing is shown and only a log line is written.
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 204));
        }

    }

}
