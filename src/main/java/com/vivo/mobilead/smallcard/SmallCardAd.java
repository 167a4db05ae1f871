/*
 * Turns a loaded small card ad into a bound SmallCardView and reports what happens on it. When ad
 * data arrives, onAdLoaded builds the view, attaches the render, exposure, close and click
 * handlers, binds the data and then signals readiness. loadMaterial first checks that the
 * inherited adModel has usable content, then gathers material URLs into a MaterialLoadTask that
 * runs in the background. Exposure registers click broadcasts and reports the show, either at once
 * or deferred through AdReporter2 under startTime; close and destroy cancel that entry and a click
 * releases it. The static helpers add show-mode-dependent entries to request, exposure and click
 * parameter maps.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDelayInfo;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.nnative.NativeAdHelper;
import com.vivo.mobilead.report.code.ReportCode;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialLoadTask;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureListener;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SmallCardAd extends BaseAdRequest {

    /**
     * Receives the render outcome (onSuccess with the view and data, or onFailed), and also
     * onFailed when loading errors out.
     */
    private SmallCardEventHandler callback;
    /**
     * Fired by the card view on exposure: registers clickListener for the inherited adModel, uses
     * the card's on-screen position and size as the four coordinates, reports the show, notifies
     * NativeAdHelper and finally the app listener.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposed() {
            AdClickUtil.register(adModel, clickListener);/*注册点击*/
            int[] loc = SystemInfo.getLocation(cardView);
            int[] size = SystemInfo.getSize(cardView);
            int downX = 0;
            int downY = 0;
            int upX = 0;
            int upY = 0;
            // If either array has fewer than two entries, all four values stay 0. Example: loc
            // {10, 20} and size {300, 80} give downX 10, downY 20, upX 300, upY 80, so the up pair
            // carries width and height, not a second point.
            if (loc.length > 1 && size.length > 1) {
                downX = loc[0];
                downY = loc[1];
                upX = size[0];
                upY = size[1];
            }
            // Component info built from cardView goes in as reportShow's AdModel argument, and the
            // inherited adModel goes in as its AdData argument.
            reportShow(ViewPropertyUtil.buildComponentInfo(cardView), adModel, downX, downY, upX, upY);
            NativeAdHelper.notifyShown();
            if (listener != null)
                listener.onAdShow();
        }
    };

    /**
     * Broadcast messages are acted on only when the inherited context is an Activity; with any
     * other context they are dropped.
     */
    private final AdDownloadListener clickListener = new AdDownloadListener() {

        @Override
        public void onMessage(BroadcastMessage msg) {
            if (context instanceof Activity) {
                AdClickUtil.handle(msg, adModel, (Activity) context);
            }
        }

    };

    /**
     * 视图绑定类
     */
    public SmallCardView cardView;
    /**
     * Context kept from the constructor; it is used to build the view and for the click text
     * report.
     */
    private Context context2;

    /**
     * Set only in reportShow's deferred branch; it is the key that close, click and destroy pass
     * to AdReporter2, and it stays 0 until then.
     */
    private long startTime;
    private VivoNativeSmallCardListener listener;
    private AdParams adParams2;

    public SmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardEventHandler callback) {
        super(context, adParams);
        this.context2 = context;
        this.adParams2 = adParams;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(final AdData adData) throws JSONException {
        super.onAdLoaded(adData);
        // 创建UI
        cardView = new SmallCardView(context2);
        // 设置监听
        cardView.setVivoNativeSmallCardListener(listener);

        // 设置曝光回调
        cardView.setExposureListener(exposureListener);

        // 设置渲染回调
        cardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRenderState(boolean renderSuccess) {
                // A null callback drops the render result silently.
                if (callback != null) {
                    if (renderSuccess) {
                        callback.onSuccess(cardView, adData);
                    } else {
                        callback.onFailed();
                    }
                }
            }
        });
        // A close tap sends the close report at most once and always cancels the deferred show
        // entry keyed by startTime.
        cardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adData != null) {
                    if (adData.getConfig() != null) {
                        // The closed flag on the config stops repeated taps from reporting the
                        // close again.
                        if (!adData.getConfig().isClosed()) {
                            adData.getConfig().setClosed(true);
                            AdReporter3.report(adData, adParams.getSourceAppend(), getReportType(), -1, -1, 13);
                        }
                    }
                }
                //关闭广告
                AdReporter2.getInstance().cancel(startTime);
            }
        });
        cardView.setOnADWidgetItemClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel adModel) {
                // adData is the data captured from onAdLoaded; the adModel parameter shadows the
                // inherited field.
                if (adData == null) {
                    return;
                }
                // If either the clicked model or the view fails validation against adData, the
                // click is ignored and no report or jump happens.
                if (AdValidator.isInvalid(adModel, adData) || AdValidator.isInvalid(view, adData)) {
                    return;
                }
                // Releases the deferred show entry for startTime before the click is processed.
                AdReporter2.getInstance().release(startTime);
                // Registers the broadcast handler for adData here too, so clicks still get handled
                // if exposure registration has not run.
                AdClickUtil.register(adData, clickListener);

                // From here on, adModel is the object returned by fillClickInfo, filled with click
                // details from the view and card.
                adModel = ViewPropertyUtil.fillClickInfo(adData, adModel, view, cardView);

                adData.refreshDisplayType();

                // clickResult stays 0 when checkShowLimit rejects the click, so no jump is
                // attempted and 0 is what gets reported.
                int clickResult = 0;
                adModel.setSourceAppend(adParams.getSourceAppend()).setReportType(getReportType())
                        .setBackUrlInfo(adParams.getBackUrlInfo())
                        .setMode(1)
                        .setRequestType(requestIndex);
                if (ViewPropertyUtil.checkShowLimit(adData, adModel)) {
                    clickResult = JumpUtil.jump(context, adData, adModel);
                }
                AdTextUtil.report(context2, adData, 5, adModel.clickId);
                // Price info takes its width and height from the click model and goes into the
                // click event report below.
                AdPriceInfo priceInfo = new AdPriceInfo(adData.getNormalAd());
                priceInfo.setWidth(adModel.width);
                priceInfo.setHeight(adModel.height);
                adModel.setClickResult(clickResult);
                AdReporter3.report(adData, adModel);
                AdReporter3.reportExtra(adData, adModel);
                AdReporter3.report(adData, AdModel2.EventType.CLICK_TYPE, adModel.downX, adModel.downY, adModel.upX, adModel.upY, priceInfo
                        , -999, -999, -999, -999, adParams.getSourceAppend(), adModel.extraInfo, adModel.getExtraParams());
                if (listener != null)
                    listener.onAdClick();
            }
        });
        // Binding happens after every handler is attached, so render, exposure and click events
        // raised by the bound view reach them.
        cardView.bindAd(adData, adParams2);
        if (listener != null){
            // Ready is signalled after binding; rendering success or failure arrives separately
            // through callback.
            listener.onAdReady();
        }
    }

    @Override
    public void onAdError(AdError error) {
        super.onAdError(error);
        // loadMaterial's invalid-content path also ends here, so the callback hears failure from
        // both load and material errors.
        if (callback != null)
            callback.onFailed();
    }

    /**
     * A lost bid needs no action here.
     */
    @Override
    public void handleBidLost() {

    }

    /**
     * Rejection is handled entirely by the base class.
     */
    @Override
    public void onAdRejected(AdError error) throws JSONException {
        super.onAdRejected(error);
    }

    /**
     * 启动素材下载
     */
    @Override
    public boolean loadMaterial(long timeout) {
        // With no model there is nothing to load: returns false without any error callback.
        if (adModel == null) {
            return false;
        }
        AdViewFactory.prepare(adModel, null);
        // Missing content becomes error 40219, sent through onAdError (so callback.onFailed runs),
        // and no task is submitted.
        if (!hasValidContent(adModel)) {
            String adId = traceId;
            String url = adModel.getSourceUrl();
            int[] arr = adModel.getPageIds();
            AdError error = new AdError(40219,
                    Base64DecryptUtils.decrypt(new byte[]{}, 112), adId, url, arr);
            onAdError(error);
            return false;
        }
        // A picture URL, when present, is the only material; otherwise non-empty permission and
        // privacy strings from the policy are collected, followed by the default URL.
        List<String> materialUrls = new ArrayList<>();
        if (adModel.getPicture() != null && !TextUtils.isEmpty(adModel.getPicture().getUrl())) {
            String url = adModel.getPicture().getUrl();
            materialUrls.add(url);
        } else {
            AdAppInfo2 policy = adModel.getPolicy();
            if (policy != null) {
                if (policy.getPermissions() != null && !policy.getPermissions().isEmpty()) {
                    for (String str : policy.getPermissions()) {
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        materialUrls.add(str);
                    }
                }
                if (policy.getPrivacyDescs() != null && !policy.getPrivacyDescs().isEmpty()) {
                    for (String str : policy.getPrivacyDescs()) {
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        materialUrls.add(str);
                    }
                }
            }

            String url = AdTextUtils.getDefaultUrl(adModel);
            if (!TextUtils.isEmpty(url)) {
                materialUrls.add(url);
            }

        }
        MaterialLoadTask builder = null;
        // When nothing was collected, a task is built with at most the default URL and without a
        // preload setting.
        if (materialUrls.isEmpty()) {
            List<String> urls = new ArrayList<>();
            String url = AdTextUtils.getDefaultUrl(adModel);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
            builder = MaterialLoadTask.builder()
                    .setTimeout(timeout)
                    .setAdData(adModel)
                    .setUrls(urls)
                    .setCallback(this);
        } else {
            // Preloading is requested only when the model has no dynamic config.
            builder = MaterialLoadTask.builder().setAdData(adModel).setTimeout(timeout).setUrls(materialUrls)
                    .setPreload(adModel.getDynamicConfig() == null)
                    .setCallback(this);
        }
        // Returns true as soon as the task is submitted; the load result comes back to this object
        // as the task callback.
        TaskRunner.submit(builder);
        return true;
    }

    /**
     * Checks, in order, for a picture URL, a non-empty privacy description list, then a field
     * chosen by subtype. Example: subtype 8 with a rule icon URL gives true; subtype 3 needs a
     * non-empty file size.
     */
    private boolean hasValidContent(final AdData adData) {
        if (adData == null) {
            return false;
        }
        if (adData.getPicture() != null && !TextUtils.isEmpty(adData.getPicture().getUrl())) {
            return true;
        }
        if (adData.getPolicy() != null && adData.getPolicy().getPrivacyDescs() != null && !adData.getPolicy().getPrivacyDescs().isEmpty()) {
            return true;
        }
        if (adData.getSubType() == 2 || adData.getSubType() == 5 || adData.getSubType() == 6 || adData.getSubType() == 12 || adData.isSubType9()) {
            AdDetail2 strategy = adData.getStrategy();
            if (strategy != null && !TextUtils.isEmpty(strategy.getIconUrl())) {
                return true;
            }
        } else if (adData.getSubType() == 8) {
            AdDetail2 rewardRule = adData.getRule();
            if (rewardRule != null && !TextUtils.isEmpty(rewardRule.getIconUrl())) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(adData.getFileSize())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; unregistering clicks and cancelling the deferred show then run
        // on a worker thread, reading adModel and startTime at that later moment.
        super.destroy();
        // 在线程池中取消注册，执行取消逻辑
        ThreadUtils2.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdClickUtil.clear(adModel);
                AdReporter2.getInstance().cancel(startTime);
            }
        });

    }

    @Override
    public String getReportType() {
        // This report type is used in the close, click and show reports.
        return HexDecryptUtils.decrypt(new byte[]{}, 171);
    }

    @Override
    public int getAdType() {
        // Fixed ad type code for this request.
        return 5;
    }

    /**
     * Adds one entry whose value depends on whether the show mode is 54. Both arguments must be
     * non-null, because neither is checked.
     */
    public static void putAdTypeParams(final AdData adData, final Map<String, String> exposureParams) {
        boolean isCustomIcon = adData.getShowMode() == 54;
        exposureParams.put(HexDecryptUtils.decrypt(new byte[]{}, 104),
                isCustomIcon ? HexDecryptUtils.decrypt(new byte[]{}, 76) : HexDecryptUtils.decrypt(new byte[]{}, 49));
    }

    /**
     * Does nothing when the map or data is null or the data has no ad control. Show mode 54 with a
     * share config also adds its interval and delay as decimal strings, for example 30 becomes
     * "30".
     */
    public static void putAdInfoParams(final AdData adData, final Map<String, String> request) {
        if (request != null && adData != null) {
            if (adData.getAdControl() == null) {
                return;
            }
            boolean isCustomIcon = adData.getShowMode() == 54;
            request.put(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                    isCustomIcon ? HexDecryptUtils.decrypt(new byte[]{67}, 114) : HexDecryptUtils.decrypt(new byte[]{36}, 20));
            AdDelayInfo shareConfig = adData.getAdControl().getShareConfig();
            if (isCustomIcon && shareConfig != null) {
                String interval = String.valueOf(shareConfig.getInterval());
                request.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), interval);
                String delay = String.valueOf(shareConfig.getDelay());
                request.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), delay);
            }
        }
    }

    /**
     * Same pattern as putAdInfoParams, with its own keys and values for click parameters.
     */
    public static void putClickParams(final AdData adData, final Map<String, String> clickParams) {
        if (clickParams != null && adData != null) {
            if (adData.getAdControl() == null) {
                return;
            }
            boolean isCustomIcon = adData.getShowMode() == 54;
            clickParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                    isCustomIcon ? HexDecryptUtils.decrypt(new byte[]{}, 59) : Base64DecryptUtils.decrypt(new byte[]{}, 131));
            AdDelayInfo shareConfig = adData.getAdControl().getShareConfig();
            if (isCustomIcon && shareConfig != null) {
                String interval = String.valueOf(shareConfig.getInterval());
                clickParams.put(HexDecryptUtils.decrypt(new byte[]{}, 180), interval);
                String delay = String.valueOf(shareConfig.getDelay());
                clickParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), delay);
            }
        }
    }

    /**
     * The first extra report always runs at once. With no ad control or an ad count of 0, the two
     * show reports also run at once; otherwise they are scheduled through AdReporter2 against the
     * view.
     */
    private void reportShow(AdModel adModel, AdData adData, int downX, int downY, int upX, int upY) {
        AdConfig config = adData.getAdControl();

        AdReporter3.reportExtra(adModel, adData, downX, downY, upX, upY,
                getReportType(), adParams.getSourceAppend(), 1);
        if (config == null || config.getAdCount() == 0) {
            AdReporter3.report(adModel, adData, downX, downY, upX, upY,
                    getReportType(), adParams.getSourceAppend(), 1);
            AdReporter3.report(adData, AdModel2.EventType.SHOW_TYPE, -999, -999, -999, -999, downX, downY, upX, upY,
                    adParams.getSourceAppend(), null, adModel == null ? null : adModel.getExtraParams());
        } else {
            // The deferred branch records the show time on the view tag, on the model and on the
            // data, then keys the schedule by it.
            this.startTime = System.currentTimeMillis();
            // 在视图上记录展示时间
            cardView.setTag(538120228, startTime);
            this.adModel.setLastShowTime(startTime);
            this.adModel.setLastUpdateTime(startTime);
            adData.setLastUpdateTime(startTime);
            AdReporter2.getInstance().schedule(cardView, this.adModel.getAdControl(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter3.report(adModel, adData, downX, downY, upX, upY,
                            getReportType(), adParams.getSourceAppend(), 1);
                    AdReporter3.report(adData, AdModel2.EventType.SHOW_TYPE, -999, -999, -999, -999, downX, downY, upX, upY,
                            adParams.getSourceAppend(), null, adModel == null ? null : adModel.getExtraParams());
                }
            }, adData);
        }
        // Sent in both branches, right after scheduling in the deferred case.
        AdReporter3.reportExtra(adData, adModel, ReportCode.SHOW.intValue());
    }

}
