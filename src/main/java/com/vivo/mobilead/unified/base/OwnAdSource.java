/*
 * Wraps one ad-core request for the position and ad type as a bidding source. It either loads by
 * itself or takes the ads a multi-source request already got. Each load result goes through
 * notifyLoadResult to the state listener and the bid controller, priced by the request.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

import org.json.JSONException;

/** The SDK's own ad server as a source of a multi-source load, over the ad core's request (BaseAdRequest). */
public class OwnAdSource extends AdSource {
    private final BaseAdRequest request;

    public OwnAdSource(Context context, AdParams adParams, int adType) {
        super(context, adParams);
        this.request = BundledAdRequest.create(context, adParams, adType);
        // The request's results arrive as LoadResults, which notifyLoadResult turns into this
        // source's bid.
        this.request.setAdListener(this::notifyLoadResult);
    }

    @Override
    public void load() {
        request.loadAd();
    }

    @Override
    public void onAdsLoaded(List<AdData> ads, long adResponseTimeMs) {
        try {
            request.onAdListLoaded(ads, adResponseTimeMs);
        } catch (JSONException e) {
            VADLog.e("OwnAdSource", "ad list", e);
            // A list that fails to parse becomes a failed PRIMARY-source result with the same
            // 402121 code that AdRequestTask uses.
            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.PRIMARY).setSuccess(false)
                    .setCode(402121).setMessage(String.valueOf(e.getMessage())));
        }
    }

    @Override
    public int getPrice() {
        return request.getPrice();
    }

    @Override
    public void notifyWin() {
        // The win notice carries this source's own price, as the request reports it.
        request.sendWinNotification(getPrice());
    }
}
