package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdSource;
import com.vivo.mobilead.util.DensityUtils;

import java.util.List;

/**
 * One native express ad from one partner ad source: it loads (on its own, or with the own server's bid for it),
 * hands its load result on as its source's result and renders its express view when it wins.
 */
public abstract class NativeAdDataView extends AdSource {

    /** What the load, show and click reports name. */
    public static class ReportInfo {
        public String token;
        public String positionId;
        public String requestId;
    }

    protected final ReportInfo reportInfo = new ReportInfo();
    protected View expressView;
    protected AdData adData;
    protected boolean isBidding;

    public NativeAdDataView(Context context, AdParams adParams) {
        super(context, adParams);
        if (adParams != null) {
            reportInfo.positionId = adParams.getPositionId();
        }
    }

    public abstract void loadBidding(AdData adData, long price);

    public abstract void render();

    @Override
    public void onAdsLoaded(List<AdData> ads, long adResponseTimeMs) {
        AdData ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        loadBidding(ad, ad == null ? 0 : ad.getPageIndexValue());
    }

    @Override
    public void notifyWin() {
        render();
    }

    @Override
    public void setRequestId(String requestId) {
        super.setRequestId(requestId);
        reportInfo.requestId = requestId;
    }

    /** The express width the media asked for (dp), in pixels; 0 when it asked for none. */
    protected int getRealWidth(Context context, int width) {
        return width > 0 ? DensityUtils.dp2px(context, width) : 0;
    }

    @Override
    public int getPrice() {
        if (adData == null) {
            return -2001;
        } else if (adData.getPageIndex() == 0) {
            return -2002;
        }
        return adData.getPageIndexValue() < 0 ? -2003 : adData.getPageIndexValue();
    }
}
