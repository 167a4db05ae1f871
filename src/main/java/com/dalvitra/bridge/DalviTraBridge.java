/*
 * Static entry points that forward calls to the ad managers, the service registry and the
 * key-value store, so callers reach each operation through one class. Most methods delegate
 * straight to the AdManager2 singleton or to the AdManager object from getInstance2, and return
 * boolean outcomes as 1 or 0 for callers that expect integers. Work that touches ad loading or
 * display is posted to the main thread through HandlerUtils, either at once or after a delay.
 * Keys, log tags and extras are produced at run time by Base64DecryptUtils and HexDecryptUtils
 * rather than written as literals.
 */
package com.dalvitra.bridge;

import ad.manager.AdDataHolder;
import ad.manager.AdInfo;
import ad.manager.AdManager;
import ad.manager.AdManager2;
import app.message.bus.registry.ServiceLocator;
import app.sdk.core.base.service.upload.AdEventListener;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.IntPair;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.RiskEvent;
import app.sdk.boot.lifecycle.SdkManager;

import android.content.Intent;
import android.os.Looper;

import com.adpage.AdActivity;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DalviTraBridge {

    /**
     * Reads the window size from DeviceUtil for the app context and stores its first and second
     * values as decimal strings under two decoded keys.
     */
    public static HashMap<String, String> getDeviceInfoMap() {
        IntPair dspInfo = DeviceUtil.getWindowSize(SdkManager.getSdk().getAppContext());
        HashMap<String, String> stringHashMap = new HashMap<>();
        String stringValue = String.valueOf(dspInfo.getFirst());
        stringHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 167), stringValue);
        String stringValue2 = String.valueOf(dspInfo.getSecond());
        stringHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), stringValue2);
        return stringHashMap;
    }

    /**
     * The ad string is logged with a stack trace first. The intent is built on the application
     * context but started from the last activity SdkManager tracks, with the ad string attached as
     * an extra and a flag added before the start.
     */
    public static void openAdActivity(final String adStr) {
        Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 51),
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 94) + adStr);
        Intent intent = new Intent(SdkManager.getSdk().getAppContext(), AdActivity.class);
        intent.putExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 79), adStr);
        intent.addFlags(268435456);
        SdkManager.getSdk().getLastActivity().startActivity(intent);
    }

    /**
     * Removes two decoded patterns from the response with replaceAll, so both act as regular
     * expressions, and logs the result with the index. It then looks up a stored AdInfo by the
     * numeric id read from the JSON. If found, the stored raw data replaces the cleaned string
     * before dispatchResult; otherwise the cleaned string goes out with a null AdInfo.
     */
    public static void dispatchAdResponse(int index, String jsonStr) {


        String dataStr = jsonStr
                .replaceAll(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 15), "")
                .replaceAll(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 70), "");
        String logStr = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 99)
                + index + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 252) +
                dataStr;
        Logger.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 6), logStr);
        AdInfo adInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            if (jsonObject.has(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                String dataStr1 = jsonObject.getString(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 154));
                int adIdx = Integer.valueOf(dataStr1);
                adInfo = AdManager2.getManager().getAdParam(adIdx);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the lookup succeeded, the stored raw data takes precedence over the incoming
        // response.
        if (adInfo != null) {
            dataStr = adInfo.getRawData();
        }
        AdManager.getInstance2().dispatchResult(index , dataStr , adInfo);
    }

    public static int getAdStatus(int statusCode) {
        return AdManager2.getManager().getAdStatus(statusCode);
    }

    public static void initAdSdk() {
        AdManager.getInstance2().init();
    }

    /**
     * Returns 1 only when the response parses and AdManager2 accepts the source; a parse failure
     * skips loading entirely and returns 0.
     */
    public static int requestAd(String adResponse) {
        AdDataHolder adDataHolder = new AdDataHolder();
        boolean valid = adDataHolder.parseResponse(adResponse);
        if (valid) {
            boolean loaded = AdManager2.getManager().loadAdSource(adDataHolder);
            return loaded ? 1 : 0;
        }
        return 0;
    }

    public static void logAdEvent(String s, String s2) {
    }

    public static void notifyAdStatus(int count) {
    }

    /**
     * Compares thread identity with the thread that owns the main Looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void releaseAd(String type) {
        AdManager2.getManager().expireAd(type);
    }

    public static void closeAdItem(String type) {
        AdManager2.getManager().closeAdById(type);
    }

    /**
     * Posts the load to the main thread and returns without waiting, so the log line below can run
     * before loadAd does.
     */
    public static void handleAdResponse(final String adResponse) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance2().loadAd(adResponse);
            }
        });
        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 31),
                com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 185) + adResponse);
    }

    public static void updateAdLayout(int val, int tye) {
        AdManager.getInstance2().notifyAdState(val , tye);
    }

    public static void clearAds() {
        AdManager2.getManager().initAds();
    }

    public static int getAdCount() {
        return AdManager2.getManager().getDisplayState();
    }

    public static void recordAdEvent(String msg, int count) {
        AdManager2.getManager().onAdError(msg, count);
    }

    /**
     * Returns 0 when no listener is registered; otherwise asks the listener whether the type is
     * supported and passes that answer, with the type and address, to process, returning 1 if it
     * was handled.
     */
    public static int tryShowAd(String type, String address) {
        AdEventListener adEventListener = ServiceLocator.uploadQueue;
        if (adEventListener != null) {
            boolean supported = adEventListener.isSupported(type);
            boolean handled = ServiceLocator.uploadQueue.process(supported, type , address);
            return handled ? 1 : 0;
        }
        return 0;
    }

    /**
     * Defaults to 0 when the decoded key has no stored value.
     */
    public static int getCachedFlag() {
        return KvStore.getInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 131), 0);
    }

    /**
     * Looks up the AdInfo by id and asks it for the type of that same id.
     */
    public static int getAdType(int adId) {
        AdInfo adInfo = AdManager2.getManager().getAdParam(adId);
        return adInfo.getType(adId);
    }

    /**
     * The show runs on the main thread after a delay of 100 when the type contains a decoded
     * marker, else 0. Inside, the effect of the first parsed AdInfo is reported through RiskEvent
     * when one exists, and showAdByPlacement runs whether or not any AdInfo was found.
     */
    public static void reportAdHit(String type) {
        int posVal = 0;
        if (type.contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 129))) {
            posVal = 100;
        }
        // Final copies let the anonymous Runnable capture the values.
        final int posValue = posVal;
        final String position = type;
        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdInfo> adInfos = AdManager2.getManager().parseAdParams(position);
                if (adInfos != null && adInfos.size() > 0 && adInfos.get(0) != null) {
                    AdInfo adInfo = adInfos.get(0);
                    int effect = adInfo.getEffect();
                    RiskEvent.reportIsHasAdEvent(SdkManager.getSdk().getAppContext(), effect);
                }
                AdManager2.getManager().showAdByPlacement(position);
            }
        }, posValue);
    }

    public static void setUserData(String val) {
        AdManager2.getManager().checkAd(val);
    }

    /**
     * Same as updateAd with isJump fixed at 0.
     */
    public static void showAdCached(String adItem, boolean flag) {
        AdManager2.getManager().updateAdPriority(adItem, flag, 0);
    }

    public static void updateAd(String id, boolean open, int isJump) {
        AdManager2.getManager().updateAdPriority(id, open, isJump);

    }

    public static void removeAd(String id) {
        AdManager2.getManager().addAdParam(id);
    }

    public static void cancelAdRequest(String adId) {
        AdManager2.getManager().onAdReady(adId);
    }

    public static void enableAds() {
        AdManager2.getManager().refreshAdLayouts(true);
    }


}
