package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.bridge.AdRequestListener;
import com.vivo.mobilead.unified.base.callback.AdResponseCallback;
import com.vivo.mobilead.util.TaskRunner;

import java.util.List;
import java.util.Map;

/**
 * One request to the own ad server for the ads of every source of a position (a multi-source load), over the ad
 * core's AdRequestTask. The area goes as the request's scene and the partners' bidding parameters as its extra
 * parameters; the render type, mode and detail flag have no request key in this build (their keys are hidden).
 */
public class AdRequest {
    private final Context context;
    private final AdParams adParams;
    private final int adType;
    private String requestId;
    private int area;
    private Map<String, String> params;

    public AdRequest(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.adType = adType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setParams(int type, int mode, int area, boolean detailInfo, Map<String, String> params) {
        this.area = area;
        this.params = params;
    }

    public void request(final AdRequestListener listener) {
        TaskRunner.submit(AdRequestTask.builder().setTraceId(requestId).setAdType(adType)
                .setPositionId(adParams.getPositionId()).setPackageName(context.getPackageName())
                .setSceneType(area).setExtraParams(params).setAdCount(adParams.getAdCount())
                .setCallback(new AdResponseCallback() {
                    @Override
                    public void onAdListLoaded(List<AdData> list, long timeout) {
                        listener.onLoadSuccess(list, timeout);
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        listener.onLoadFailed(adError);
                    }
                }));
    }
}
