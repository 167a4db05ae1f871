package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.BidResult;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.LoadResult;

import java.util.List;
import java.util.Map;

/**
 * One ad source (the SDK's own server or a partner network) in a multi-source load: it loads on its own, or takes
 * the ads the own server returned for it; its load result goes to its state listener and, as a bid, to its bid
 * controller. The winning source gets the media's listener and is told it won.
 */
public abstract class AdSource {
    protected final Context context;
    protected final AdParams adParams;
    protected long loadStartTime = System.currentTimeMillis();
    protected BaseAdListener adListener;
    protected AdLoadListener stateListener;
    protected String positionId;
    protected String requestId;
    protected String sourceUrl;
    private BatchBidController batchController;

    public AdSource(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public abstract void load();

    /** The ads the own server returned for this source (a multi-source load). */
    public abstract void onAdsLoaded(List<AdData> ads, long adResponseTimeMs);

    public abstract int getPrice();

    /** This source won the bidding: its ad is the one shown. */
    public abstract void notifyWin();

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setBatchController(BatchBidController batchController) {
        this.batchController = batchController;
    }

    /** Whether the load is a preload: nothing here reads it. */
    public void setPreload(boolean preload) {
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStateListener(AdLoadListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    /** When the load started (else when the source was made): the bid's and the show report's times count from it. */
    public void setStartTime(long startTime) {
        this.loadStartTime = startTime;
    }

    /** The media's extra request parameters: nothing here reads them. */
    public void setExtraParams(Map<String, String> extraParams) {
    }

    /** Tells the state listener the load result, and the bid controller this source's bid. */
    protected void notifyLoadResult(LoadResult result) {
        if (stateListener != null) {
            stateListener.onResult(result);
        }
        if (batchController != null) {
            BidResult bid = new BidResult();
            bid.adSource = result.source == null ? 0 : result.source;
            bid.success = result.success;
            bid.price = result.success ? getPrice() : 0;
            bid.code = result.code;
            bid.message = result.message;
            bid.sourceUrl = sourceUrl;
            bid.requestId = requestId;
            bid.costTime = System.currentTimeMillis() - loadStartTime;
            batchController.onBidResult(bid);
        }
    }
}
