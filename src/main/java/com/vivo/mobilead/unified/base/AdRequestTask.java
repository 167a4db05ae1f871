/*
 * Runs one ad request as a Runnable, set up through chained setters on the object builder()
 * returns and then handed to a task runner. run() posts the extra parameters to the ad request URL
 * and lets AdListParser turn the reply into ads for the task's ad type and scene type. The list
 * goes to the callback along with the timeout the task was given. A request failure or a parse
 * error becomes an AdError carrying the trace id instead.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.base.callback.AdResponseCallback;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * One ad request: asks the ad server for the ads of a position and hands the parsed ads, or the error, to its
 * callback.
 */
public class AdRequestTask implements Runnable {
    private String traceId;
    private int adType;
    private int requestCount;
    private String positionId;
    private String packageName;
    /**
     * run hands this value back untouched to onAdListLoaded, for the receiver to use.
     */
    private long timeout;
    private int sceneType;
    private String sourceAppend;
    private int requestIndex;
    private String sdkInfo;
    private boolean allowCache;
    private int floorPrice;
    private String wxAppId;
    private boolean wxInstalled;
    private int appVersionCode;
    /**
     * May be null; run then posts an empty parameter map.
     */
    private Map<String, String> extraParams;
    private int requestFrom;
    private int adCount;
    private AdResponseCallback callback;

    /**
     * Each call gives a new task with every field at its default, so tasks never share settings.
     */
    public static AdRequestTask builder() {
        return new AdRequestTask();
    }

    public AdRequestTask setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdRequestTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestTask setRequestCount(int requestCount) {
        this.requestCount = requestCount;
        return this;
    }

    public AdRequestTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestTask setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdRequestTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestTask setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public AdRequestTask setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdRequestTask setRequestIndex(int requestIndex) {
        this.requestIndex = requestIndex;
        return this;
    }

    public AdRequestTask setSdkInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
        return this;
    }

    public AdRequestTask setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public AdRequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdRequestTask setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdRequestTask setWxInstalled(boolean wxInstalled) {
        this.wxInstalled = wxInstalled;
        return this;
    }

    public AdRequestTask setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public AdRequestTask setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public AdRequestTask setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
        return this;
    }

    public AdRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestTask setCallback(AdResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // The map is copied into a fresh HashMap, so the request cannot change the caller's map,
        // and later changes by the caller don't reach this request.
        HashMap<String, String> params = extraParams == null ? new HashMap<String, String>() : new HashMap<>(extraParams);
        // The AdListParser, built from the ad type and scene type, turns the server's reply into
        // the list that execute() returns.
        EntityRequest request = new EntityRequest(2, AdModel2.AD_REQUEST_URL, params, null, new AdListParser(adType, sceneType));
        try {
            // The cast is unchecked; it relies on AdListParser producing a List of AdData.
            List<AdData> list = (List<AdData>) new AdHttpExecutor(request).execute();
            // With no callback the request still runs, but its result is dropped.
            if (callback != null) {
                callback.onAdListLoaded(list, timeout);
            }
        } catch (AdRequestException e) {
            if (callback != null) {
                // An AdRequestException keeps its own code and message in the AdError. The trace
                // id ties the error to its request.
                callback.onAdError(new AdError(e.getErrorCode(), e.getErrorMsg(), traceId, null, null));
            }
        } catch (JSONException e) {
            VADLog.e("AdRequestTask", "ad list", e);
            if (callback != null) {
                // A reply that fails to parse is reported as code 402121. String.valueOf turns a
                // null exception message into the text "null" rather than failing. OwnAdSource
                // uses the same code for its own parse errors.
                callback.onAdError(new AdError(402121, String.valueOf(e.getMessage()), traceId, null, null));
            }
        }
    }
}
