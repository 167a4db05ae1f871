/*
 * Loads ads for one placement from several configured sources at once and leaves the choice of
 * winner to a shared BatchBidController. loadAds builds one AdSource per config through
 * AdSourceFactory and links each source to the controller. It starts each load, tells the
 * controller how many sources are running, and schedules the controller on TaskRunner after the
 * intent's timeout. Because the controller is given this loader as its callback, its results
 * arrive through onAdInfo, showAd and onError. Both showAd and onError release whatever sources
 * are still held in adsByKey.
 */
package com.vivo.mobilead.bidding;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.BidResult;
import com.vivo.mobilead.unified.base.AdLoadIntent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdSource;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.base.BatchBidController;
import com.vivo.mobilead.unified.base.BidCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.factory.AdSourceFactory;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.NumberUtils;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BatchAdLoader extends BaseAdLoader implements BidCallback {

    private static final String TAG = HexDecryptUtils
            .decrypt(new byte[]{}, 164);
    /**
     * Built once per loader from the same source configs, request id and position id, and shared
     * by every source that loadAds creates.
     */
    private BatchBidController batchController;
    /**
     * Sources keyed by config key. loadAds replaces this map, and showAd removes the winner before
     * the rest are released.
     */
    private HashMap<Integer, AdSource> adsByKey;
    private AdSource currentAd;
    /**
     * Stored by loadAds so that onAdInfo reports responses under the same ad-type name as the
     * request.
     */
    private int adType;

    public BatchAdLoader(Context context, AdParams adParams, BaseAdListener listener) {
        super(context, adParams, listener);
        batchController = new BatchBidController(sourceConfigs, requestId, adParams.getPositionId());
        adsByKey = new HashMap<>();
    }

    @Override
    public void onError(int error, String msg) {
        if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(error, msg));
        }
        TimeUtils.releaseSources(adsByKey);
    }

    @Override
    public void onAdInfo(BidResult response) {
        if (response == null) {
            return;
        }
        // Each response overwrites sourceUrl, so the winner in showAd gets the URL from whichever
        // response arrived last.
        sourceUrl = response.sourceUrl;
        AdReporter3.reportAdResponse(TimeUtils.getAdTypeName(adType),
                response.adSource, String.valueOf(response.price), response.code, response.message,
                response.sourceUrl, response.requestId, response.costTime, response.extra, false);
    }

    @Override
    public void loadAds(AdLoadIntent adLoadIntent) {
        if (adLoadIntent == null) {
            return;
        }

        // With no configs this returns without calling the listener, so the caller gets neither
        // success nor failure.
        if (sourceConfigs == null || sourceConfigs.isEmpty()) {
            return;
        }

        try {
            adType = adLoadIntent.adType;
            StringBuilder reportEcpmBuilder = new StringBuilder();
            adsByKey = AdSourceFactory.createSources(context, adParams, adLoadIntent.adType, sourceConfigs);
            // Only non-null sources are started and counted. If the factory returns keys 1, 2 and
            // 3 with 2 mapped to null, the count is 2 and the report string is "1,3".
            int workingAdsCount = 0;
            Iterator<Map.Entry<Integer, AdSource>> adsIt = adsByKey.entrySet().iterator();
            while (adsIt.hasNext()) {
                Map.Entry<Integer, AdSource> entry = adsIt.next();
                AdSource currAdSource = entry.getValue();
                if (currAdSource != null) {
                    currAdSource.setPositionId(adParams.getPositionId());
                    currAdSource.setRequestId(requestId);
                    currAdSource.setBatchController(batchController);
                    currAdSource.setPreload(false);
                    currAdSource.load();
                    workingAdsCount++;
                    // Each key is followed by a comma; the substring at the report call drops the
                    // final one.
                    reportEcpmBuilder.append(entry.getKey()).append(',');
                }
            }
            batchController.setCallback(this);
            batchController.setSourceCount(workingAdsCount);
            if (!adsByKey.isEmpty()) {
                // The controller runs after the intent's timeout, which NumberUtils.toLong
                // converts to milliseconds.
                TaskRunner.postDelayed(batchController, NumberUtils.toLong(adLoadIntent.getTimeout()));
                AdReporter3.reportAdRequest(TimeUtils.getAdTypeName(adLoadIntent.adType),
                        reportEcpmBuilder.substring(0, reportEcpmBuilder.length() - 1),
                        requestId, adParams.getPositionId(), reportExtra);
            } else {
                // An empty map fails the request through onError, which also releases the empty
                // map.
                onError(40212, HexDecryptUtils
                        .decrypt(new byte[]{}, 210));
            }
        } catch (Throwable t) {
            // Any exception during setup is only logged; the listener is not told that the load
            // failed.
            VOpenLog.e(TAG, t.getMessage() + "");
        }
    }

    @Override
    public void showAd(Integer id) {
        if (adsByKey == null) {
            return;
        }

        // The winner is removed first so that releaseSources below frees only the losing sources.
        currentAd = adsByKey.remove(id);
        if (currentAd != null) {
            currentAd.setSourceUrl(sourceUrl);
            // Clearing the state listener and setting the app listener sends the winner's later
            // events straight to the app.
            currentAd.setStateListener((AdLoadListener) null);
            currentAd.setAdListener(adListener);
            currentAd.setStartTime(System.currentTimeMillis());
            currentAd.notifyWin();
            TimeUtils.attachExtras(currentAd, extraParams);
        }
        // This also runs when the id matches no source, and then every source is released.
        TimeUtils.releaseSources(adsByKey);
    }
}
