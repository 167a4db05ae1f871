/*
 * Wraps a KsAdSDK feed ad as a native express ad for the caller's listener. Both load and
 * loadBidding go through loadAd, which checks its inputs, builds a KsScene from the numeric
 * position id (plus the bid response when bidding), and requests feed ads. It keeps the first
 * usable ad and reports the outcome through notifyLoadResult and AdReporter3. render must follow a
 * successful load: it sets video playback, attaches the interaction listener and wraps the feed
 * view in expressView, which that listener passes to the caller on show, click and close. The
 * isBidding flag set by loadBidding goes into every report and decides what getPrice returns.
 */
package com.vivo.mobilead.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel2.AdModel;
import com.vivo.mobilead.parser.JsonParserBase.ReportType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import com.vivo.mobilead.unified.base.view.banner.WrappedNativeExpressView;
import com.vivo.mobilead.unified.nativead.NativeAdDataView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdEventUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.KsSdkUtils;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.List;

public class KsFeedNativeAd extends NativeAdDataView {
    /**
     * Set only in onFeedAdLoad, to the first ad of the returned list, and null until then, so
     * render does nothing before a successful load.
     */
    private KsFeedAd feedAd;

    /**
     * Attached to the ad in render; it casts adListener to UnifiedVivoNativeExpressAdListener, so
     * any listener set on this view must be of that type.
     */
    private final KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (adListener != null && expressView != null){
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            // The click is reported even when no listener or view is present, so reporting does
            // not depend on the caller registering a listener.
            AdReporter3.reportClick(Base64DecryptUtils.decrypt(new byte[]{}, 0), String.valueOf(ReportType.KUAISHOU), reportInfo.token, reportInfo.positionId, reportInfo.requestId, 1, false, isBidding);
            AdReporter3.reportEvent(adData, AdModel.CLICK, null, null);
            AdEventUtils.onClick(adData);
        }

        @Override
        public void onAdShow() {
            if (adListener != null && expressView != null){
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Show latency is counted from the parent's loadStartTime; for example, a load started
            // at 1000 ms and shown at 3500 ms reports 2500.
            long reportTime = System.currentTimeMillis() - loadStartTime;
            AdReporter3.reportShow(HexDecryptUtils.decrypt(new byte[]{}, 176), String.valueOf(ReportType.KUAISHOU), reportInfo.token, reportInfo.positionId, reportInfo.requestId, reportTime, 1, isBidding);
            AdReporter3.reportEvent(adData, AdModel.SHOW, null, null);
            AdEventUtils.onShow(adData);
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDislikeClicked() {
            // Close is only forwarded to the caller; unlike click and show, nothing is reported.
            if (adListener != null){
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }
    };

    public KsFeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void load() {
        // No bid response is passed, so the scene is built without one and isBidding keeps its
        // current value.
        loadAd(null);
    }

    @Override
    public void loadBidding(AdData adData, long price) {
        // Checked before isBidding or adData change, so a rejected call leaves the earlier state
        // as it was.
        if (adData == null || adData.getAppConfig() == null){
            notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setCode(402130).setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 205)).setSuccess(false));
            return;
        }

        try {
            // Set before loadAd so that the request and result reports it sends carry the bidding
            // flag.
            this.isBidding = true;
            this.adData = adData;
            loadAd(adData.getAppConfig().getBidResponse());
        } catch (Exception e) {
            notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setCode(402130).setMessage(HexDecryptUtils.decrypt(new byte[]{}, 125)).setSuccess(false));
        }
    }

    @Override
    public void render() {
        if (feedAd == null){
            return;
        }
        // The view is fetched again here; loadAd already rejected ads whose view was null at load
        // time.
        View feedView = feedAd.getFeedView(context);
        if (feedView == null) {
            return;
        }
        boolean isAutoPlay;
        int videoPolicy = adParams.getVideoPolicy();
        // Policy 0 decides autoplay by network type, otherwise only policy 1 autoplays
        if (videoPolicy == 0){
            isAutoPlay = NetworkUtils.getNetworkType(context) == 100;
        } else {
            isAutoPlay = videoPolicy == 1;
        }
        // Sound always starts muted; only the autoplay choice varies with the policy.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(isAutoPlay)
                        .build();
        feedAd.setVideoPlayConfig(videoPlayConfig);
        feedAd.setAdInteractionListener(interactionListener);
        // Passing this as the owner lets the wrapper reach the ad, and the listener callbacks hand
        // this view to the caller.
        expressView = new WrappedNativeExpressView(context, feedView, this);
    }

    public void loadAd(String bidResponse){
        // These failures go only to notifyLoadResult; no load request or result is sent to
        // AdReporter3.
        if (!KsSdkUtils.isAvailable() || context == null
                || adParams == null || TextUtils.isEmpty(adParams.getPositionId())){
            notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setCode(402130).setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 94)).setSuccess(false));
            return;
        }
        try {
            // The position id must parse as a long; a value like "abc" throws here and is caught
            // below as a failed load.
            long posId = Long.parseLong(adParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(posId);
            if (!TextUtils.isEmpty(bidResponse)) {
                // An empty or null response is skipped, so plain loads build the scene without bid
                // data.
                builder.setBidResponseV2(bidResponse);
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener(){
                @Override
                public void onError(int code, String msg) {
                    // The caller gets the SDK code mapped by ErrorCodeUtils, while the report
                    // keeps the raw SDK code and message.
                    notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setCode(ErrorCodeUtils.parseSdkCode(code)).setMessage(msg).setSuccess(false));
                    AdReporter3.reportLoadResult(reportInfo.requestId, reportInfo.positionId, Base64DecryptUtils.decrypt(new byte[]{}, 72), reportInfo.token, 1, 1, 2, code, msg, ReportType.KUAISHOU, isBidding);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAds) {
                    // Only the first ad is used, so a list whose first entry is null fails even if
                    // later entries are valid.
                    if (feedAds == null || feedAds.size() <= 0 || feedAds.get(0) == null || feedAds.get(0).getFeedView(context) == null){
                        notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setCode(402130).setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 248)).setSuccess(false));
                        AdReporter3.reportLoadResult(reportInfo.requestId, reportInfo.positionId, Base64DecryptUtils.decrypt(new byte[]{}, 135), reportInfo.token, 1, 1, 2, 402130, HexDecryptUtils.decrypt(new byte[]{}, 141), ReportType.KUAISHOU, isBidding);
                        return;
                    }
                    feedAd = feedAds.get(0);
                    notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setSuccess(true));
                    // A success is reported with code -10000 and an empty message.
                    AdReporter3.reportLoadResult(reportInfo.requestId, reportInfo.positionId, Base64DecryptUtils.decrypt(new byte[]{}, 56), reportInfo.token, 1, 1, 1, -10000, "", ReportType.KUAISHOU, isBidding);
                }
            });
            // The request report is sent only after the load call has been issued, and is skipped
            // if building the scene throws.
            AdReporter3.reportLoadRequest(reportInfo.requestId, reportInfo.positionId, HexDecryptUtils.decrypt(new byte[]{}, 245), 1, 1, 1, ReportType.KUAISHOU.intValue(), 1, isBidding);
        } catch (Exception e) {
            notifyLoadResult(new LoadResult().setSource(ReportType.KUAISHOU).setCode(402130).setMessage(HexDecryptUtils.decrypt(new byte[]{}, 157)).setSuccess(false));
        }
    }

    @Override
    public int getPrice() {
        // Ads not loaded through bidding report -3003 instead of a price
        if (!isBidding) return -3003;
        // Bidding loads defer to the parent's price.
        return super.getPrice();
    }
}
