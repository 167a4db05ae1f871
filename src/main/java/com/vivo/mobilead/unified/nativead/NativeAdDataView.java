package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LoadResult;

/** One native express ad from one ad source: it loads, hands its load result to its load listener and renders its express view. */
public abstract class NativeAdDataView {

    /** What the load, show and click reports name. */
    public static class ReportInfo {
        public String token;
        public String positionId;
        public String requestId;
    }

    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo = new ReportInfo();
    protected final long loadStartTime = System.currentTimeMillis();
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected AdLoadListener loadListener;
    protected View expressView;
    protected AdData adData;
    protected boolean isBidding;

    public NativeAdDataView(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        if (adParams != null) {
            reportInfo.positionId = adParams.getPositionId();
        }
    }

    public abstract void load();

    public abstract void loadBidding(AdData adData, long price);

    public abstract void render();

    public void setAdListener(UnifiedVivoNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    protected void notifyLoadResult(LoadResult result) {
        if (loadListener != null) {
            loadListener.onResult(result);
        }
    }

    /** The express width the media asked for (dp), in pixels; 0 when it asked for none. */
    protected int getRealWidth(Context context, int width) {
        return width > 0 ? DensityUtils.dp2px(context, width) : 0;
    }

    public int getPrice() {
        if (adData == null) {
            return -2001;
        } else if (adData.getPageIndex() == 0) {
            return -2002;
        }
        return adData.getPageIndexValue() < 0 ? -2003 : adData.getPageIndexValue();
    }
}
