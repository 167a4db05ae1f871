/*
 * Loads one native express ad through the TTAdNative loader and relays its lifecycle to the shared
 * NativeAdDataView state and callbacks. Both load and loadBidding go through requestAd, which
 * checks SDK state, builds an AdSlot and starts an asynchronous load. The first ad returned is
 * stored in ttExpressAd, given interactionListener and a dislike callback, and then rendered. A
 * successful load is reported through notifyLoadResult only after rendering succeeds, not after
 * the fetch. render wraps ttExpressAd in a NativeExpressRenderView, and the click, show and close
 * callbacks hand that expressView to the listener.
 */
package com.vivo.mobilead.feed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import ad.util.ContextUtils;
import com.vivo.mobilead.unified.base.view.banner.NativeExpressRenderView;
import com.vivo.mobilead.unified.nativead.NativeAdDataView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.SdkManager;

import java.util.List;

public class NativeExpressAd extends NativeAdDataView {


    /**
     * Holds null until a load returns a non-null first ad; render and the destroy in onRenderFail
     * both rely on it.
     */
    private TTNativeExpressAd ttExpressAd;

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void load() {
        // A plain load passes no bid token, so the slot is built without withBid and isBidding
        // keeps its inherited value.
        requestAd(null);
    }

    @Override
    public void loadBidding(AdData adData,long realExpressTime) {
        // A missing AdData or app config fails with code 402114 and never reaches requestAd, so no
        // request report is sent.
        if (adData==null||adData.getAppConfig()==null) {
            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO).setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 111)).setCode(402114).setSuccess(false));
            return;
        }
        try {
            // isBidding and adData are set before the request so that reports, ad events and
            // getPrice see the bidding state; an exception anywhere in the chain, such as from
            // getBidResponse, becomes the same 402114 failure.
            isBidding = true;
            this.adData = adData;
            requestAd(adData.getAppConfig().getBidResponse());
        } catch (Exception e) {
            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO)
                        .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 6)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void render() {
        expressView = new NativeExpressRenderView(context, ttExpressAd, reportInfo.token, reportInfo.requestId, reportInfo.positionId,this);
    }

    public void requestAd(String token) {

        // Preconditions are an initialized SDK, a context, params and a non-empty position id; if
        // any is missing the load fails with 402114 and neither the request nor its report is
        // sent.
        if(!SdkManager.isInitialized()||context==null||adParams==null|| TextUtils.isEmpty(adParams.getPositionId())){
            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO).setCode(402114)
                    .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 155)).setSuccess(false));
            return ;
        }
        // Policy 0 autoplays only when NetworkUtils reports network type 100, policy 1 always
        // autoplays, and any other value turns it off; for example, policy 2 gives false on every
        // network.
        int videoPolicy = adParams.getVideoPolicy();
        boolean isAutoPlay = videoPolicy == 0 ? NetworkUtils.getNetworkType(context) == 100 :
                videoPolicy == 1;

        AdSlot.Builder slotBuilder = new AdSlot.Builder();
        slotBuilder.setCodeId(adParams.getPositionId())
                .setIsAutoPlay(isAutoPlay)
                .setAdCount(1);
        // A null or empty token skips withBid, so only the bidding path attaches a bid response.
        if (!TextUtils.isEmpty(token)) {
            slotBuilder.withBid(token);
        }
        // A height of 0 leaves the express view's height open; a non-positive width leaves the
        // accepted size unset.
        int realWidth = getRealWidth(context, adParams.getNativeExpressWidth());
        if (realWidth > 0) {
            slotBuilder.setExpressViewAcceptedSize(realWidth, 0);
        }
        // The load is asynchronous, so the request report at the end of this method is sent right
        // after this call returns, whether or not a callback has run yet.
        SdkManager.getAdManager().createAdNative(context).loadNativeExpressAd(
                slotBuilder.build(), new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO).setCode(ErrorCodeUtils.parseAdCode(code)).setMessage(message).setSuccess(false));
                        AdReporter3.reportLoadResult(reportInfo.positionId, reportInfo.requestId, Base64DecryptUtils.decrypt(new byte[]{}, 210), reportInfo.token, 1, 1, 2, code, message, JsonParserBase.ReportType.TOUTIAO, isBidding);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // Only the first ad is used, matching the ad count of 1; an empty list or
                        // a null first item fails with 402114.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            ttExpressAd = list.get(0);
                            // The interaction listener and dislike callback are attached before
                            // render so that the render outcome reaches onRenderSuccess or
                            // onRenderFail.
                            ttExpressAd.setExpressInteractionListener(interactionListener);
                            bindDislikeCallback(ttExpressAd);
                            ttExpressAd.render();//调用此方法开始渲染
                        } else {
                            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO).setCode(402114).setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 0)).setSuccess(false));
                            AdReporter3.reportLoadResult(reportInfo.positionId, reportInfo.requestId, Base64DecryptUtils.decrypt(new byte[]{}, 251), reportInfo.token, 1, 1, 2, 402114, HexDecryptUtils.decrypt(new byte[]{}, 28), JsonParserBase.ReportType.TOUTIAO, isBidding);
                        }
                    }
                });
        AdReporter3.reportLoadRequest(reportInfo.positionId, reportInfo.requestId, Base64DecryptUtils.decrypt(new byte[]{}, 212), 1, 1, 1, JsonParserBase.ReportType.TOUTIAO, 1, isBidding);
    }


    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {

            // The listener is called only once render() has created expressView; before that,
            // clicks are still reported and handled, but the listener is skipped.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }

            AdReporter3.reportClick(Base64DecryptUtils.decrypt(new byte[]{}, 114), String.valueOf(JsonParserBase.ReportType.TOUTIAO), reportInfo.token, reportInfo.requestId, reportInfo.positionId, 1, false, isBidding);

            AdReporter3.reportAdEvent(adData, AdModel2.AdModel.CLICK, null, null);


            AdEventUtils.handleClick(adData);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // 上报
            long consume = System.currentTimeMillis() - loadStartTime;
            AdReporter3.reportShow(Base64DecryptUtils.decrypt(new byte[]{}, 239), String.valueOf(JsonParserBase.ReportType.TOUTIAO), reportInfo.token, reportInfo.requestId, reportInfo.positionId, consume, 1, isBidding);
            AdReporter3.reportAdEvent(adData, AdModel2.AdModel.SHOW, null, null);

            AdEventUtils.handleShow(adData);
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            // A render failure counts as a load failure, and the fetched ad is destroyed.
            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO)
                    .setCode(ErrorCodeUtils.parseAdCode(code)).setMessage(message).setSuccess(false));

            if (ttExpressAd != null) {
                ttExpressAd.destroy();
            }

            AdReporter3.reportLoadResult(reportInfo.positionId, reportInfo.requestId, Base64DecryptUtils.decrypt(new byte[]{}, 220), reportInfo.token, 1, 1, 2, code, message, JsonParserBase.ReportType.TOUTIAO, isBidding);
        }

        @Override
        public void onAdDismiss() {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {

            // Success is signalled here rather than on fetch; in the load-result report, code
            // -10000 with an empty message goes with the success status.
            notifyLoadResult(new LoadResult().setSource(JsonParserBase.ReportType.TOUTIAO).setSuccess(true));
            AdReporter3.reportLoadResult(reportInfo.positionId, reportInfo.requestId, Base64DecryptUtils.decrypt(new byte[]{}, 171), reportInfo.token, 1, 1, 1, -10000, "", JsonParserBase.ReportType.TOUTIAO, isBidding);
        }
    };

    @Override
    public int getPrice() {
        // Non-bidding loads report -3001 instead of the inherited price.
        if (!isBidding) {
            return -3001;
        }
        return super.getPrice();
    }


    /**
     * The dislike dialog needs an Activity; if none is found from the context, no dislike callback
     * is set and a close reaches the listener only through onAdDismiss.
     */
    private void bindDislikeCallback(TTNativeExpressAd nativeExpressAd) {
        Activity activity = ContextUtils.findActivity(context);
        if (nativeExpressAd != null && activity != null) {
            nativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing any dislike option closes the ad through onAdClose; onShow and
                    // onCancel do nothing.
                    if (adListener != null) {
                        ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
