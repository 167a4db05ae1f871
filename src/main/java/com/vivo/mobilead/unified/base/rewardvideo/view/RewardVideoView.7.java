package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.AdRange2;
import com.vivo.ad.model.EndCardConfig;
import com.vivo.ad.model.VideoStyleConfig;
import com.vivo.ad.widget.AdClickButton;
import com.vivo.ad.widget.AdTipsView;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.tag.TagManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.bridge.ViewClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.rewardvideo.DefaultAdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.InteractiveAdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.click.AdClickListener;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.rewardvideo.view.endpage.EndPageController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.rewardvideo.view.layout.LayoutListener;
import com.vivo.mobilead.unified.base.utils.ContextUtils;
import com.vivo.mobilead.unified.base.layout.AdViewController;
import com.vivo.mobilead.unified.base.view.widget.AdCardView;
import com.vivo.mobilead.unified.base.view.widget.DownloadButtonView;
import com.vivo.mobilead.unified.base.view.widget.LabelView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCacheUtil;
import com.vivo.mobilead.util.AdFeatureUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdStatUtil;
import com.vivo.mobilead.util.AdSupportUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.ListenerRegistry;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener, AdDownloadListener,
        AdLifecycleListener {
    public boolean completed;
    private AdViewController adInfoWrapper;
    private boolean paused;
    private ViewBase iconView;
    private boolean started;
    private boolean isClicked;
    private boolean optionBit2Enabled;
    public boolean dialogShowing;
    private boolean optionBit1Enabled;
    private boolean isEndedState;
    private boolean prepared;
    private boolean closed2;
    private volatile ScheduledExecutorService scheduler;
    private boolean rewardNotified;
    public boolean layoutReady;
    public int lastActionType;
    public long startTime;
    private boolean isFullscreen;
    private boolean landingShown;
    public MediaListener mediaListener;
    private String adTag;
    private boolean downloadStarted;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    private int autoCloseFlag;
    private ViewBase titleView;
    public boolean switchEnabled;
    public int clickAreaType;
    private AdTipsView tipsView;
    public boolean endCardShown3;
    private boolean muteToggled;
    public boolean endCardEnabled;
    private int endCardDelay;
    private ViewBase descView;
    private ViewBase adContainerView;
    private boolean firstFrameShown;
    private boolean isAnimating;
    public ViewBase bannerView;
    private LabelView rewardLabel;
    private CommonWebView playerController;
    private LabelView skipLabel;
    private boolean cardLoaded;
    public boolean skipShown;
    private EndPageController endPageController;
    private ViewBase headerView;
    public boolean adSupported;
    private AdRange2 adContext;
    private AdRange2 hideOtherParams;
    public AdData adData2;
    private ViewBase ratingView;
    public BackUrlInfo backUrlInfo;
    private ViewBase downloadView;
    private int playCount;
    public String positionId;
    private ViewBase logoView;
    private boolean fullscreen;
    public int sourceType;
    public PlayerControlView countdownPresenter;
    private ViewBase maskView;
    private boolean finished2;
    private int progressSeconds;
    public int adPosition;
    private NativeImage imageView;
    private boolean isFullScreen;
    public String adToken;
    public boolean isLandscape;
    public AdCardView actionButton;
    private boolean rewardVerified;
    private ViewBase tagView;
    private AdInteractionManager dataLoader2;
    public boolean useAlternateDuration;
    private boolean featureEnabled;
    private boolean errorShown;
    public boolean muted;
    private boolean exposed;
    private boolean playCompleted;
    private boolean closeClicked;
    private boolean backPressed;
    private boolean closeButtonEnabled;
    private int closeTime;
    private int rewardTime;
    private int retryCount;
    private long pauseTime;
    private long delaySeconds;
    private boolean videoError;
    private ViewBase privacyView;
    public boolean closeShown;
    public CountdownViewController endCardHolder;
    private boolean adLoaded;
    private boolean isEnded;
    private boolean resumed;
    private int displayLimit;
    private boolean isDestroyed2;
    private boolean autoCloseEnabled;
    public long clickTime;
    public int styleType;
    private boolean noRewardDuration;
    private int rewardDuration;
    private boolean dialogDismissed;
    public AdActionListener actionListener;
    private JumpUtil.JumpCallback jumpListener;
    private DialogInterface.OnShowListener showListener;
    private final AdPlayController adFactory;
    private final SafeRunnable delayRunnable;
    public final AdDownloadListener clickListener;
    private Context context;
    private AdModel3 adData;
    private int renderType;
    private boolean compactMode;
    private AdViewCallback<AdData> dataLoader;
    public AdLayoutController cardController;

    private void hideEndView() {
        if (fullscreen || endCardShown3) {
            ViewBase container = adContainerView;
            if (container != null) {
                container.setVisibility(2);
            }
        }
    }

    public static boolean isRewardVerified(RewardVideoView view) {
        return view.rewardVerified;
    }

    public static boolean setNoRewardDuration(RewardVideoView view, boolean value) {
        view.noRewardDuration = value;
        return value;
    }

    private void onResumeVideo() {
        this.adLoaded = false;
    }

    private synchronized void releaseSync() {
        if (this.scheduler != null) {
            return;
        }
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.scheduler.scheduleAtFixedRate(new SafeRunnable() {
            public boolean reported = true;

            @Override
            public void safelyRun() {
                RewardVideoView owner = RewardVideoView.this;
                PlayerControlView presenter = owner.countdownPresenter;
                if ((presenter == null ? (int) owner.startTime : presenter.getDurationSeconds()) > 0 && reported) {
                    reported = false;
                    if (getMode(RewardVideoView.this) == 0) {
                        refreshTimer(RewardVideoView.this);
                    }
                    if (getMode(RewardVideoView.this) == 1) {
                        showFullEndCard(RewardVideoView.this);
                    }
                    getScheduler(RewardVideoView.this).shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    public static boolean isOptionBit2Enabled(RewardVideoView view) {
        return view.optionBit2Enabled;
    }

    public static boolean setFirstFrameShown(RewardVideoView view, boolean value) {
        view.firstFrameShown = value;
        return value;
    }

    public static ViewBase getTitleView(RewardVideoView view) {
        return view.titleView;
    }

    public static boolean setClosed2(RewardVideoView view, boolean value) {
        view.closed2 = value;
        return value;
    }

    public static int getPlayCount(RewardVideoView view) {
        return view.playCount;
    }

    public static boolean setFinished2(RewardVideoView view, boolean value) {
        view.finished2 = value;
        return value;
    }

    public static ViewBase getIconView(RewardVideoView view) {
        return view.iconView;
    }

    private void showMaskView() {
        ViewBase mask = maskView;
        if (mask != null) {
            mask.setVisibility(1);
        }
        ViewBase image = imageView;
        if (image != null) {
            image.setVisibility(2);
        }
    }

    public static boolean setRewardNotified(RewardVideoView view, boolean value) {
        view.rewardNotified = value;
        return value;
    }

    public static boolean isFullscreenMode(RewardVideoView view) {
        return view.fullscreen;
    }

    public static boolean setAnimating(RewardVideoView view, boolean value) {
        view.isAnimating = value;
        return value;
    }

    private void releasePlayer2() {
        try {
            if (!this.isDestroyed2) {
                AdViewController controller = adInfoWrapper;
                if (controller != null) {
                    controller.onResume();
                }
                prepareLayout();
                if (countdownPresenter != null && !cardLoaded && !this.isDeepLinkEnabled() && !closed2) {
                    countdownPresenter.setControlsVisible(true);
                    countdownPresenter.show();
                }
                if (!this.isFullScreen) {
                    showStartButton();
                    cardController.hideRoot();
                    showTitleView();
                } else {
                    hideBanner();
                    cardController.showRoot();
                    cardController.resetGesture();
                }
                cardController.hideContent();
                updateEndVisibility();
                if (!isFullScreen) {
                    AdData data = this.adData2;
                    if (data != null) {
                        AdBaseConfig nativeStyle = data.getNativeStyle();
                        if (nativeStyle != null && this.isEndedState && nativeStyle.getWeight() == 0) {
                            checkCompletion();
                        }
                    }
                }
            } else {
                AdViewController controller = adInfoWrapper;
                if (controller != null) {
                    controller.onPause();
                }
                this.onAdClosed(true);
            }
            this.errorShown = false;
            showLayout();
        } catch (Exception e) {
            String message = HexDecryptUtils.decrypt(new byte[] {}, 62) + e.getMessage();
            VADLog.w(Base64DecryptUtils.decrypt(new byte[] {}, 106), message);
        }
    }

    public static boolean hasVideoError(RewardVideoView view) {
        return view.videoError;
    }

    public static boolean setDownloadStarted(RewardVideoView view, boolean value) {
        view.downloadStarted = value;
        return value;
    }

    public static DialogInterface.OnShowListener getShowListener(RewardVideoView view) {
        return view.showListener;
    }

    private void finishAd() {
        onAdClosed(false);
    }

    public static boolean setDialogDismissed(RewardVideoView view, boolean value) {
        view.dialogDismissed = value;
        return value;
    }

    private void pauseVideo2() {
        CountdownViewController holder = this.endCardHolder;
        if (holder != null && finished2) {
            holder.showText();
        }
        if (playerController != null) {
            ViewBase container = adContainerView;
            if (container != null) {
                container.setVisibility(2);
                playerController.destroy();
                playerController = null;
            }
        }
        AdCardView button = this.actionButton;
        if (button != null) {
            button.setState(0, true);
            this.actionButton.setEnabled(false);
        }
        endCardEnabled = false;
        endCardShown3 = false;
    }

    public static boolean isLandingShown(RewardVideoView view) {
        return view.landingShown;
    }

    public static void triggerUpdateViews(RewardVideoView view) {
        view.updateViews();
    }

    public void onBackClick() {
        finishAd();
    }

    public void onSkipClick() {
        this.dialogShowing = true;
        pauseVideo();
    }

    public void reportAndCleanup() {
        PlayerControlView presenter = this.countdownPresenter;
        int duration;
        if (presenter == null) {
            duration = 0;
        } else {
            duration = presenter.getDuration();
        }
        PlayerControlView presenter2 = this.countdownPresenter;
        List trackList = presenter2 != null ? presenter2.getTrackList() : null;
        AdReporter3.reportVideoEnd(adData2, duration, duration, 1, positionId, adToken, trackList);
        if (!completed) {
            completed = true;
            AdReporter.report(adData2, AdModel2.Event.exposureAction, positionId, null);
            reportPlayProgress(Base64DecryptUtils.decrypt(new byte[] {}, 141));
        }
        showEndCard();
        handleAdLoaded(adData2);
    }

    public void hideBanner() {
        ViewBase banner = bannerView;
        if (banner != null) {
            banner.setVisibility(2);
        }
    }

    public void collapseHeader() {
        ViewBase header = this.headerView;
        if (header != null && !isAnimating) {
            isAnimating = true;
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) (float) header.getComMeasuredHeight());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int offset = animator.getAnimatedValue() instanceof Integer
                            ? ((Integer) animator.getAnimatedValue()).intValue() : 0;
                    Layout.Params comLayoutParams = getCollapsingView(RewardVideoView.this).getComLayoutParams();
                    if (comLayoutParams == null) {
                        return;
                    }
                    // Slide the view up by the animated height
                    comLayoutParams.mLayoutMarginTop = -offset;
                    getCollapsingView(RewardVideoView.this).setComLayoutParams(comLayoutParams);
                    View view = getAdData(RewardVideoView.this).getView();
                    if (view instanceof IContainer) {
                        ((IContainer) view).attachViews();
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(@NonNull Animator animator) {}

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {
                    getCollapsingView(RewardVideoView.this).setVisibility(2);
                    setAnimating(RewardVideoView.this, false);
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animator) {}

                @Override
                public void onAnimationStart(@NonNull Animator animator) {}
            });
            animator.setDuration(1200L);
            animator.start();
        }
    }

    public boolean isEndCardShown() {
        return fullscreen;
    }

    public boolean isDeepLinkEnabled() {
        return isEndedState;
    }

    public void showEndCard() {
        isEnded = true;
        notifyReady();
        if (endCardShown3) {
            pauseVideo2();
        }
        PlayerControlView presenter = this.countdownPresenter;
        if (presenter != null) {
            presenter.release();
            TagManager.getInstance().remove(adTag);
        }
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {}
    }

    public void onClose() {
        AdInteractionManager manager = this.dataLoader2;
        if (manager != null) {
            manager.setEnabled(false);
        }
        if (endPageController != null) {
            ViewBase container = adContainerView;
            if (container != null) {
                container.setVisibility(2);
                endPageController.destroy();
                endPageController = null;
            }
        }
        this.fullscreen = false;
        this.cardLoaded = false;
        checkCompletion();
        AdCardView button = this.actionButton;
        if (button != null) {
            button.setEnabled(false);
        }
        if (isFullScreen) {
            AdLayoutController controller = cardController;
            if (controller != null) {
                controller.pauseAd();
            }
        }
    }

    public void releaseEndCard() {
        PlayerControlView presenter = this.countdownPresenter;
        if (presenter != null) {
            presenter.release();
            presenter.setVisibility(2);
            this.countdownPresenter = null;
        }
        onAttached();
    }

    public void onAdReady() {
        if (styleType == 1) {
            handleNativeStyleReady();
        }
    }

    public void onAdClicked(View view, int clickX, int clickY, int triggerArea, AdData ad, AdModel2.ClickConfig clickConfig) {
        boolean flag = AdUtil.checkFlag(ad);
        reportAdStatus(4);
        if (triggerArea == 503) {
            handleAdClick(view, new AdModel().setClickX(clickX).setClickY(clickY)
                            .setScene(4).setClickMode(1).setClickType(1)
                            .setClickConfig(clickConfig).setSpecialFlag(flag),
                    false, triggerArea, jumpListener);
            notifyPlayProgress(2);
        } else {
            jumpToLandingPage(view, new AdModel().setClickX(clickX).setClickY(clickY)
                    .setScene(4).setClickMode(2).setClickType(2).setClickConfig(clickConfig).setSpecialFlag(flag));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onAdReport(View view, AdModel model, boolean clicked, String title, int event) {
        AdStatUtil.recordAd(adData2);
        model.clickDuration = System.currentTimeMillis() - pageStartMillis;
        ViewPropertyUtil.fillClickInfo(adData2, model, view, this);
        lastActionType = model.eventCode;
        AdReporter2.getInstance().reportClickTime(clickTime);

        boolean flag;
        if (!isClicked || isFullscreen) {
            int actionType = lastActionType;
            if (actionType == 1002 || actionType == 1001) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }

        isFullscreen = flag;
        isClicked = true;
        recordClick();
        AdPriceInfo info = new AdPriceInfo(adData2.getNormalAd());
        info.setWidth(model.width);
        info.setHeight(model.height);
        AdModel2.AdViewModel adViewModel = buildViewModel(model, adData2);
        AdReporter.reportClick(adData2, AdModel2.Event.clickAction, model.downX, model.downY, model.upX, model.upY,
                -999, -999, -999, -999, info, positionId, model.extraInfo, null, adViewModel);
        model.setAdPosition(adPosition).setPositionId(positionId).setAdToken(adToken).setAction(1);
        Map<String, String> params = buildReportParams(model, event);
        AdReporter3.reportClick(adData2, -1, model, String.valueOf(JsonParserBase.ReportType.reportCode), clicked, title,
                -999, params, adContext);
        AdReporter3.reportClickEvent(adData2, model, JsonParserBase.ReportType.reportCode.intValue());
        reportAdClick();
    }

    @Override
    public void bindAd(AdData ad, BackUrlInfo backUrl, String posId, int source, int displayMode, boolean mute) {
        adData2 = ad;
        backUrlInfo = backUrl;
        positionId = posId;
        adToken = ad.getToken();
        sourceType = source;
        featureEnabled = AdFeatureUtil.isFeatureEnabled(ad);
        muted = mute;
        int orientationType = ad.getOrientationType();
        int landscapeHideIndex = 4;
        boolean defaultEndCard = false;
        boolean landscape;
        if (orientationType == 4) {
            landscape = true;
        } else {
            landscape = false;
        }
        isLandscape = landscape;
        cardController.setLandscape(landscape);
        this.useAlternateDuration = ad.isAlternateDuration();
        styleType = ad.getStyleType() == 1 ? 1 : 0;
        if ((ad.getAdStyle() == 45 && ad.getCountdownConfig() != null
                ? ad.getCountdownConfig().getValue().intValue() : -1) == -1) {
            initDefaultLayout();
        }
        clickAreaType = -999;
        initViews();
        bindAdInfo(ad);
        if (ad != null) {
            if (ad.getAdConfig() != null) {
                Context ctx = context;
                if (ctx != null) {
                    Context activityContext = ContextUtils.getActivityContext(ctx);
                    dataLoader = ad.getAdConfig().getInteractionType() == 1 && ad.getAdConfig().getInteractionDisabled() != 1
                            ? new InteractiveAdViewCallback(activityContext, ad.getStyleType() == 1)
                            : new DefaultAdViewCallback(activityContext);
                }
            }
            AdViewCallback<AdData> callback = dataLoader;
            if (callback != null) {
                callback.setScene(isLandscape ? 2 : 1);
                dataLoader.setData(ad);
            }
        }
        adSupported = AdSupportUtil.isSupported(ad);
        onResumeVideo();
        AdConfig config = ad.getAdConfig();
        if (config != null) {
            int switchFlags = config.getSwitchFlags();
            int landscapeRangeIndex = 3;
            switchEnabled = CommonHelper.getBit(switchFlags, 3) == 1;
            closeTime = config.getCloseTime();
            rewardTime = config.getRewardTime();
            config.getSkipTime();
            delaySeconds = config.getDelaySeconds();
            autoCloseEnabled = config.isAutoCloseEnabled();
            autoCloseFlag = config.getAutoCloseFlag();
            muted = !mute ? config.isMuted() : mute;
            if (styleType == 0) {
                rewardDuration = config.getRewardDuration();
                if (this.useAlternateDuration) {
                    rewardDuration = config.getAltRewardDuration();
                }
            }
            if (styleType == 1) {
                AdBaseConfig nativeStyle = ad.getNativeStyle();
                if (nativeStyle instanceof VideoStyleConfig) {
                    rewardDuration = ((VideoStyleConfig) nativeStyle).getRewardDuration();
                }
                if (rewardDuration <= 0) {
                    noRewardDuration = true;
                }
            }
            if (ad.getAppInfo() != null && CommonHelper.isAppInstalled(getContext(), ad.getAppInfo().getPackageName())) {
                int currentStyle = ad.getStyleType();
                if (currentStyle == 3 || currentStyle == 4 || currentStyle == 5) {
                    ad.setStyleType(2);
                }
            }
            closeButtonEnabled = config.isCloseButtonEnabled();
            adContext = config.getRange(!isLandscape ? 1 : landscapeRangeIndex);
            hideOtherParams = config.getRange(!isLandscape ? 2 : landscapeHideIndex);
            int optionBits = config.getOptionBits();
            optionBit1Enabled = CommonHelper.getBit(optionBits, 1) == 1 && !isLandscape;
            optionBit2Enabled = CommonHelper.getBit(optionBits, 2) == 1 && !isLandscape;
            displayLimit = config.getDisplayLimit();
        }
        EndCardConfig endCardConfig = ad.getEndCardConfig();
        if (endCardConfig != null) {
            endCardEnabled = endCardConfig.getEnabled() == 1 && !android.text.TextUtils.isEmpty(endCardConfig.getUrl())
                    ? true : defaultEndCard;
            endCardDelay = endCardConfig.getDelay();
        }
        cardController.bind(ad, posId, backUrl, source, displayMode, hideOtherParams, this.dataLoader2, adData, this,
                new ViewClickListener() {
                    @Override
                    public void onClick(View clickedView, AdModel model) {
                        if (RewardVideoView.this.actionListener != null && ad != null && model != null
                                && (clickedView instanceof AdClickButton || clickedView instanceof DownloadButtonView)) {
                            model.setClickRatioX(0.0).setClickRatioY(0.0);
                            RewardVideoView.this.actionListener.onAdClick(clickedView, model);
                        }
                    }
                });
        renderAd(ad, null, context);
        getActionView();
        initTopViews();
        initBottomViews();
        cardController.setCompact(compactMode);
        cardController.setMuted(muted);
        PlayerControlView presenter = this.countdownPresenter;
        if (presenter != null) {
            presenter.setMuted(muted);
        }
        cardController.setListener(new LayoutListener() {
            private boolean reported = false;

            @Override
            public void onLoaded() {
                RewardVideoView owner = RewardVideoView.this;
                owner.layoutReady = true;
                setLayoutLoaded(owner, true);
            }

            @Override
            public void onClick(int area, boolean auto, AdModel2.ClickConfig clickConfig) {}

            @Override
            public void onError(String message) {
                if (isPreloadMode(RewardVideoView.this)) {
                    RewardVideoView.this.layoutReady = false;
                } else {
                    setLayoutError(RewardVideoView.this, true);
                    if (!this.reported) {
                        AdData data = RewardVideoView.this.adData2;
                        String id = posId;
                        AdReporter3.reportError(data, Base64DecryptUtils.decrypt(new byte[] {}, 205), id, "");
                        this.reported = true;
                    }
                }
            }

            @Override
            public void onClosed() {}
        });
        cardController.attach();
        ListenerRegistry.register(ad, clickListener);
        AdCacheUtil.cache(context, ad);
        View view = adData.getView();
        if (view instanceof IContainer) {
            ((IContainer) view).attachViews();
        }
    }
}
