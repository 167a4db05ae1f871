package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdButtonConfig;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.ButtonIcon;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.InteractionConfig;
import com.vivo.ad.model.TimedReportConfig;
import com.vivo.ad.model.VideoConfig;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.manager.ReportFrequencyManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.TemplateHolder;
import com.vivo.mobilead.monitor.timer.TimerManager;
import com.vivo.mobilead.template.TemplateManager;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.utils.ContextUtils;
import com.vivo.mobilead.unified.base.view.ActionButtonRenderer;
import com.vivo.mobilead.unified.base.view.controller.ActionViewController;
import com.vivo.mobilead.unified.base.view.vaf.ActionAreaView;
import com.vivo.mobilead.unified.base.view.vaf.AdWebPageView;
import com.vivo.mobilead.unified.base.view.vaf.RewardPlayerView;
import com.vivo.mobilead.unified.base.view.vaf.TopBarView;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.widget.listener.AdClickListener;
import com.vivo.mobilead.unified.base.widget.rewardvideo.endpage.EndPageLoader;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportParamsUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import java.util.concurrent.ScheduledExecutorService;

public class RewardVideoView extends BaseAdView
        implements IEventProcessor, AdClickListener, AdDownloadListener, AdLifecycleListener {
    private ActionViewController actionViewController;
    private boolean isDialogPaused;
    private ViewBase actionButtonView;
    private int touchUpX;
    private int touchUpY;
    private PopupCardView popupCard;
    public boolean isClosing;
    private boolean isPopupCardShowing;
    private boolean needSeekOnResume;
    private boolean isAppDialogShowing;
    private boolean isPopupCardDismissed;
    private volatile ScheduledExecutorService scheduler;
    private boolean rewardGranted;
    public long pausedPosition;
    private boolean closeClicked;
    public long playedDuration;
    private boolean playCompleted;
    public boolean actionButtonHighlighted;
    private boolean rewardDialogShown;
    private int clickPosX;
    private boolean isPausedByUser;
    private int clickPosY;
    private CountdownTimer timedReportTimer;
    public MediaListener mediaListener;
    private String adTag;
    private boolean useSharedTimer;
    public int reportScene;
    private AdDetailDialog detailDialog;
    public boolean forceShowEndPage;
    private boolean videoStarted;
    public boolean isPlaying;
    private int layoutType;
    private ViewBase bottomView;
    private ViewBase endPageContainer;
    public ViewBase videoContainer;
    private CommonWebView webView;
    private AdWebPageView endPageView;
    private boolean isJumpedOut;
    public boolean skipShown;
    private EndPageLoader endPageLoader;
    private ViewBase slideInView;
    private VideoConfig videoConfig;
    private VideoConfig endVideoConfig;
    public AdData adData;
    private ViewBase downloadButtonView;
    public BackUrlInfo backUrlInfo;
    private ViewBase normalButtonView;
    public String positionId;
    private ViewBase downloadButtonText;
    private boolean isEndPageShown;
    public RewardPlayerView playerView;
    private ViewBase skipView;
    private int closeCountdown;
    private NativeImage coverImage;
    private boolean isMuted;
    public String requestId;
    public boolean isReplay;
    public ActionAreaView actionAreaView;
    private boolean isInteractionActive;
    private ViewBase actionAreaBase;
    private boolean isInteractionClicked;
    private AdInteractionManager interactionManager;
    public TopBarView topBarView;
    private boolean isStopped;
    private boolean isPopupCardDisabled;
    private boolean hasReportedStart;
    private boolean hasReportedEnd;
    public volatile boolean isPlayEnded;
    private boolean isVolumeOn;
    private int accumulatedPlayTime;
    private long startTime;
    private long lastTickTime;
    private boolean isBackPressed;
    private ViewBase tipView;
    public boolean isRendered;
    private ActionButtonRenderer actionButtonRenderer;
    private boolean isDownloadPaused;
    private boolean isCountdownStarted;
    public int adIndex;
    private boolean isInstallCompleted;
    private int videoDurationSeconds;
    private volatile long lastActionTime;
    public AdActionListener adActionListener;
    private JumpUtil.OnJumpListener jumpListener;
    private final ADWidgetClickListener widgetClickListener;
    private final AdPlayController playController;
    private AdDetailDialog.DialogListener dialogListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Context appContext;
    private TemplateHolder templateHolder;
    private boolean isFullScreen;
    public AdLayoutController layoutController;

    public static void callCheckEndPageShow(RewardVideoView view, long progress) {
        view.checkEndPageShow(progress);
    }

    // Pauses or resumes the timer that drives the periodic report.
    private void setTimedReportPaused(boolean paused) {
        if (useSharedTimer) {
            TimerManager.getInstance().setPaused(paused);
        } else if (timedReportTimer != null) {
            if (TimerManager.getInstance().isStopped()) {
                stopTimedReport();
            } else if (paused) {
                timedReportTimer.pause();
            } else {
                timedReportTimer.resume();
            }
        }
    }

    private boolean checkAppReady(AdData ad, AdModel clickInfo) {
        if (AdUtils.isDirectOpen(ad)) {
            return true;
        }
        boolean appReady = AppStateManager.getInstance().isAppReady(ad);
        if (clickInfo != null) {
            clickInfo.setAppReady(appReady);
        }
        return appReady;
    }

    public static boolean isStopped(RewardVideoView view) {
        return view.isStopped;
    }

    public static boolean setHasReportedStart(RewardVideoView view, boolean value) {
        view.hasReportedStart = value;
        return value;
    }

    private void tryResumeVideo() {
        if (!ActivityTracker.getInstance().isPaused()) {
            AdData adData = this.adData;
            if (adData != null) {
                AdBaseConfig styleConfig = adData.getNativeStyle();
                if (styleConfig != null && !isClosing && isPopupCardShowing && styleConfig.getPauseMode() == 0) {
                    resumeVideo();
                }
            }
            if (!isPausedByUser && !isClosing && !isDialogPaused && !isJumpedOut && !isAppDialogShowing
                    && !isInteractionClicked && !isPopupCardShowing) {
                resumeVideo();
            }
        }
    }

    public static boolean isMuted(RewardVideoView view) {
        return view.isMuted;
    }

    public static int getTouchDownX(RewardVideoView view) {
        return view.touchDownX;
    }

    public static int setVideoDurationSeconds(RewardVideoView view, int value) {
        view.videoDurationSeconds = value;
        return value;
    }

    private void showDetailDialog(int source) {
        if (adData == null) {
            return;
        }
        AdDetailDialog dialog = this.detailDialog = new AdDetailDialog(ContextUtils.getActivity(getContext()), adData, positionId);
        AdDetailDialog.DialogListener dialogListener = this.dialogListener;
        if (dialogListener != null) {
            dialog.setListener(dialogListener);
        }
        Dialog detailDialog = this.detailDialog;
        if (detailDialog != null && !detailDialog.isShowing()) {
            this.detailDialog.showAtTab(source);
        }
    }

    private void checkEndPageShow(long progress) {
        if (endPageLoader != null) {
            AdData adData = this.adData;
            if (adData != null && adData.getEndPageConfig() != null && progress >= this.adData.getEndPageConfig().getShowTime()) {
                if (endPageLoader.isPending()) {
                    return;
                }
                if (!endPageLoader.isLoaded()) {
                    AdReporter.reportClose(this.adData, positionId, 5, 2);
                    closeAd();
                    return;
                }
                if (!isEndPageShown) {
                    ViewBase container = endPageContainer;
                    if (container != null && endPageView != null) {
                        isEndPageShown = true;
                        container.setVisibility(1);
                        endPageView.setVisibility(1);
                        onEndPageShown();
                        this.adData.setAdStatus(2);
                        ActionAreaView actionAreaView = this.actionAreaView;
                        if (actionAreaView != null) {
                            actionAreaView.setCovered(true);
                        }
                        if (isInteractionActive) {
                            hideInteraction();
                        }
                    }
                }
            }
        }
    }

    private void handleAdClick(View view, AdModel clickInfo) {
        if (isClosing) {
            return;
        }
        clickInfo.setPosY(0.0).setPosX(0.0);
        adActionListener.onAdClick(view, clickInfo);
    }

    private void startTimedReport(AdData ad) {
        if (ad != null) {
            AdConfig adConfig = ad.getAdConfig();
            if (adConfig != null) {
                TimedReportConfig reportConfig = adConfig.getTimedReportConfig();
                if (reportConfig != null && !TimerManager.getInstance().isStopped() && ReportFrequencyManager.getInstance().canReport(ad)) {
                    int intervalSeconds = reportConfig.getIntervalSeconds();
                    TimerManager timerManager = TimerManager.getInstance();
                    long intervalMillis = 1000L * intervalSeconds;
                    timedReportTimer = timerManager.createTimer(intervalMillis, intervalMillis, new CountdownTimer.Callback() {
                        @Override
                        public void onTick() {
                            RewardVideoView.callStopTimedReport(RewardVideoView.this);
                            RewardVideoView.reportTimedEvent(RewardVideoView.this, ad.getAppInfo(), reportConfig.getReportType());
                        }
                    });
                }
            }
        }
    }

    public static void callCheckActionButtonHighlight(RewardVideoView view, long progress) {
        view.checkActionButtonHighlight(progress);
    }

    public static boolean setHasReportedEnd(RewardVideoView view, boolean value) {
        view.hasReportedEnd = value;
        return value;
    }

    private void resumeVideo() {
        if (needSeekOnResume) {
            RewardPlayerView playerView = this.playerView;
            if (playerView != null) {
                needSeekOnResume = false;
                playerView.reload();
                this.playerView.seekTo(pausedPosition);
            }
        }
        AdLayoutController controller = layoutController;
        if (controller != null && (controller.getCardView() == null
                || layoutController.getCardView() != null && !layoutController.getCardView().isVisible())) {
            RewardPlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.start();
            }
        }
        AdLayoutController resumedController = layoutController;
        if (resumedController != null) {
            resumedController.resume();
        }
    }

    public static boolean isPlayCompleted(RewardVideoView view) {
        return view.playCompleted;
    }

    public static int getTouchDownY(RewardVideoView view) {
        return view.touchDownY;
    }

    public static int setTouchUpY(RewardVideoView view, int value) {
        view.touchUpY = value;
        return value;
    }

    private void updateActionText(int state) {
        if (state == 1 && layoutController != null) {
            AdLayoutController controller;
            String text;
            if (isPlayEnded) {
                layoutController.showActionText();
                controller = layoutController;
                text = AdTextUtils.getPlayEndText(adData);
            } else if (isDownloadPaused) {
                layoutController.showActionText();
                controller = layoutController;
                text = AdTextUtils.getActionText(adData);
            } else {
                if (isInstallCompleted) {
                    layoutController.showActionText();
                    layoutController.setActionText(AdTextUtils.getActionText(adData));
                    lastActionTime = 0L;
                    return;
                }
                layoutController.hideActionText();
                controller = layoutController;
                text = "";
            }
            controller.setActionText(text);
        }
    }

    // Shows the card over the video once the configured play time is reached.
    private void checkPopupCardShow(long progress) {
        if (isPopupCardExpired(progress)) {
            dismissPopupCard();
            return;
        }
        if (!isPopupCardShowing && !isPopupCardDismissed && !isPlayEnded) {
            if (isPopupCardDisabled) {
                return;
            }
            AdData ad = adData;
            if (ad == null) {
                return;
            }
            AdBaseConfig styleConfig = ad.getNativeStyle();
            if (styleConfig != null && styleConfig.isPopupEnabled() && progress >= styleConfig.getPopupShowTime()) {
                if (isInteractionActive && interactionManager != null) {
                    hideInteraction();
                }
                isPopupCardShowing = true;
                (popupCard = new PopupCardView(getContext(), isLandscapeMode())).bindData(ad, positionId);
                popupCard.setOnCloseClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RewardVideoView.this.dismissPopupCard();
                    }
                });
                popupCard.setOnAdWidgetClickListener(new ADWidgetClickListener() {
                    @Override
                    public void onWidgetClick(View view, AdModel clickInfo) {
                        if (clickInfo == null) {
                            return;
                        }
                        if (!clickInfo.isButtonClick && !AdUtils.isWholeAreaClickable(ad)) {
                            return;
                        }
                        RewardVideoView.setClickJumped(RewardVideoView.this, true);
                        AdActionListener listener = RewardVideoView.this.adActionListener;
                        if (listener != null) {
                            if (clickInfo.isButtonClick) {
                                listener.onButtonClick(view, clickInfo);
                            } else {
                                listener.onAreaClick(view, clickInfo);
                            }
                        }
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(13);
                addView(popupCard, params);
                if (styleConfig.getPauseMode() == 1) {
                    pauseVideo();
                }
                ActionAreaView actionAreaView = this.actionAreaView;
                if (actionAreaView != null) {
                    actionAreaView.setCovered(true);
                }
                ActionAreaView areaView = this.actionAreaView;
                if (areaView != null && areaView.getContentView() != null && this.actionAreaView.getContentView().getNativeView() != null) {
                    this.actionAreaView.getContentView().getNativeView().setEnabled(false);
                }
                AdReporter.reportPopupShow(ad, positionId, ReportParamsUtil.build(ad, 6, AdTextUtils.getButtonText(ad), reportScene, "", 0, "", isReplay));
            }
        }
    }

    public static boolean setJumpedOut(RewardVideoView view, boolean jumpedOut) {
        view.isJumpedOut = jumpedOut;
        return jumpedOut;
    }

    public static boolean isRewardGranted(RewardVideoView view) {
        return view.rewardGranted;
    }

    public static int getClickPosY(RewardVideoView view) {
        return view.clickPosY;
    }

    public static int setTouchUpX(RewardVideoView view, int value) {
        view.touchUpX = value;
        return value;
    }

    private void checkActionButtonHighlight(long progress) {
        if (adData != null && !isReplay && !isPlayEnded) {
            int displayType = adData.getDisplayType();
            if (displayType == 2 || displayType == 3 || displayType == 4 || displayType == 5) {
                AdBaseConfig styleConfig = adData.getNativeStyle();
                if (styleConfig instanceof AdButtonConfig) {
                    int showLimit = ((AdButtonConfig) styleConfig).getShowLimit();
                    if (showLimit < videoDurationSeconds && progress >= showLimit) {
                        highlightActionButton();
                        actionButtonHighlighted = true;
                    }
                }
            }
        }
    }

    public static boolean setInteractionActive(RewardVideoView view, boolean interactionActive) {
        view.isInteractionActive = interactionActive;
        return interactionActive;
    }

    public static String getAdTag(RewardVideoView view) {
        return view.adTag;
    }

    public static int getClickPosX(RewardVideoView view) {
        return view.clickPosX;
    }

    public static int addAccumulatedPlayTime(RewardVideoView view, int value) {
        return view.accumulatedPlayTime += value;
    }

    public static boolean setInteractionClicked(RewardVideoView view, boolean interactionClicked) {
        view.isInteractionClicked = interactionClicked;
        return interactionClicked;
    }

    public static ViewBase getSlideInView(RewardVideoView view) {
        return view.slideInView;
    }

    private void showNormalButton() {
        ViewBase normalButton = normalButtonView;
        if (normalButton != null) {
            normalButton.setVisibility(1);
        }
    }

    private void getActionView() {
        if (actionAreaBase != null) {
            AdData adData = this.adData;
            if (adData != null && adData.getInteractionConfig() != null && this.adData.getInteractionConfig().getButton() != null
                    && actionAreaBase instanceof ActionAreaView
                    && TemplateManager.getInstance().isTemplateReady(this.adData.getInteractionConfig().getButton().getTemplateId())) {
                actionAreaView = (ActionAreaView) actionAreaBase;
                VafContext context = templateHolder.getVafContext();
                if (context == null) {
                    return;
                }
                ViewManager viewManager = context.getViewManager();
                if (viewManager == null) {
                    return;
                }
                ActiveButton activeButton = null;
                float scale = templateHolder.getScale();
                if (actionButtonView != null) {
                    InteractionConfig interactionConfig = this.adData.getInteractionConfig();
                    if (interactionConfig != null) {
                        activeButton = interactionConfig.getButton();
                    }
                    int renderMode;
                    if (activeButton != null) {
                        ButtonIcon icon = activeButton.getIcon();
                        if (activeButton.isAnimationEnabled() && activeButton.hasAnimation() && icon != null || activeButton.isAlwaysShow()) {
                            renderMode = 1;
                        } else {
                            renderMode = 2;
                        }
                    } else {
                        renderMode = 2;
                    }
                    if (renderMode == 1) {
                        ViewBase base;
                        (actionButtonRenderer = new ActionButtonRenderer(base = actionButtonView, base.getNativeView())).setActiveButton(activeButton);
                        if (activeButton != null) {
                            actionButtonRenderer.setButtonText(activeButton.getButtonText());
                            ButtonStyle buttonStyle = activeButton.getButtonStyle();
                            if (buttonStyle != null) {
                                actionButtonRenderer.setTextColor(buttonStyle.getTextColor());
                                actionButtonRenderer.setBackgroundColor(buttonStyle.getBackgroundColor());
                            }
                        }
                        actionButtonRenderer.setClickListener(this);
                        actionButtonRenderer.setVafContext(context);
                        actionButtonRenderer.setScale(scale);
                    } else {
                        actionButtonView.setVisibility(2);
                    }
                }
                (actionViewController = new ActionViewController(appContext, this.adData, actionAreaView, actionButtonView)).setButtonRenderer(actionButtonRenderer);
                actionViewController.setWidgetClickListener(widgetClickListener);
                actionViewController.setClickListener(this);
                actionViewController.setVafContext(context);
                actionViewController.setViewManager(viewManager);
                actionViewController.setStyle(scale, activeButton);
                actionAreaView.setController(actionViewController);
                actionAreaBase.setVisibility(1);
                ViewBase base = actionButtonView;
                if (base != null) {
                    base.setVisibility(1);
                }
            }
        }
    }

    private ActiveButton getActiveButton() {
        AdData adData = this.adData;
        ActiveButton activeButton = null;
        InteractionConfig interactionConfig;
        if (adData != null) {
            interactionConfig = adData.getInteractionConfig();
        } else {
            interactionConfig = null;
        }
        return interactionConfig != null ? interactionConfig.getButton() : activeButton;
    }

    public static void callHandleSkip(RewardVideoView view) {
        view.handleSkip();
    }

    public static boolean setBackPressed(RewardVideoView view, boolean backPressed) {
        view.isBackPressed = backPressed;
        return backPressed;
    }

    public static void callHandleVideoError(RewardVideoView view) {
        view.handleVideoError();
    }

    public static void callTryResumeVideo(RewardVideoView view) {
        view.tryResumeVideo();
    }

    public static boolean setRewardDialogShown(RewardVideoView view, boolean value) {
        view.rewardDialogShown = value;
        return value;
    }

    public static ScheduledExecutorService getScheduler(RewardVideoView view) {
        return view.scheduler;
    }

    private void showCoverImage() {
        ViewBase image = coverImage;
        if (image != null) {
            image.setVisibility(1);
        }
    }

    public static void callPauseVideo(RewardVideoView view) {
        view.pauseVideo();
    }

    public static boolean setCountdownStarted(RewardVideoView view, boolean value) {
        view.isCountdownStarted = value;
        return value;
    }

    public static JumpUtil.OnJumpListener getJumpListener(RewardVideoView view) {
        return view.jumpListener;
    }

    public static Context getAppContext(RewardVideoView view) {
        return view.appContext;
    }

    public static boolean setVolumeOn(RewardVideoView view, boolean value) {
        view.isVolumeOn = value;
        return value;
    }

    public static VideoConfig getVideoConfig(RewardVideoView view) {
        return view.videoConfig;
    }

    // Swaps the normal button for the download button.
    private void highlightActionButton() {
        ViewBase normalButton = normalButtonView;
        if (normalButton != null) {
            normalButton.setVisibility(2);
        }
        ViewBase downloadButton = downloadButtonView;
        if (downloadButton != null) {
            downloadButton.setVisibility(1);
            AdData adData = this.adData;
            if (adData != null && adData.getAppInfo() != null
                    && CommonHelper.isAppInstalled(getContext(), this.adData.getAppInfo().getPackageName())
                    && this.adData.getDisplayType() == 2) {
                ViewBase buttonText = this.downloadButtonText;
                if (buttonText != null && buttonText instanceof NativeText) {
                    NativeText text = (NativeText) buttonText;
                    text.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 71)));
                    text.setText(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                }
            }
        }
    }

    public static boolean isFullScreen(RewardVideoView view) {
        return view.isFullScreen;
    }

    public static boolean setDialogPaused(RewardVideoView view, boolean value) {
        view.isDialogPaused = value;
        return value;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(RewardVideoView view) {
        return view.preDrawListener;
    }

    private void showPopupCard() {
        LinearLayout layout = popupCard;
        if (layout != null) {
            layout.setVisibility(0);
        }
    }

    public static CommonWebView getWebView(RewardVideoView view) {
        return view.webView;
    }

    public static boolean setNeedSeekOnResume(RewardVideoView view, boolean value) {
        view.needSeekOnResume = value;
        return value;
    }

    public static void callStopTimedReport(RewardVideoView view) {
        view.stopTimedReport();
    }

    public static void callHandleVideoComplete(RewardVideoView view) {
        view.handleVideoComplete();
    }

    public static boolean setPopupCardShowing(RewardVideoView view, boolean value) {
        view.isPopupCardShowing = value;
        return value;
    }

    public static PopupCardView getPopupCard(RewardVideoView view) {
        return view.popupCard;
    }

    // Slides the view in from above its parent's top padding.
    private void playSlideInAnimation() {
        ViewBase slideInView = this.slideInView;
        if (slideInView != null && slideInView.getParent() != null) {
            float offset = -this.slideInView.getParent().getComPaddingTop();
            Layout.Params comLayoutParams = this.slideInView.getComLayoutParams();
            if (comLayoutParams == null) {
                return;
            }
            comLayoutParams.mLayoutMarginTop = (int) offset;
            this.slideInView.setComLayoutParams(comLayoutParams);
            this.slideInView.setVisibility(1);
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) -offset);
            animator.setDuration(1200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator updatedAnimator) {
                    int value = updatedAnimator.getAnimatedValue() instanceof Integer
                            ? ((Integer) updatedAnimator.getAnimatedValue()).intValue() : 0;
                    Layout.Params params = RewardVideoView.getSlideInView(RewardVideoView.this).getComLayoutParams();
                    params.mLayoutMarginTop = (int) offset + value;
                    RewardVideoView.getSlideInView(RewardVideoView.this).setComLayoutParams(params);
                    View view = RewardVideoView.getTemplateHolder(RewardVideoView.this).getContainerView();
                    if (view instanceof IContainer) {
                        ((IContainer) view).attachViews();
                    }
                }
            });
            animator.start();
        }
    }

    public static int getCloseCountdown(RewardVideoView view) {
        return view.closeCountdown;
    }

    private void updateVideoDuration() {
        RewardPlayerView playerView = this.playerView;
        if (playerView != null) {
            videoDurationSeconds = Math.min(playerView.getDuration() / 1000, videoDurationSeconds);
        }
    }

    public static boolean setPopupCardDismissed(RewardVideoView view, boolean value) {
        view.isPopupCardDismissed = value;
        return value;
    }

    private void showEndPageIfNeeded() {
        if (isEndPageShown || forceShowEndPage) {
            ViewBase container = endPageContainer;
            if (container != null) {
                container.setVisibility(1);
            }
        }
    }

    public static boolean isCloseClicked(RewardVideoView view) {
        return view.closeClicked;
    }

    public static int getVideoDurationSeconds(RewardVideoView view) {
        return view.videoDurationSeconds;
    }

    public static boolean setInstallCompleted(RewardVideoView view, boolean value) {
        view.isInstallCompleted = value;
        return value;
    }
}
