package ad.manager;

import app.ads.boxad.AdConfigManager;
import app.ads.boxad.RemoteConfig;
import ad.feed.view.AdActionType;
import app.floatbox.ui.FloatBoxManager;
import app.message.bus.registry.ServiceLocator;
import app.sdk.base.common.registry.ad.AdConfig;
import app.sdk.base.common.registry.ad.AdEventListener;
import app.sdk.base.common.registry.ad.AdGate;
import app.singleton.Singleton;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ResourceLoader;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ThreadUtils2;
import app.startup.core.SignatureBuilder;
import app.sdk.boot.lifecycle.SdkManager;
import app.startup.plugin.ConfigBridge;
import app.config.xml.SplashAdManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.hgj.inapp.IInApp;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.ads.NativeSdkBridge;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

final public class AdManager2 extends Singleton {
    public static AdManager2 getManager() {
        return (AdManager2)Singleton.getInstance(AdManager2.class);
    }

    public ConcurrentHashMap <String, HashMap<String, FrameLayout>> activityLayouts  = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();

    public Application application 	        = null;
    public List<BaseAdAdapter> adProviders   	        = new ArrayList<BaseAdAdapter>();

    public ConcurrentHashMap<Integer, AdInfo> adParams		= new ConcurrentHashMap<Integer, AdInfo>();
    public ConcurrentHashMap<String, String> adNameMap       = new ConcurrentHashMap<String, String>();
    public int adWidth 			= -1;
    public boolean adEnabled		= true;
    public static final List<String> pluginClasses = new ArrayList<String>();
    public int displayState        = 1;
    static final int DISPLAYING     = 1;
    static final int NOT_DISPLAYING = 0;
    public int layoutMode 				= 0;

    static final int LAYOUTMODE_DISABLED 	= 1;
    static final int LAYOUTMODE_INVISIBLE	= 2;
    public int savedWidth				= -3;

    public AdManager2() {
        new Handler(Looper.getMainLooper());
    }

    public Application getApplication() {
        return this.application;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean enabled) {
        this.adEnabled = enabled;
    }

    public int getDisplayState() { return displayState; }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;

        loadPluginConfig();
        loadPlugins();

        if(adProviders.size() > 0) {
            for(int i = 0; i < adProviders.size(); ++ i)
                adProviders.get(i).applicationAttachBaseContext(application, context);
        }
        AdConfig config = ServiceLocator.adConfig;
        if (config != null) { config.init(); }
        AdConfigManager.fetchAds();
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        if(adProviders.size() > 0) {
            for(int i = 0; i < adProviders.size(); ++ i)
                adProviders.get(i).applicationOnCreate(application);
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        for (BaseAdAdapter provider : adProviders) {
            if (provider != null) {
                provider.onDestroy();
            }
        }

        if (activity != null) {
            activityLayouts.remove(activity.hashCode()+"");
        }

    }

    public void activityOnPause(Activity activity) {
        for (BaseAdAdapter provider : adProviders) {
            if (provider != null) {
                provider.onPause();
            }
        }
    }

    public void activityOnResume(Activity activity) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 136));
        for (BaseAdAdapter provider : adProviders) {
            if (provider != null) {
                provider.onResume();
            }
        }
        FloatBoxManager.getInstance().show(activity);
    }

    public void dispatchTouch(MotionEvent motionEvent) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 207));
        for (BaseAdAdapter provider : adProviders) {
            if (provider != null) {
                provider.dispatchTouchEvent(motionEvent);
            }
        }
    }

    public void loadPluginConfig() {
        pluginClasses.clear();
        List<String> configs;
        try {
            String configKey = ConfigBridge.getDefault()
                    .lookup(HexDecryptUtils.decrypt(new byte[]{}, 196));
            configs = ResourceLoader.loadFromSource(application, configKey);

            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 62) + configs.size());

            for(int i = 0; i < configs.size(); ++ i) {
                String result = configs.get(i);

                {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    try {
                        documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // the parser does not support this feature
                    }
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    InputStream is = new ByteArrayInputStream(result.getBytes());
                    Document document = documentBuilder.parse(is);

                    Element rootElement = document.getDocumentElement();

                    if(rootElement == null) continue;

                    Element props = (Element)rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 149)).item(0);
                    if(props != null && !pluginClasses.contains(props.getTextContent())) {
                        pluginClasses.add(props.getTextContent());
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPlugins() {
        for(String className : pluginClasses) {
            loadProviderClass(className);
        }
    }

    public final void loadProviderClass(String className) {
        if(null == className)
            return;

        ClassLoader classLoader = AdManager2.class.getClassLoader();

        try {
            assert (classLoader != null);

            Class<?> classType = classLoader.loadClass(className);
            if(BaseAdAdapter.class.isAssignableFrom(classType)) {
                // Add our plugin
                BaseAdAdapter provider = (BaseAdAdapter)classType.newInstance();
                if(provider.init(getCurrentActivity())) {
                    adProviders.add(provider);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getCurrentActivity() {
    	Activity currentActivity = SdkManager.getSdk().getCurrentActivity();
        if(currentActivity != null) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 182) + currentActivity.getLocalClassName());
        }
        return (currentActivity == null) ? AdManager.getInstance2().findTopActivity() : currentActivity;
    }

    public void showAdByPlacement(String placement) {
        List<AdInfo> adInfos = AdManager2.getManager().parseAdParams(placement);
        AdInfo adInfo = null;
        if(adInfos != null) {
            adInfo = adInfos.get(0);

            if(adInfo != null && adInfos.size() > 1) {
                adInfo.setExtra(HexDecryptUtils.decrypt(new byte[]{}, 174), placement);
            }
        }

        HashMap<String, String> paramsMap = AdConfigManager.parseJsonToMap(placement);
        if(adInfo != null) {
            adInfo.applyParams(paramsMap);

            // do show here
            synchronized (this) {
                final AdInfo infoRef = adInfo;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        showAd(infoRef, createAdContainer(infoRef));
                    }
                };
                ThreadUtils2.runOnUiThread(r);
            }
        }
    }

    public void addAdParam(String adInfoString) {
        final AdInfo info = new AdInfo();
        if(info.load(adInfoString)){
            synchronized (this) {
                adParams.put(info.getId(), info);
                if(adNameMap != null) {
                    adNameMap.put(info.getKey(), info.getAdType()+HexDecryptUtils.decrypt(new byte[]{}, 70)+info.getTag());
                }
                // do load here
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        String providerName = info.getProvider();
                        final BaseAdAdapter provider = findProvider(providerName);

                        if (provider != null) {

                            if (info.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 104))
                                    || info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 173))
                                    || info.getAdType().contains(HexDecryptUtils.decrypt(new byte[]{}, 71))
                                    || info.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                                info.setCallback(new AdInfo.Callback() {
                                    @Override
                                    public void onFailed(String adType, final String adInfo) {
                                        String infoId = HexDecryptUtils.decrypt(new byte[]{}, 100) + info.getId();
                                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 168), infoId);
                                    }
                                    @Override
                                    public void onLoaded(AdActionType data) {
                                        NativeAdProxy.getInstance().putNativeData(info.getId(), data);
                                        String infoId = Base64DecryptUtils.decrypt(new byte[]{}, 129) + info.getId();
                                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 117), infoId);
                                    }
                                });
                            }
                            info.markLoading();
                            provider.loadAD(info);

                            EventTracker.getInstance3().recordAndCount(info.getAdType());

                        } else {
                            info.setLoadError("", HexDecryptUtils.decrypt(new byte[]{}, 86)+providerName);
                            String infoId = Base64DecryptUtils.decrypt(new byte[]{}, 167) + providerName;
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 243), infoId);
                        }
                    }
                };
                ThreadUtils2.runOnUiThread(r);
            }
        }
    }

    public AdViewHost createAdContainer(final AdInfo adInfo) {
        return new BaseAdViewHost() {
            @Override
            public void addADView(View view, String key) {
                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 35));
                if (adInfo != null && (adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))
                        || adInfo.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 233))
                        || adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 97)))) {
                    adInfo.markDisplayed();
                }
                if (!adInfo.getSlotKey().equals(HexDecryptUtils.decrypt(new byte[]{}, 201))
                        && !adInfo.getSlotKey().equals(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    if (adInfo.getSlotKey().equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                        AdManager2.getManager().addAdView(view, Base64DecryptUtils.decrypt(new byte[]{}, 236));
                        return;
                    }
                    if (adInfo.getSlotKey().contains(HexDecryptUtils.decrypt(new byte[]{}, 11))) {
                        AdManager2.getManager().addAdView(view, HexDecryptUtils.decrypt(new byte[]{}, 163));
                        return;
                    }
                    if (adInfo.getSlotKey().contains(Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
                        view.setAlpha(0.0F);
                        AdManager2.getManager().addAdView(view, Base64DecryptUtils.decrypt(new byte[]{}, 200));
                        return;
                    }
                    if (adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 250)) && adInfo.isOverlay()) {
                        AdManager2.getManager().addAdView(view, Base64DecryptUtils.decrypt(new byte[]{}, 55));
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 96));
                        return;
                    }
                    if (adInfo.getSlotKey().equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))
                            || adInfo.getSlotKey().equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                        AdManager2.getManager().addAdView(view, HexDecryptUtils.decrypt(new byte[]{}, 52));
                        return;
                    }
                    if (!adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 10))
                            && !adInfo.getMode().equals(Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
                        AdManager2.getManager().addAdView(view, key);
                        return;
                    }
                } else if (adInfo.isEmbedded()) {
                    AdManager2.getManager().addAdViewToSlot(view, Base64DecryptUtils.decrypt(new byte[]{}, 141), adInfo);
                    return;
                }
                AdManager2.getManager().addAdViewToSlot(view, key, adInfo);
            }

            @Override
            public Activity getActivity() {
                return AdManager2.this.getCurrentActivity();
            }

            @Override
            public ViewGroup getParent() {
                return AdManager2.this.getLayout(adInfo.getMode());
            }
        };
    }

    public boolean showAd(AdInfo adInfo, final AdViewHost container) {
        AdEventListener adEventListener = ServiceLocator.adEventListener;
        if (adEventListener != null) {
            if (adEventListener.isEnabled()) {
                if (ServiceLocator.adEventListener.isSlotBlocked(adInfo.getSlotKey())) {
                    if ( !adInfo.isDelegated()) {
                        adInfo.setError(HexDecryptUtils.decrypt(new byte[]{}, 4), "");
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 3));
                        adInfo.notifyBlocked();
                        return  false;
                    }
                }
            }
        }
        boolean ret = true;

        final AdInfo adParam = getAdParam(adInfo.getId());
        if (adParam == null) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 165));
            return false;
        }

        HashMap<String, String> params = adParam.getParams();
        if (!adInfo.getMode().equals(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            SignatureBuilder.buildSignature(params);
        }
        adParam.updateFrom(adInfo);

        String provideName = adParam.getProvider();

        if (adParams.size() > 30) {
            clearOldAds();
        }

        String infoId = HexDecryptUtils.decrypt(new byte[]{}, 198) + adParam.getRequestId();
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 201), infoId);

        scheduleRetry(adParam);

        final BaseAdAdapter provider = findProvider(provideName);
        String adType = adParam.getAdType();

        prepareAd(adParam);

        if (provider != null) {
            adParam.markPending();

            if (adType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 175)) || adType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                ret = NativeAdProxy.getInstance().showNativeAd(adParam, container);
            } else {
                if (getAdView(adInfo) != null){
                    if(TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153), adParam.getAdType())){
                        return  NativeAdProxy.getInstance().showNativeAd(adParam, container);
                    }
                }

                adParam.markShowing();

                HandlerUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(container != null)
                            provider.openAD(adParam, container);
                        else {
                            AdViewHost cont = createAdContainer(adParam);
                            provider.openAD(adParam, cont);
                        }
                    }
                });

            }

        } else {
            String errMsg = "";
            adParam.setError(errMsg, Base64DecryptUtils.decrypt(new byte[]{}, 12) + provideName);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 57) + provideName);
            ret =  false;

            NativeAdProxy.getInstance().removeNativeAdData(adParam.getId());
        }

        return ret;
    }

    public ConcurrentHashMap<Integer, AdInfo> getAdParams() {
        return adParams;
    }

    public AdActionType requestAdView(String jsonObjectString) {
        return requestAdView(jsonObjectString, 0, 0, 0, 0);
    }

    public AdActionType requestAdView(String jsonObjectString, int p1, int p2, int p3, int p4) {
        String infoString = NativeSdkBridge.buildRequest(jsonObjectString, p1, p2, p3, p4, 0);
        HashMap<String, String> paramsMap = AdConfigManager.parseJsonToMap(infoString);

        if (paramsMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
            final AdInfo info = new AdInfo(paramsMap);
            return getAdView(info);
        }
        String infoId = HexDecryptUtils.decrypt(new byte[]{}, 139) + jsonObjectString;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 56), infoId);
        return null;
    }

    public AdActionType getAdView(AdInfo adInfo) {
    	if (adInfo == null) {
    		Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 13));
    		return null;
    	}

        AdInfo adParam = adInfo;

        String infoId = HexDecryptUtils.decrypt(new byte[]{}, 34) + adParam.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 237) + adParam.getAdType();
        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 249), infoId);
        AdActionType adActionType = (AdActionType) NativeAdProxy.getInstance().getNativeData(adParam.getId());
        if (adActionType != null) {
            adActionType.getADParam().bindTo(adInfo);
        }
        return adActionType;
    }

    public void addAdViewToSlot(View adView, String key, AdInfo adInfo) {
        ViewGroup group = getAdLayout(key, adInfo);
        addViewToGroup(adView, key, group);
    }

    public void addAdView(View adView, String key) {
        ViewGroup group = getLayout(key);
        addViewToGroup(adView, key, group);
    }

    public final void addViewToGroup(View adView, String key, ViewGroup group) {
        if(group != null) {
            if (!HexDecryptUtils.decrypt(new byte[]{}, 229).equals(key) && !Base64DecryptUtils.decrypt(new byte[]{}, 214).equals(key)) {
                group.removeAllViews();
            }

            if (Base64DecryptUtils.decrypt(new byte[]{}, 194).equals(key) || Base64DecryptUtils.decrypt(new byte[]{}, 155).equals(key)) {
                try {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)adView.getLayoutParams();
                    if(lp == null) {
                        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                    }
                    adView.setLayoutParams(lp);
                } catch (Exception e) {
                    Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 84), e.getMessage());
                }
            } else if(HexDecryptUtils.decrypt(new byte[]{}, 73).equals(key) || Base64DecryptUtils.decrypt(new byte[]{}, 151).equals(key)) {
                adView.setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {}
                });
            }
            View vp = (View)adView.getParent();
            group.addView(vp != null ? vp : adView);
        }
    }

    public void hideAdLayout() {
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout view = getLayout(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 79) + layoutMode);
                if (view != null) {
                    if(layoutMode != LAYOUTMODE_DISABLED) {//下面是隐藏法
                        view.setVisibility(View.INVISIBLE);
                    } else {// 下面是调整窗口法
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.width = 1;
                        lp.height = 1;
                        view.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    public FrameLayout getLayout(String type) {
        Activity activity = getCurrentActivity();
        if (activity == null)
            return null;
        if(type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 78)) || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
            if (!(activity instanceof IInApp))
                return null;
        }

        return getOrCreateLayout(activity, type, null);
    }

    public void refreshLayout() {
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout view = getLayout(HexDecryptUtils.decrypt(new byte[]{}, 47));
                if (view != null) {
                    if(layoutMode != LAYOUTMODE_DISABLED) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        view.setLayoutParams(lp);
                    }
                    view.requestLayout();
                    if (view.getChildCount() > 0 && getDisplayState() == DISPLAYING)
                        refreshAds();
                }
            }
        });
    }

    public void refreshAds() {
        refreshAdLayouts(false);
    }

    public void refreshAdLayouts(final boolean forceHide) {
        String activityInfo = Utils.getActivityInfo();
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 130) + activityInfo);

        // only hide when forced, when the switch is set or for matching activities
        if (forceHide == false && Utils.getAdSwitch() == 0
                && !activityInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 143))
                && !activityInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 47));
            return;
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 216));
        if(displayState == NOT_DISPLAYING) return;

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 105));
        displayState = NOT_DISPLAYING;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                FrameLayout bannerLayout  = getLayout(HexDecryptUtils.decrypt(new byte[]{}, 219));
                FrameLayout footerLayout  = getLayout(HexDecryptUtils.decrypt(new byte[]{}, 96));
                hideLayout(bannerLayout, forceHide);
                hideLayout(footerLayout, forceHide);
            }
        };
        ThreadUtils2.runOnUiThread(r);
    }

    public void initAds() {
        if(displayState == DISPLAYING) return; // 已经是初始状态了

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 148));
        displayState = DISPLAYING; // 设置初始状态

        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isUI = Looper.myLooper() == Looper.getMainLooper();
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 107) + isUI);

                    boolean isBannerShown = hasAdShown();
                    Logger.logDebug( HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 227) + isBannerShown);
                    if (isBannerShown) {
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 235));
                        return;
                    }

                    FrameLayout headerLayout = getLayout(HexDecryptUtils.decrypt(new byte[]{}, 154));
                    FrameLayout bannerLayout = getLayout(HexDecryptUtils.decrypt(new byte[]{}, 101));
                    boolean hasAd = false;
                    if (headerLayout != null && headerLayout.getChildCount() > 0)
                        hasAd = true;
                    else if (bannerLayout != null && bannerLayout.getChildCount() > 0)
                        hasAd = true;
                    if (hasAd == true) {
                        refreshAds();
                    } else { // 有广告图层, 但是没有广告内容
                        FrameLayout footerLayout  = getLayout(Base64DecryptUtils.decrypt(new byte[]{}, 222));
                        FrameLayout subjectLayout = getLayout(Base64DecryptUtils.decrypt(new byte[]{}, 129));
                        showLayout(footerLayout);
                        showLayout(subjectLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hideLayout(FrameLayout layout, boolean forceHide) {
        String activityInfo = Utils.getActivityInfo();

        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 238) + activityInfo);
        if (forceHide == false && Utils.getAdSwitch() == 0
                && !activityInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 220))
                && !activityInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 117));
            return;
        }

        if (layout == null) {
            return;
        }

        if (layoutMode == LAYOUTMODE_DISABLED ) {
            // 调整窗口法
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            if (savedWidth == -3) { savedWidth = lp.width;}
            lp.height = 1;
            lp.width = 1;
            layout.setLayoutParams(lp);
        } else {
            if (layoutMode == LAYOUTMODE_INVISIBLE) {
                ViewGroup.LayoutParams lp = layout.getLayoutParams();
                if (savedWidth == -3) { savedWidth = lp.width;}
                lp.height = 1;
                lp.width = 1;
                layout.setLayoutParams(lp);
            }
            layout.setVisibility(View.GONE);
        }
    }

    public void showLayout(FrameLayout layout) {
        if (hasAdShown()) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 227));
            return;
        }
        if (layout == null) {
            return;
        }
        if(layoutMode != LAYOUTMODE_DISABLED) {
            if (layoutMode == LAYOUTMODE_INVISIBLE) { //视觉不可见法
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)layout.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = savedWidth == -3 ? adWidth : savedWidth;
                savedWidth = -3;
                layout.setLayoutParams(lp);
            }
            layout.setVisibility(View.VISIBLE);
        } else {
            // 调整窗口法
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)layout.getLayoutParams();
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 104) + adWidth + HexDecryptUtils.decrypt(new byte[]{}, 1) + lp.width + HexDecryptUtils.decrypt(new byte[]{}, 202) + savedWidth;
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 67), msg);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = savedWidth == -3 ? adWidth : savedWidth;
            savedWidth = -3;
            layout.setLayoutParams(lp);
        }
    }

    public boolean hasAdShown() {
        FrameLayout layout1 = getManager().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 185));
        FrameLayout layout2 = getManager().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 36));
        if(layout1 != null && layout1.getChildCount() > 0) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 59);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 237), msg);
            return true;
        } else if(layout2 != null && layout2.getChildCount() > 0) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 41);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 174), msg);
            return true;
        } else {
            return false;
        }
    }

    public FrameLayout getAdLayout(final String type, final AdInfo adInfo) {
        Activity activity = SdkManager.getSdk().getLastActivity();
        if (activity == null)
            return null;
        String infoId = Base64DecryptUtils.decrypt(new byte[]{}, 47) + activity.getLocalClassName();
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 114), infoId);
        if(type.equals(HexDecryptUtils.decrypt(new byte[]{}, 181)) && !(activity instanceof IInApp))
            return null;
        else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 221)))
            return null;

        return getOrCreateLayout(activity, type, adInfo);
    }

    public final AdInfo findAdParam(HashMap<String, String> paramsMap, boolean update) {
        if(paramsMap == null) {
            return null;
        }
        String idStr = paramsMap.get(HexDecryptUtils.decrypt(new byte[]{}, 47));
        if(idStr != null) {
            int id = Integer.parseInt(idStr);
            AdInfo info = adParams.get(id);
            if(update) {
                if(info != null && paramsMap.size() > 5) {
                    info.applyParams(paramsMap);
                }
            }
            return info;
        }
        return null;
    }

    // 复用广告参数
    public final AdInfo findAdParamByMap(HashMap<String, String> paramsMap) {
        return findAdParam(paramsMap, true);
    }

    public AdInfo findAdParamByName(String adInfoString) {
    	if (TextUtils.isEmpty(adInfoString)){
    		return null;
    	}
        final HashMap<String, String> paramsMap = AdConfigManager.parseJsonToMap(adInfoString);
        return findAdParamByMap(paramsMap);
    }

    public AdInfo getAdParam(int id) {
        if(id < 0)
            return null;

        return adParams.get(id);
    }

    public final FrameLayout getOrCreateLayout(Activity activity, String type, AdInfo adInfo) {
        String subjectActivityCarp = ConfigBridge.getDefault().lookup(HexDecryptUtils.decrypt(new byte[]{}, 162));
        String activityCarp = activity.getClass().getName();

        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 39) + subjectActivityCarp + HexDecryptUtils.decrypt(new byte[]{}, 58) + activityCarp);

        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71)) &&
                TextUtils.equals(activityCarp, subjectActivityCarp)) {
            return null;
        }

        String key = "";
        if(adInfo != null) {
            key = adInfo.getSlotKey();
        }
        int hash = activity.hashCode();
        String hashcode = "" + hash;

        HashMap<String, FrameLayout> layouts = activityLayouts.get(hashcode);
        if(layouts != null) {
            if(layouts.containsKey(type) && adInfo == null){
                FrameLayout layout = layouts.get(type);
                if(type.equals(HexDecryptUtils.decrypt(new byte[]{}, 194))) {
                } else {
                    if(layout.getParent() != null) {
                        ((ViewGroup)layout.getParent()).removeView(layout);
                    }
                    activity.addContentView(layout, layout.getLayoutParams());
                }
                return layout;
            } else if(adInfo != null && layouts.containsKey(key)) {
                FrameLayout layout = layouts.get(key);
                if(type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 44))) {
                } else {
                    if(layout.getParent() != null) {
                        ((ViewGroup)layout.getParent()).removeView(layout);
                    }
                    activity.addContentView(layout, layout.getLayoutParams());
                }
                return layout;
            } else if(adInfo != null && (adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 198)) || adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 23)))) {
                FrameLayout layout = layouts.get(adInfo.getSlotKey());
                if(layout != null)
                    return layout;
                String infoId = HexDecryptUtils.decrypt(new byte[]{}, 166) + adInfo.getSlotKey();
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 35), infoId);
                return createCustomLayout(adInfo, activity, layouts);
            }
        } else {
            layouts = new HashMap<String, FrameLayout>();

            FrameLayout bannerFillLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp0.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerFillLayout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 98));
            activity.addContentView(bannerFillLayout, lp0);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), bannerFillLayout);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), bannerFillLayout);

            FrameLayout bannerLayout = new FrameLayout(activity);
            bannerLayout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 100));
            WindowManager wm = (WindowManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 33));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int w = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;
            if (w < h) {
                int t = w;
                w = h;
                h = t;
            }

            if((float)h/w > 0.8 || SplashAdManager.getInstance().getAdCount() == 0) {
        	    adWidth  = w * 3 / 5;
        	} else {
        	    adWidth  = -1;
        	}

            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 106)+adWidth+Base64DecryptUtils.decrypt(new byte[]{}, 179)+displayMetrics.heightPixels);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(bannerLayout, lp);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 136), bannerLayout);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), bannerLayout);

            FrameLayout extraLayout = new FrameLayout(activity);
            extraLayout.setTag(HexDecryptUtils.decrypt(new byte[]{}, 199));
            lp = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = 100;
            activity.addContentView(extraLayout, lp);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), extraLayout);

            createCustomLayout(adInfo, activity, layouts);

            FrameLayout nativeAdLayout = new FrameLayout(activity);
            nativeAdLayout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 224));
            activity.addContentView(nativeAdLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 77), nativeAdLayout);

            FrameLayout subjectLayout = new FrameLayout(activity);
            subjectLayout.setTag(HexDecryptUtils.decrypt(new byte[]{}, 106));
            activity.addContentView(subjectLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), subjectLayout);

            FrameLayout alertLayout = new FrameLayout(activity);
            FrameLayout alertLayout2 = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            alertLayout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 124));
            alertLayout2.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 95));
            activity.addContentView(alertLayout, lp);
            activity.addContentView(alertLayout2, lp1);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 173), alertLayout2);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 219), alertLayout);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 254), alertLayout);

            FrameLayout removeLayout = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            removeLayout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 203));
            activity.addContentView(removeLayout, lp);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 21), removeLayout);

            FrameLayout remoteLayout = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(1, 1);
            activity.addContentView(remoteLayout, lp);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), remoteLayout);

            FrameLayout specialLayout = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            activity.addContentView(specialLayout, lp);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), specialLayout);

            FrameLayout inviewLayout = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(inviewLayout, lp);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 4), inviewLayout);
            inviewLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

            FrameLayout popupLayout = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            popupLayout.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 248));
            activity.addContentView(popupLayout, lp);
            layouts.put(HexDecryptUtils.decrypt(new byte[]{}, 27), popupLayout);
            layouts.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), popupLayout);

            activityLayouts.put(hashcode, layouts);
            if(layouts.get(type) != null)
                return layouts.get(type);
        }

        FrameLayout adLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adLayout.setTag(type);
        activity.addContentView(adLayout, lp);
        layouts.put(type, adLayout);
        if(adInfo != null)
            layouts.put(key, adLayout);
        activityLayouts.put(hashcode, layouts);
        return adLayout;
    }

    public final FrameLayout createCustomLayout(AdInfo adInfo, Activity activity, HashMap<String, FrameLayout> layouts) {
        if(adInfo == null)
            return null;
        if (!adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 36)) && !adInfo.getMode().equals(Base64DecryptUtils.decrypt(new byte[]{}, 79)))
            return null;

        String paramsString = adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 53));

        if(!TextUtils.isEmpty(paramsString) && paramsString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
            try {
                JSONObject jsonObject = new JSONObject(paramsString);
                FrameLayout.LayoutParams lp;
                WindowManager wm = (WindowManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 40));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                int w = displayMetrics.widthPixels;
                int h = displayMetrics.heightPixels;
                if (w < h) {
                    int t = w;
                    w = h;
                    h = t;
                }

                if((float)h/w > 0.8 || SplashAdManager.getInstance().getAdCount() == 0) {
            	    adWidth  = w * 3 / 5;
            	} else {
            	    adWidth  = -1;
            	}

                float scaleX = (float)w/100;
                float scaleY = (float)h/100;

                FrameLayout layout = new FrameLayout(activity);
                layout.setTag(adInfo.getSlotKey());
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 168)+adWidth+HexDecryptUtils.decrypt(new byte[]{}, 144)+displayMetrics.heightPixels);
                lp = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

                int gravity = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 123));

                int marginLeft = 0;
                int marginTop  = 0;
                int posX = 0;
                int posY = 0;

                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 128),
                		Base64DecryptUtils.decrypt(new byte[]{}, 103)+gravity);

                if (gravity == 0) {
                    if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 163)) && jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                        posX = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 232));
                        posY = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 24));
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 47),
                        		HexDecryptUtils.decrypt(new byte[]{}, 230) + posX + HexDecryptUtils.decrypt(new byte[]{}, 181) + posY);

                        if ( SdkManager.getSdk().getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

                            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 8));

                            marginTop  = (int)(jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 102))*scaleY);
                            marginLeft = (int)(jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 44))*scaleX);

                        }  else {

                            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 40));

                            marginTop  = (int)(posY*scaleX);
                            marginLeft = (int)(posX*scaleY) - adWidth/2;

                        }
                    } else {
                        posX = displayMetrics.widthPixels/2;
                        posY = displayMetrics.heightPixels - (int)(adWidth * scaleX / 2.0F);
                    }
                } else if (gravity == 1) {
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }

                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 169),
                		 HexDecryptUtils.decrypt(new byte[]{}, 13)+posX+HexDecryptUtils.decrypt(new byte[]{}, 199)+posY);

                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 146),
                		HexDecryptUtils.decrypt(new byte[]{}, 110)+scaleX+Base64DecryptUtils.decrypt(new byte[]{}, 38)+scaleY);

                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                		Base64DecryptUtils.decrypt(new byte[]{}, 142)+marginLeft+Base64DecryptUtils.decrypt(new byte[]{}, 241)+marginTop);

                lp.leftMargin = marginLeft;
                lp.topMargin  = marginTop;

                activity.addContentView(layout, lp);
                layouts.put(adInfo.getSlotKey(), layout);
                return layout;
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public boolean hideEmbeddedAd(AdInfo adInfo) {
        return NativeAdProxy.getInstance().hideEmbeddedAd(adInfo);
    }

    public boolean showAdView(AdActionType adView, AdViewHost container) {
        if(adView == null) return false;

        AdInfo adInfo = adView.getADParam();
        if(adInfo == null) return false;

        try {
	        AdInfo adParam = getAdParam(adInfo.getId());
	        HashMap<String, String> params = adInfo.getParams();
	        if (!adInfo.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
	            SignatureBuilder.buildSignature(params);
	        }
	        adParam.updateFrom(adInfo);

	        if (adParams.size() > 30) {
	            clearOldAds();
	        }
	        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 239)+adInfo);
	        scheduleRetry(adInfo);

	        return NativeAdProxy.getInstance().showEmbeddedAd(adView, container);
        } catch (Exception e) {
            return false;
        }
    }

    public void clearOldAds() {
        synchronized (this) {
            Iterator<Integer> keys = adParams.keySet().iterator();
            while (keys.hasNext()) {
                int key = keys.next();
                AdInfo info = adParams.get(key);
                if(info != null && (info.getState() == AdInfo.STATE_IDLE || info.getState() == AdInfo.STATE_FAILED)) {
                    info.release();
                    keys.remove();
                }
            }
        }
    }

    public final void scheduleRetry(final AdInfo info) {
        if(info == null) return;
        if (info.getMode().equals(HexDecryptUtils.decrypt(new byte[]{}, 168)) || info.getMode().equals(Base64DecryptUtils.decrypt(new byte[]{}, 78)) ) {
            HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    runSdkInit();
                }
            }, 2000);
        }
    }

    // positions of 100 and above are placed at the top
    public final void prepareAd(AdInfo adInfo) {
        String adType = adInfo.getAdType();
        String mode = adInfo.getMode();
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 9) + adType + HexDecryptUtils.decrypt(new byte[]{}, 235) + mode
                + HexDecryptUtils.decrypt(new byte[]{}, 155) + adInfo.getPosition();
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 149), msg);
        if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{}, 222))
                || TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{}, 26))
                || TextUtils.equals(mode, Base64DecryptUtils.decrypt(new byte[]{}, 58))
                || TextUtils.equals(mode, HexDecryptUtils.decrypt(new byte[]{}, 167))) {
            try {
                int position = adInfo.getPosition();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(mode)) {
                    adInfo.setExtra(Base64DecryptUtils.decrypt(new byte[]{}, 32), "" + position);
                }
                FrameLayout layout = getAdLayout(HexDecryptUtils.decrypt(new byte[]{}, 146), adInfo);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
                if (!adInfo.getSlotKey().startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
                    return;
                }
                if (position < 100) {
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    position -= 100;
                    adInfo.setExtra(HexDecryptUtils.decrypt(new byte[]{}, 142), "" + position);
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                layout.setLayoutParams(lp);
                String extra = adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 174) + extra);
                if (!TextUtils.isEmpty(extra) && new JSONObject(extra).optInt(Base64DecryptUtils.decrypt(new byte[]{}, 229)) == 1) {
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    layout.setLayoutParams(lp);
                }
            } catch (Exception e) {
                Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 189), e);
            }
        }
    }

    public void updateAdPriority(String infoString, boolean direct, int delay) {
        HashMap<String, String> paramsMap = AdConfigManager.parseJsonToMap(infoString);
        AdInfo adInfo = findAdParam(paramsMap, false);
        if(adInfo != null) {
            if(direct) {
                adInfo.refresh();
            } else {
                adInfo.setPriority(delay);
            }
        }
    }

    public void updatePlacement(String placement, int rank) {
    }

    public List<AdInfo> parseAdParams(String adInfoString) {
        if(TextUtils.isEmpty(adInfoString)) {
            return null;
        }

        String[] infoStrings = adInfoString.split(HexDecryptUtils.decrypt(new byte[]{93}, 126));
        List<AdInfo> adInfos = new ArrayList<AdInfo>();
        for(int i = 0; i < infoStrings.length; ++ i) {
            adInfos.add(findAdParamByMap(AdConfigManager.parseJsonToMap(infoStrings[i])));
        }
        return adInfos;
    }

    public boolean loadAdSource(final AdDataHolder holder) {
        AdEventListener adEventListener = ServiceLocator.adEventListener;
		if (adEventListener != null) {
        	adEventListener.flush();
        }
		AdGate adGate = ServiceLocator.adGate;
		if (adGate != null) {
        	adGate.reset();
        }
		RemoteConfig.refresh();
		RemoteConfig.load();
		final BaseAdAdapter provider = findProvider(holder.getSecondaryValue());
        if (provider != null) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	provider.loadAdSource(holder);
                }
            });
            return true;
        }
        return false;
    }

    public void expireAd(String infoString) {
        final AdInfo adInfo = findAdParamByMap(AdConfigManager.parseJsonToMap(infoString));
        if(adInfo == null)
            return;
        adInfo.markExpired();
        AdManager.getInstance2().notifyStatusIdle(adInfo);

        String providerName = adInfo.getProvider();
        final BaseAdAdapter provider = findProvider(providerName);
        if (provider != null) {

            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adType = adInfo.getAdType();

                        if(adType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 61)) || adType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                            NativeAdProxy.getInstance().removeNativeAdData(adInfo.getId());
                        }

                        provider.clearTimeOutAd(adInfo);

                        clearOldAds();
                    } catch (Throwable e) {
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 175));
                    }
                }
            });
        }
    }

    public int getRetryCount(int id) {
		AdInfo info = getAdParam(id);
		if(info != null) {
		    return info.getRetryCount();
		}
		return 0;
    }

    /** The state of the ad with this id (AdInfo.STATE_*), idle for an ad not known. */
    public int getAdStatus(int id) {
        AdInfo info = getAdParam(id);
        return info != null ? info.getState() : AdInfo.STATE_IDLE;
    }

    /** The engine reports that the ad with this id failed. */
    public void onAdError(String message, int id) {
        AdInfo info = getAdParam(id);
        if (info != null) {
            info.onAdError("", message);
        }
    }

    /** The engine reports that the ad named by its id is ready. */
    public void onAdReady(String adId) {
        try {
            AdInfo info = getAdParam(Integer.parseInt(adId.trim()));
            if (info != null) {
                info.notifyReady();
            }
        } catch (NumberFormatException e) {
            Logger.logDebug("AdManager2", "no ad id: " + adId);
        }
    }

    public void closeAd(AdInfo info) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 84) + info);
        AdInfo adInfo = getAdParam(info.getId());
        if (adInfo == null)
        	return;
        	if ((info.getState() == AdInfo.STATE_IDLE || adInfo.getState() == AdInfo.STATE_IDLE)
        			&&(adInfo.getStatusName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 205))
        			|| adInfo.getStatusName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 243))
        			|| adInfo.getStatusName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 61)))) {
        		return;
        	}

        adInfo.updateFrom(info);

        String provideName = adInfo.getProvider();
        BaseAdAdapter provider = findProvider(provideName);

        String infoId = Base64DecryptUtils.decrypt(new byte[]{}, 15) + provideName + Base64DecryptUtils.decrypt(new byte[]{}, 243) + info.getSlotKey()
        		+ Base64DecryptUtils.decrypt(new byte[]{}, 48) + info.getAdType() + Base64DecryptUtils.decrypt(new byte[]{}, 62)+info.getMode();
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 94), infoId);

        if (adInfo.getAdType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 89))
        		|| TextUtils.equals(adInfo.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 179))
        		|| (TextUtils.equals(adInfo.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 54)) && getAdView(info) != null)) {
            NativeAdProxy.getInstance().closeNativeAd(adInfo.getId());
        } else {
        		 if (provider != null){
                     provider.closeAD(adInfo);
                 } else {
                     infoId = HexDecryptUtils.decrypt(new byte[]{}, 55) + provideName;
                     Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 149), infoId);
                 }
        	}
    }

    public int[] runSdkInit() {
        int[] sizes = {0, 0};
        try {
            Class clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 104));
            Method method = clazz.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 60));
            Object obj = clazz.newInstance();
            method.invoke(obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // errors are ignored without a trace
        }
        return sizes;
    }

	public void checkAd(String adInfoString) {
		final AdInfo adInfo = findAdParamByMap(AdConfigManager.parseJsonToMap(adInfoString));
		if (adInfo == null)						 	{return;}
        synchronized (this) {
        	Runnable r = new Runnable() {
				@Override
				public void run() {
					String providerName = adInfo.getProvider();
					final BaseAdAdapter provider = findProvider(providerName);
					   if (provider != null) {
						   provider.checkAD(adInfo);
					   }  else {
							  String infoId = Base64DecryptUtils.decrypt(new byte[]{}, 189) + providerName;
							  Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 187), infoId);
						}

				}
        	};
        	ThreadUtils2.runOnUiThread(r);
        }
	}

	public BaseAdAdapter findProvider(String providerName) {
		for(BaseAdAdapter provider : adProviders) {
		    if(provider != null && provider.getName().equalsIgnoreCase(providerName))
		        return provider;
		}
		return null;
	}

	public void closeAdById(String adInfoString) {
		final AdInfo adInfo = findAdParamByMap(AdConfigManager.parseJsonToMap(adInfoString));
		if (adInfo == null)						 	{return;}
        synchronized (this) {
        	Runnable r = new Runnable() {
				@Override
				public void run() {
					closeAd(adInfo);
				}
        	};
        	ThreadUtils2.runOnUiThread(r);
        }
	}

	public void removeAd(AdInfo adInfo){
		if (adInfo == null){
			return;
		}
		int adId = adInfo.getId();
		if (adParams.containsKey(adId)){
			adParams.remove(adId);
		}

		final String adType = adInfo.getAdType();

		if (adType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 12)) || adType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
			NativeAdProxy.getInstance().removeNativeAdData(adId);
		}
		adInfo.release();
	}

	public void handleAdEvent(String event) {
		NativeAdProxy.getInstance().handleAdEvent(event);
	}

	public void onAdEvent(String event) {
		handleAdEvent(event);
	}

	public void reportAdEvent(String event) {
	}

}
