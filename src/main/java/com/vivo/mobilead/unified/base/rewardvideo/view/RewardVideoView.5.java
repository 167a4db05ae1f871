package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdNativeConfig;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.model.constant.ReportEvent;
import com.vivo.mobilead.nnative.NativeAdTracker;
import com.vivo.mobilead.parser.report.ReportType;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.common.ContextUtils;
import com.vivo.mobilead.unified.base.rewardvideo.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.AdTextView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdShowRecorder;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportParamsUtil;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.video.VideoCacheManager;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener, AdDownloadListener, AdLifecycleListener {

    public int actionType;
    public AdData adData2;
    public boolean autoPlay2;
    public boolean autoPlay;
    public boolean endCardReady;
    public boolean closeRequested;
    public boolean isEndPageVisible;
    public int orientation;
    public PlayerControlView countdownPresenter;
    public boolean muted;
    public BackUrlInfo backUrlInfo;
    public int adPosition;
    public CountdownViewController endCardHolder;
    public AdWebCallback adListener;
    public ViewBase videoView;
    public long startTime;
    public boolean clickable;
    public AdCardView actionButton;
    public AdStateImageView cardStyle;
    public final AdDownloadListener clickListener;
    public String positionId;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public boolean completed;
    public AdLayoutController cardController;
    public String adToken;
    public long clickTime;
    private NativeText titleView;
    private NativeImage coverView;
    private NativeImage imageView;
    private ViewBase closeView;
    private ViewBase buttonView;
    private ViewBase skipView;
    private ViewBase cardView;
    private boolean hasEndCardShown;
    private boolean fullscreen;
    private AdEndCardView bannerView;
    private AdEndCardView landingVideoView;
    private boolean closed;
    private Context context;
    private boolean hasReportedEnd;
    private int adType;
    private int clickPosY;
    private boolean dismissed;
    private boolean isPageLoaded;
    private int hideDelaySeconds;
    private int currentPosition;
    private int totalDuration;
    private long delaySeconds;
    private boolean isClicked;
    private long lastProgress;
    private int retryCount;
    private long lastClickTime;
    private boolean isPaused;
    private int clickPosX;
    private boolean hasTimer;
    private boolean isDestroyed2;
    private boolean autoDismiss;
    private boolean isCountdownFinished;
    private Handler handler;
    private boolean errorShown;
    private boolean isNoVideoPolicy;
    private boolean destroyed;
    private String errorMessage;
    private boolean isFullScreen;
    private JumpUtil.JumpCallback jumpListener;
    private boolean finished;
    private String adTag;
    private boolean errorTag;
    private boolean endCardShown;
    private int autoCloseFlag;
    private int closeTime;
    private boolean isLandscape;
    private ViewBase endCardRoot;
    private AdDetailDialog adRequest;
    private final AdPlayController adFactory;
    private AdInteractionManager dataLoader2;

    private void updateCoverImage(AdNativeInfo adNativeInfo, ViewBase vView, Context context) {
        if (adNativeInfo != null) {
            if (vView instanceof NativeImage) {
                NativeImage nImage = (NativeImage) vView;
                if (TextUtils.isEmpty(nImage.getSrc())) {
                    Drawable bitmap = BitmapUtils.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 173));
                    nImage.setImageDrawable(bitmap, true);
                }
            }
        } else {
            if (vView != null) {
                vView.setVisibility(2);
            }
        }
    }

    private void onAdClicked(final AdPriceInfo priceInfo, final AdModel adModel, final String s3, final String s4, final JumpUtil.JumpCallback fListener) {

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
        final Activity context1 = ContextUtils.getActivity(getContext());
        if (!ActivityUtils.isActivityAlive(context1)) {
            return;
        }
        if (this.orientation == 1) {
            this.grantReward();
        }

        this.onEndCardShown();
        AdClickUtil.bind(this.adData2, this.clickListener);
        adModel.setAreaX(-1).setAreaY(-1).setPositionId(positionId).setAdToken(adToken)
                .setBackUrlInfo(this.backUrlInfo)
                .setClickScene(1)
                .setActionType(actionType)
                .setAuto(false);
        this.adData2.refreshDisplayType();
        //上报视频点击情况
        this.reportAdShow(priceInfo, adModel, s3, Base64DecryptUtils.decrypt(new byte[]{}, 121), -1, s4);


        JumpUtil.jump(adModel, this.getContext(), this.adData2, this.jumpListener);
    }

    private void bindEndCardViews(ViewBase viewBase, AdData adData, Context context) {
        TimeUtils.mark(this.adData2);
        if (adData != null && adData.getAdControl() != null) {
            this.autoPlay = adData.getAdControl().isClickAreaEnabled();
            this.clickable = this.autoPlay && adData.getExtraList() != null && adData.getExtraList().size() > 0;
        }
        this.endCardRoot = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        if (this.endCardRoot != null) {
            ViewBase titleRegion = this.endCardRoot.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 205));
            if (titleRegion instanceof NativeText) {
                this.titleView = (NativeText) titleRegion;
            }

            ViewBase iconRegion = this.endCardRoot.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 90));
            if (iconRegion instanceof NativeImage) {
                this.coverView = (NativeImage) iconRegion;
            }
        }
        String ctaText = adData.getCtaText();
        String buttonText = adData.getSubTitle();
        if (buttonText == null) {
            buttonText = "";
        }
        Bitmap resourceBitmap = ResourceCache.getInstance().getBitmap(adData.getButtonText());
        if (resourceBitmap == null && !android.text.TextUtils.isEmpty(ctaText)) {
            if (TimeUtils.isWideText(ctaText)) {
                if (ctaText.length() > 4) {
                    ctaText = ctaText.substring(0, 4);
                }
            } else {
                if (ctaText.length() > 8) {
                    ctaText = ctaText.substring(0, 8);
                }
            }
            buttonText = ctaText + buttonText;
        }
        setAdIcon(buttonText, resourceBitmap);
        if (this.endCardRoot != null) {
            this.closeView = this.endCardRoot.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 13));
        }
        if (this.closeView instanceof NativeImage) {
            this.imageView = (NativeImage) this.closeView;
            if (TextUtils.isEmpty(this.imageView.getSrc())) {
                Drawable bitmap4 = BitmapUtils.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 92));
                this.imageView.setImageDrawable(bitmap4, true);
            }
            if (!this.clickable) {
                this.imageView.setVisibility(2);
            }
        }
        this.cardController.setAdContent(buttonText, resourceBitmap);
    }

    private void bindEndCardIcons(ViewBase root, AdData adData, Context context, ViewBase bannerRoot, ViewBase sideRoot) {
        if (root == null) {
            return;
        }
        AdNativeInfo nativeInfo = adData.getStrategy();

        if (bannerRoot != null) {
            ViewBase bannerIcon = bannerRoot.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 90));
            updateCoverImage(nativeInfo, bannerIcon, context);
        }

        if (sideRoot != null) {
            ViewBase sideIcon = sideRoot.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 150));
            updateCoverImage(nativeInfo, sideIcon, context);
        }
    }

    private void collectViewProperties(ViewBase viewBase, JSONArray jSonArray) {
        if (jSonArray == null) {
            return;
        }
        for (int i = 1; i < 11; i++) {
            String name = HexDecryptUtils.decrypt(new byte[]{}, 198) + i;
            ViewBase target = viewBase != null ? viewBase.findViewBaseByName(name) : null;
            if (target instanceof AdTextView) {
                JSONObject json = ViewPropertyUtil.buildViewInfo(target.getNativeView());
                if (json != null) {
                    jSonArray.put(json);
                }
            }
        }

    }

    private void reportPlayProgress(String judge) {
        int endReportPaste = (int) (startTime / 1000);
        int showEnd = 0;
        if (adData2.getPicture() != null) {
            int goldDate = adData2.getPicture().getPriority();
            endReportPaste = endReportPaste + 1;
            showEnd = endReportPaste > goldDate && goldDate != 0 ? 1 : 0;
        }
        //上报播放进度
        if (!isClicked && showEnd != 0 && !hasReportedEnd) {
            hasReportedEnd = true;
            AdReporter.reportPlay(adData2, ReportEvent.PLAY_PROGRESS, positionId, 2, String.valueOf(endReportPaste), String.valueOf(lastClickTime), String.valueOf(System.currentTimeMillis()), judge, null, null);
        }
    }

    private void reportEvent(String playing, String propertyValueIndex) {
        if (!isPageLoaded) {
            return;
        }
        double downX = 0;
        double range2 = 0;
        double range1 = 0;
        double downY = 0;
        double upX = 0;
        double upY = 0;

        if (this.dataLoader2 != null) {
            upX = dataLoader2.getUpX();
            upY = dataLoader2.getUpY();
            downX = dataLoader2.getDownX();
            downY = dataLoader2.getDownY();
            range2 = dataLoader2.getRange();

            range1 = this.dataLoader2.computeRange(isFullScreen ? adData2.getType2Ad() : adData2.getNormalAd());
        }

        Map<String, String> params = ReportParamsUtil.buildParams(String.valueOf(hideDelaySeconds), currentPosition);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), playing);

        ReportParamsUtil.putTouchParams(upX, range2, downY, range1, upY, downX, propertyValueIndex, params);
        //上报广告信息
        AdReporter3.reportWithParams(adData2, positionId, params);
    }

    private void openLandingPage(boolean fullscreen, int clickType) {
        int outType = -1;
        String inType = HexDecryptUtils.decrypt(new byte[]{}, 224);

        boolean auto = fullscreen || !(this.endCardShown || this.completed) ? false : true;
        if (this.completed && !this.endCardShown) {
            inType = Base64DecryptUtils.decrypt(new byte[]{}, 16);
        }
        int position = 0;
        if (this.countdownPresenter != null) {
            position = this.countdownPresenter.getPlayedTime();
        } else {
            position = (int) this.startTime;
        }
        CommonHelper.handleExitJump(this.context, this.adData2, false, false, this.backUrlInfo, this.positionId, outType, 1, this.actionType, auto, inType, position, fullscreen, clickType);
    }

    private boolean isNearEnd(long j) {
        int totalTime;
        if (this.adData2 == null || this.adData2.getNativeStyle() == null) {
            return false;
        }
        AdBaseConfig nativeStyle = this.adData2.getNativeStyle();
        if (this.adData2.getNativeStyleCode() == 6) {
            AdNativeConfig nativeConfig = (AdNativeConfig) nativeStyle;
            if (this.countdownPresenter == null) {
                totalTime = 0;
            } else {
                totalTime = this.countdownPresenter.getDuration() / 1000;
            }
            int total = Math.min(totalTime, this.totalDuration);
            int seconds = (int) j;
            if (Math.abs(total - seconds) <= nativeConfig.getLimit()) {
                return true;
            }
        }
        return false;
    }

    private void onAdShown() {
        this.showTimestamp = System.currentTimeMillis();
        if (this.rewardListener != null) {
            this.rewardListener.onAdShow();
        }
        AdShowRecorder.record(this.adData2);
        this.clickTime = System.currentTimeMillis();
        this.setTag(538120228, Long.valueOf(this.clickTime));
        this.adData2.setLastShowTime(this.clickTime);
        this.adData2.setLastUpdateTime(this.clickTime);
        AdReporter3.reportShow(this.adData2, this.positionId, this.adToken, String.valueOf(ReportType.SHOW_TYPE), 1, this.errorMessage, this.autoCloseFlag);
        int[] locations = AdViewFactory.getViewBounds(this);
        AdReporter.reportShow(this.adData2, ReportEvent.SHOW, locations[0], locations[1], locations[2], locations[3], this.positionId, null);
        NativeAdTracker.onAdShown();
    }

    private AdPriceInfo createJumpConfig(AdModel adModel) {
        AdDetail adDetail;
        AdPriceInfo adPriceInfo = null;
        if (adModel.clickType == ClickConfig.TYPE_REGION) {
            if (adModel.interactive && this.dataLoader2 != null) {
                adDetail = this.dataLoader2.getDetail();
                adPriceInfo = new AdPriceInfo(adDetail);
            } else if (isPlayingState()) {
                //播放状态
                adPriceInfo = new AdPriceInfo(adData2.getType3Ad());
            } else {
                adPriceInfo = new AdPriceInfo(this.isFullScreen ? this.adData2.getDynamicConfig().getFullScreenDetail() : this.adData2.getDynamicConfig().getDetail());
            }
            adPriceInfo.setWidth(adModel.width);
            adPriceInfo.setHeight(adModel.height);
        }
        return adPriceInfo;
    }

    private void updateAdStatus(final AdData adData2) {
        AdAppInfo appInfo = adData2.getPicture();
        adTag = "";
        PlayerControlView vafPresenter = this.countdownPresenter;
        if (appInfo != null) {
            adTag = appInfo.getUrl();
            if (vafPresenter != null) {
                vafPresenter.setVideoDuration(appInfo.getDuration());
                vafPresenter.setVideoType(appInfo.getType());
                if (!android.text.TextUtils.isEmpty(adTag)) {
                    boolean checkPreload = ConfigManager.getInstance().isPreloadEnabled() && VideoCacheManager.getInstance() != null;
                    vafPresenter.setVideo(adTag, adData2.getAppName(), adData2.getConfigText(), checkPreload);
                    vafPresenter.setCloseTime(this.closeTime);
                }


            }
        }
        if (vafPresenter != null) {
            vafPresenter.setAppName(adData2.getAppName());
            vafPresenter.setConfigText(adData2.getConfigText());
            vafPresenter.setMuted(muted);
            vafPresenter.setCallback(adListener);
            vafPresenter.prepare();
            vafPresenter.start();

        }

        if (this.retryCount == 0) {
            this.isLandscape = true;
            this.endCardHolder.showResult();
        }

        if (adData2.getSource() != 9 || android.text.TextUtils.isEmpty(adTag)) {
            this.autoCloseFlag = 0;
        }
    }

    private void addViewProperty(ViewBase viewBase, JSONArray jSonArray) {
        if (viewBase != null && jSonArray != null) {
            JSONObject json = ViewPropertyUtil.buildViewInfo(viewBase.getNativeView());
            if (json != null) {
                jSonArray.put(json);
            }
        }
    }

    private void showEndPage(boolean z, int i) {
        try {
            this.errorTag = true;
            this.isDestroyed2 = z;
            this.hideBottomLayout();
            this.showEndCardViews();
            this.hideEndView();

            if (!z) {
                if (this.countdownPresenter != null) {
                    this.countdownPresenter.stopPlayback();
                }
            }
            onBackground();

            if (actionButton != null) {
                actionButton.showEnd();
            }

            if (cardController != null && this.endCardHolder != null) {
                if (this.delaySeconds > 0) {
                    if (!isCountdownFinished && destroyed) {
                        this.endCardHolder.finish();
                    } else {
                        this.endCardHolder.hideAll();
                    }
                    hideBanner();
                    cardController.showVideo();
                    cardController.setVideoProgress(i);
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endCardHolder.finish();
                        }
                    }, this.delaySeconds * 1000);
                } else {
                    hideBanner();
                    cardController.showVideo();
                    cardController.setVideoProgress(i);
                    this.endCardHolder.finish();
                }
            }
        } catch (Exception e) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 19) + e.getMessage();
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 77), msg);
        }
    }

    private void resumeVideo() {
        resumePlay();
    }

    private void reportExposure(int tag) {

        int outType;
        boolean outAuto = false;
        if (autoPlay2) {
            outType = closed ? 4 : 2;
        } else {
            outType = closed ? 3 : 1;
        }

        AdTextUtil.reportExit(hostContext, adData2, outType, tag, outAuto);
    }

    private void jumpToLandingPage(View view, AdModel adModel) {
        Activity context1 = ContextUtils.getActivity(this.getContext());
        if (!ActivityUtils.isActivityAlive(context1)) {
            return;
        }

        boolean auto = adModel.triggerMode == 2;
        if (this.orientation == 1) {
            grantReward();
        }

        onEndCardShown();
        //处理点击事件
        AdClickUtil.bind(adData2, clickListener);
        adModel
                .setPositionId(positionId)
                .setAdToken(adToken)
                .setBackUrlInfo(backUrlInfo)
                .setClickScene(1)
                .setActionType(actionType)
                .setClickPosX(clickPosX)
                .setClickPosY(clickPosY)
                .setTouchX(touchX)
                .setTouchY(touchY)
                .setOffsetX(0.0)
                .setOffsetY(0.0)
                .setAuto(auto);
        adData2.refreshDisplayType();
        onAdReport(view, adModel, false, Base64DecryptUtils.decrypt(new byte[]{}, 204), -2);

        JumpUtil.jump(adModel, context1, adData2, jumpListener);
    }

    private void handleAdLoaded(final AdData adData2) {
        if (actionButton != null) {
            actionButton.hideCard();
        }
        closed = true;
        if (cardStyle != null) {
            this.cardStyle.setVisibility(2);
        }
        if (this.endCardHolder != null) {
            this.endCardHolder.hideAll();
        }

        if (endCardRoot != null) {
            endCardRoot.setVisibility(2);
        }

        if (android.text.TextUtils.isEmpty(adData2.getIconUrl())) {
            this.releaseEndCard();

            AdConfig adConfig = adData2.getAdControl();
            if (this.dismissed && (adConfig == null || adConfig.getStopMode() == 1)) {
                this.showEndPage(true, 2);
            } else if (adData2.isSubType5Or6() && (adConfig == null || adConfig.getStopMode() == 1)) {
                isNoVideoPolicy = false;
                this.openLandingPage(true, 2);
                onAdClosed(true);
            } else {
                if (cardController == null) {
                    return;
                }

                if (videoView != null) {
                    videoView.setVisibility(2);
                }
                cardController.setAutoClose(fullscreen);
                cardController.showAd();
                cardController.startSkipTimer();

                this.setPlayedSeconds(this.orientation);
                this.isFullScreen = true;

                if (this.endCardHolder != null) {
                    this.hasEndCardShown = true;
                }

                String adT = this.positionId;
                AdReporter3.reportEvent(adData2, Base64DecryptUtils.decrypt(new byte[]{}, 151), adT, "");
            }
        } else {
            this.releaseEndCard();
            this.isNoVideoPolicy = false;

            CommonHelper.handleJump(getContext(), adData2, false, false, backUrlInfo, positionId, -1, 1, actionType, false, "", -1, false);

            this.finishAd();
        }
    }
}
