package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdButton;
import com.vivo.ad.model.AdButtonConfig;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRange2;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.bidding.status.AdStatusManager;
import com.vivo.mobilead.config.constant.SdkConstants;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.manager.FirstAdManager;
import com.vivo.mobilead.manager.SecondAdManager;
import com.vivo.mobilead.manager.ThirdAdManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeHelper;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.layout.AdViewController;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.base.widget.AdShowCallback;
import com.vivo.mobilead.unified.base.widget.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.clicks.BasicContextView;
import com.vivo.mobilead.unified.base.clicks.PlainContextView;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.widget.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.jsbridge.JsWebView;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdTimer;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ExposureScheduler;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * 激励视频广告展示和逻辑控制
 */
public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener,
        AdDownloadListener, AdLifecycleListener {

    public boolean closeRequested;
    private AdViewController adInfoWrapper;
    private boolean endCardShown;
    private boolean hasEndCardShown;
    private boolean endCardShown2;
    private AppDownloadView bottomLayout;
    public boolean completed;
    private boolean isCloseEnabled;
    private boolean isPageLoaded;
    private boolean finishing;
    private boolean isCountdownFinished;
    public boolean isEndPageVisible;
    public long startTime;
    public long clickTime;
    public boolean isEnded2;
    private String errorMessage;
    private AdTimer timer;
    /**
     * 媒体监听器
     */
    public MediaListener mediaListener;
    private boolean isReleased;
    /**
     * 激励广告监听器
     */
    public UnifiedVivoRewardVideoAdListener rewardListener;
    private int adType;
    private ViewBase guideView;
    public boolean hasCountdown;
    public int renderStyle;
    private AdDetailDialog adRequest;
    private long lastProgress;
    public boolean cardLoaded;
    private int adIndex2;
    private ViewBase adContainerView;
    private boolean isClicked;
    private AdEndCardView bannerView;
    private CommonWebView webView;
    private AdEndCardView landingVideoView;
    private boolean isEndedState;
    public boolean autoPlay2;
    private JsWebView playerController;
    private AdRange2 adContext;
    private int adType2;
    private int actionType;
    public AdData adData2;
    private ViewBase closeView;
    private int vibrateEnabled;
    public BackUrlInfo backUrlInfo;
    private ViewBase closeView2;
    public String positionId;
    private ViewBase bannerView2;
    public int adPosition;
    public PlayerControlView countdownPresenter;
    private ViewBase endCardRoot;
    private boolean downloading;
    private int skipSeconds;
    public int actionType2;
    private NativeImage imageView;
    private boolean isFullScreen;
    public String adToken;
    private boolean isPaused;
    public boolean dialogShowing;
    private boolean isVisible;
    private AdInteractionManager interactionManager;
    public AdStateImageView cardStyle;
    public boolean clickable;
    private boolean finished;
    private boolean errorShown;
    private boolean closed;
    private boolean finished2;
    private boolean dismissed;
    public volatile boolean isDestroyed;
    private boolean isLandscape;
    private boolean ended2;
    private int progressSeconds;
    private int autoCloseFlag;
    private int retryCount;
    private long lastClickTime;
    private Handler handler;
    private long pauseTime;
    private ViewBase bottomBarView;
    public boolean endCardEnabled;
    public CountdownViewController endCardHolder;
    private boolean adLoaded;
    private boolean destroyed;
    public long exposureTime;
    public int orientation;
    private boolean isLoadingDone;
    /**
     * 事件监听器
     */
    public AdActionListener actionListener;
    private final AdPlayController adFactory;
    private AdDetailDialog.DialogListener dialogListener;
    private final SafeRunnable delayRunnable;
    private AdModel3 adModel;
    private int clickCount;
    private boolean autoPlay;
    private AdViewCallback<AdData> viewCallback;
    public AdLayoutController layoutController;

    public static void onVideoFinished(RewardVideoView view) {
        view.onVideoFinished();
    }

    public static JsWebView getPlayerController(RewardVideoView view) {
        return view.playerController;
    }

    public static int getAdType(RewardVideoView view) {
        return view.adType;
    }

    private void onVideoFinished() {
        // Marks the ad as loaded before the end-card timer becomes clickable. The timer stays
        // unclickable until this runs.
        adLoaded = true;
        if (endCardHolder != null) {
            endCardHolder.setTimerClickable(true);
        }
    }

    public static int getVibrateEnabled(RewardVideoView view) {
        return view.vibrateEnabled;
    }

    private void onEndCardShown() {
        // The end-card logic needs both ad data and the ended flag. Without either, nothing is
        // registered and no timer is posted.
        if (adData2 == null || !isEnded2) {
            return;
        }
        // Only style 2 and styles 3 to 5 react here. Any other style code leaves the end card with
        // no progress report, no registration and no timer.
        switch (adData2.getNativeStyleCode()) {
            case 2:
                notifyPlayProgress(2);
                break;
            case 3:
            case 4:
            case 5:
                AdBaseConfig nativeStyleConfig = adData2.getNativeStyle();
                if (nativeStyleConfig instanceof AdButtonConfig) {
                    long showLimit = ((AdButtonConfig) nativeStyleConfig).getShowLimit();
                    // Registration with the broadcast dispatcher is keyed by ad id and happens
                    // even when showLimit is 0 or negative. Only the delayed runnable depends on a
                    // positive limit. A limit of 3 posts it after 3000 ms.
                    BroadcastDispatcher.getInstance().register(adData2.getAdId(), this);
                    if (showLimit > 0) {
                        // showLimit is in seconds
                        ThreadUtils2.postDelayed(delayRunnable, showLimit * 1000);
                    }
                }
                break;
        }
    }

    public static boolean wasDestroyed(RewardVideoView view) {
        return view.destroyed;
    }

    public static void resetState(RewardVideoView view) {
        view.resetState();
    }

    private void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(GONE);
        }
    }

    public static void releasePlayer(RewardVideoView view) {
        view.releasePlayer();
    }

    public static boolean isLandscape(RewardVideoView view) {
        return view.isLandscape;
    }

    public static boolean isPageLoaded(RewardVideoView view) {
        return view.isPageLoaded;
    }

    /**
     * Expects endCardHolder and layoutController to be set. Either signal alone allows a skip.
     */
    private boolean isReadyToSkip() {
        return endCardHolder.isTimerVisible() || layoutController.isSkipReady();
    }

    public static boolean isCountdownFinished(RewardVideoView view) {
        return view.isCountdownFinished;
    }

    public static int getActionType(RewardVideoView view) {
        return view.actionType;
    }

    private boolean isLandscapeOrientation() {
        // Returns false when the context, resources or configuration is missing, as well as in
        // portrait.
        return getContext() != null &&
                getContext().getResources() != null &&
                getContext().getResources().getConfiguration() != null &&
                getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean hasEnded2(RewardVideoView view) {
        return view.ended2;
    }

    public static Handler getAdHandler(RewardVideoView view) {
        return view.handler;
    }

    /**
     * Checks run in a fixed priority: error state, then full screen, then countdown, then the
     * default. In full screen, landscape always finishes the ad, and portrait finishes only when
     * destroyed. Any other orientation does nothing.
     */
    private void handleVideoState() {
        if (errorShown) {
            releasePlayer2();
        } else if (isFullScreen) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                finishAd();
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (!isDestroyed) {
                    onPlayFinish();
                } else {
                    finishAd();
                }
            }
        } else if (hasCountdown) {
            if (isDestroyed) {
                finishAd();
            } else {
                if (countdownPresenter != null) {
                    countdownPresenter.pause();
                }
                onPlayFinish();
            }
        } else {
            // Without a countdown, a destroyed view grants the reward directly. Otherwise the
            // play-finish path is taken for landscape, a shown end card or portrait, and the
            // reward is granted in every other case.
            if (isDestroyed) {
                grantReward();
                handleAdLoaded(adData2);
            } else {
                if (isLandscape || endCardShown || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (countdownPresenter != null) {
                        countdownPresenter.pause();
                    }
                    onPlayFinish();
                } else {
                    grantReward();
                    handleAdLoaded(adData2);
                }
            }
        }
    }

    private void onBackground() {
        if (playerController != null) {
            playerController.setActivityForeground(false);
        }
        updatePlayingState(adData2, false);
    }

    public static void refreshViews(RewardVideoView view) {
        view.refreshViews();
    }

    public static int getRetryCount(RewardVideoView view) {
        return view.retryCount;
    }

    private void onForeground() {
        if (playerController != null) {
            playerController.setActivityForeground(true);
        }
        updatePlayingState(adData2, true);
        // The bottom layout is refreshed on return to the foreground only after loading is done
        // and only for style codes 4 and 5.
        if (bottomLayout != null && isLoadingDone) {
            if (adData2 != null) {
                int styleCode = adData2.getNativeStyleCode();
                if (styleCode == 5 || styleCode == 4) {
                    bottomLayout.refresh(false, true);
                }
            }
        }
    }

    public static int getAutoCloseFlag(RewardVideoView view) {
        return view.autoCloseFlag;
    }

    private void pauseAll() {
        if (countdownPresenter != null) {
            countdownPresenter.pause();
        }
        if (layoutController != null) {
            layoutController.resumeVideo();
        }
    }

    public static long getLastClickTime(RewardVideoView view) {
        return view.lastClickTime;
    }

    private void setupJsVideoBridge() {
        if (!AdTextUtils.hasJsVideo(adData2)) {
            return;
        }
        int networkType = TimeUtils.getNetworkType(getContext());
        int allowedType = adData2.getCloseConfig().getNetworkType();
        // The JS video is built only when the current network type matches the configured one
        // exactly. On a mismatch, a play error is reported and no view is created.
        if (networkType != allowedType) {
            AdReporter3.reportPlayError(adData2, positionId, 3, 2);
            return;
        }
        boolean reportEnabled = adData2.getConfig() != null && adData2.getConfig().isReportEnabled();
        if (adContainerView != null && adData2 != null && adData2
                .getDynamicConfig() != null
                && adModel.getVafContext() != null) {
            landingVideoView = (AdEndCardView) new AdEndCardView.Builder().setStyle(2)
                    .setReportEnabled(reportEnabled).build(adModel.getVafContext(), adContainerView.getViewCache());
            if (adModel != null && adModel.getVafContext() != null && adModel.getVafContext().getViewManager() != null
                    && adModel.getVafContext().getViewManager().getViewFactory() != null) {
                if (adContainerView instanceof Layout) {
                    Layout.Params originParams = ((Layout) adContainerView)
                            .generateParams(adModel.getVafContext().getViewManager().getViewFactory());
                    // -1 on both axes is the same value Android uses for MATCH_PARENT, so the
                    // landing video fills its container.
                    originParams.mLayoutWidth = -1;
                    originParams.mLayoutHeight = -1;
                    landingVideoView.setComLayoutParams(originParams);
                    ((Layout) adContainerView).addView(landingVideoView);
                    landingVideoView.setVisibility(VISIBLE);
                    // playerController is assigned only when the container is a Layout. Otherwise
                    // it keeps its previous value, and every later use checks it for null.
                    playerController = landingVideoView.getJsWebView();
                    playerController.loadAd(adData2, this, positionId);
                    // The ad status is set to 1 only after the view is attached and loading has
                    // started.
                    adData2.setAdStatus(1);
                    playerController.setJSVideoBridge(new JsWebView.VideoControl() {
                        @Override
                        public void play() {
                            setEndedState(RewardVideoView.this, true);
                            startPlayback(RewardVideoView.this);
                        }

                        @Override
                        public void seek(int position) {
                            if (getSkipSeconds(RewardVideoView.this) == 0) {
                                setSkipSeconds(RewardVideoView.this, position);
                                // Only the first seek is applied, because skipSeconds stops being
                                // 0 once set. Elapsed time is cut by the skip and floored at 0:
                                // with 30 elapsed and a seek to 10, skipSeconds becomes 10 and
                                // elapsed becomes 20. A seek to 0 leaves skipSeconds at 0, so a
                                // later seek is still accepted.
                                setElapsedSeconds(RewardVideoView.this, Math.max(0,
                                        getElapsedSeconds(RewardVideoView.this) - getSkipSeconds(RewardVideoView.this)));
                                PlayerControlView presenter = RewardVideoView.this.countdownPresenter;
                                if (presenter != null) {
                                    int total = presenter.getCurrentPosition();
                                    // The presenter position is divided by 1000 and compared with
                                    // the elapsed count. A position of 25000 gives 25, which is at
                                    // least 20, so progress stage 1 is reported.
                                    if (total / 1000 >= getElapsedSeconds(RewardVideoView.this)) {
                                        RewardVideoView.this.notifyPlayProgress(1);
                                    }
                                    // The countdown text is refreshed only while the view is not
                                    // destroyed. The progress notification above is sent either
                                    // way.
                                    if (!RewardVideoView.this.isDestroyed) {
                                        RewardVideoView.this.updateCountDown((long) total);
                                    }
                                }
                            }
                        }

                        @Override
                        public void pause() {
                            setEndedState(RewardVideoView.this, false);
                            checkCompletionStatus(RewardVideoView.this);
                        }

                        @Override
                        public void release() {
                            RewardVideoView.this.onClose();
                        }
                    });
                    playerController.setOnAdsConvertListener(new JsWebView.ConvertListener() {
                        @Override
                        public void onConvert(final boolean convert) {
                            // The convert callback is re-posted through ThreadUtils2, so the
                            // listener is called from the posted runnable rather than inside the
                            // bridge callback. The convert flag is captured as final for that
                            // runnable.
                            ThreadUtils2.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (actionListener != null) {
                                        // A conversion builds a basic view with container type 2
                                        // and passes 3 once playback has ended. Otherwise it
                                        // builds a plain view with container type 1 and passes 4
                                        // once ended. Both pass 0 before the end.
                                        if (convert) {
                                            BasicContextView basicView =
                                                    new BasicContextView(getContext());
                                            AdModel adModelInfo = new AdModel().setView(basicView)
                                                    .setPositionX(getVibrateEnabled(RewardVideoView.this))
                                                    .setPositionY(getMaxProgress(RewardVideoView.this))
                                                    .setActionSource(2003)
                                                    .setContainerType(2)
                                                    .setClickType(AdModel2.ClickType.CONVERT)
                                                    .setFromJs(true);
                                            actionListener
                                                    .onBasicClick(basicView, adModelInfo, isEnded2 ? 3 : 0);
                                        } else {
                                            PlainContextView plainView =
                                                    new PlainContextView(getContext());
                                            AdModel adModelInfo = new AdModel().setView(plainView)
                                                    .setPositionX(getVibrateEnabled(RewardVideoView.this))
                                                    .setPositionY(getMaxProgress(RewardVideoView.this))
                                                    .setActionSource(2003)
                                                    .setContainerType(1)
                                                    .setClickType(AdModel2.ClickType.CONVERT)
                                                    .setFromJs(true);
                                            actionListener
                                                    .onPlainClick(plainView, adModelInfo, isEnded2 ? 4 : 0);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    playerController.setInteractionListener(new AdClickListener() {
                        @Override
                        public void onInteraction(AdModel model) {
                            if (actionListener != null && model != null) {
                                // Any touch coordinates on the incoming model are overwritten with
                                // -999 on both axes. The container and click type are forced
                                // before forwarding.
                                model.setPositionX(-999)
                                        .setPositionY(-999)
                                        .setContainerType(1)
                                        .setClickType(AdModel2.ClickType.INTERACTION);
                                actionListener.onInteraction(model);
                            }
                        }

                        // Plain view clicks from the JS view are ignored. Only interactions are
                        // forwarded.
                        @Override
                        public void onViewClick(View view, AdModel model) {
                        }
                    });
                }
            }
        }
    }

    public static int getProgressSeconds(RewardVideoView view) {
        return view.progressSeconds;
    }

    private void setupEndCardWebView() {
        // The end-card web view is created only after the card is loaded and the container and
        // dynamic config exist. Otherwise no web view is created.
        if (adContainerView != null && adData2 != null && adData2
                .getDynamicConfig() != null && cardLoaded
                && adModel.getVafContext() != null) {
            bannerView = (AdEndCardView) new AdEndCardView.Builder()
                    .setStyle(1).build(adModel.getVafContext(),
                            adContainerView.getViewCache());
            webView = bannerView
                    .createWebView(adData2, positionId, adData2.getDynamicConfig().getUrl(), adFactory, 1,
                            adModel.getVafContext());
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength) {
                    // The last argument is 1 when the web view reports no click before the
                    // download started, and 0 otherwise.
                    AdReporter3.reportDownloadStart(adData2, positionId,
                            !getWebView(RewardVideoView.this).isClick() ? 1 : 0);
                }
            });
            webView.setWebCallBack(adFactory);
            if (adModel.getVafContext() != null && adModel.getVafContext().getViewManager() != null
                    && adModel.getVafContext().getViewManager().getViewFactory() != null) {
                if (adContainerView instanceof Layout) {
                    Layout.Params originParams = ((Layout) adContainerView)
                            .generateParams(adModel.getVafContext().getViewManager().getViewFactory());
                    originParams.mLayoutWidth = -1;
                    originParams.mLayoutHeight = -1;
                    bannerView.setComLayoutParams(originParams);
                    ((Layout) adContainerView).addView(bannerView);
                    // The container is made visible and the ad status is set only when the card is
                    // actually attached to a Layout.
                    adContainerView.setVisibility(VISIBLE);
                    adData2.setAdStatus(1);
                }
            }
        }
    }

    public static int getAdType2(RewardVideoView view) {
        return view.adType2;
    }

    public static int getAdIndex2(RewardVideoView view) {
        return view.adIndex2;
    }

    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            // The field is cleared after cancel, so a second call does nothing.
            timer = null;
        }
    }

    public static boolean isClicked(RewardVideoView view) {
        return view.isClicked;
    }

    private void releaseAll() {
        // The status manager is reset only once per release, because the flag is cleared here. The
        // timer is released on every call.
        if (isReleased) {
            AdStatusManager.getInstance().reset();
            isReleased = false;
        }
        releaseTimer();
    }

    public static boolean isCloseEnabled(RewardVideoView view) {
        return view.isCloseEnabled;
    }

    public static ViewBase getAdContainerView(RewardVideoView view) {
        return view.adContainerView;
    }

    private void hideGuideView() {
        if (guideView != null) {
            // VirtualView visibility: 2 hides the view
            guideView.setVisibility(2);
        }
        // The interaction manager is stopped and the visible flag cleared even when there is no
        // guide view.
        if (interactionManager != null) {
            interactionManager.stop();
        }
        isVisible = false;
    }

    public static AdEndCardView getBannerView(RewardVideoView view) {
        return view.bannerView;
    }

    private void removeCloseView() {
        if (adInfoWrapper != null) {
            View adView = adInfoWrapper.getNativeView();
            if (adView instanceof AdNetworkHelper) {
                AdNetworkHelper helper = (AdNetworkHelper) adView;
                // Only a helper of scene type 5 is paused, stopped, hidden and detached. Other
                // native views are left in place.
                if (helper.getSceneType() == 5) {
                    adInfoWrapper.setPaused(true);
                    helper.cancelAnimation();
                    helper.setVisibility(GONE);
                    ViewParent parent = helper.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(helper);
                    }
                }
            }
        }
    }

    public static AdModel3 getAdModel(RewardVideoView view) {
        return view.adModel;
    }

    private void reportAdShow() {
        final AdButton activeButton = getActiveButton();
        AdConfig adConfig = this.adData2.getConfig();
        AdReporter3.reportShowStart(this.adData2, this.positionId, adToken,
                String.valueOf(SdkConstants.AD_TYPE), 1, errorMessage);
        if (adConfig != null && adConfig.getExposureDelay() != 0) {
            // The delayed report fires 100 ms before the configured delay, floored at 0. A delay
            // of 500 gives 400. A delay of 80 gives 0, which reports on the next run of the
            // scheduler.
            long exposureDelay = adConfig.getExposureDelay();
            long delay;
            // the exposure report is sent slightly before the configured delay
            if (exposureDelay == 0L || (delay = exposureDelay - 100L) <= 0L) {
                delay = 0L;
            }
            // One timestamp is taken here and reused for the view tag, the show time, the render
            // time and the callback, so all four always agree.
            setTag(538120228, Long.valueOf(exposureTime = System.currentTimeMillis()));
            this.adData2.setShowTime(exposureTime);
            this.adData2.setRenderTime(exposureTime);
            AdViewCallback<AdData> callback = viewCallback;
            if (callback instanceof AdShowCallback) {
                ((AdShowCallback) callback).setShowTime(exposureTime);
            }
            // The delayed path reads the ad context and the view location when the runnable runs,
            // not when it is scheduled. Values that change during the delay are reported as they
            // are at that later time.
            ExposureScheduler.getInstance().schedule(exposureTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter3.reportShow(adData2, activeButton, -1, positionId, adToken,
                            String.valueOf(SdkConstants.AD_TYPE), 1, renderStyle,
                            getAdContext(RewardVideoView.this), -1,
                            Base64DecryptUtils.decrypt(new byte[]{106, 81, 61, 61, 10}, 185),
                            RewardVideoView.this.getVisibility());
                    int[] location = ViewLocationUtil.getLocation(RewardVideoView.this);
                    ExposureReporter.report(adData2, AdModel2.ReportType.SHOW, location[0], location[1],
                            location[2], location[3], positionId, null);
                }
            }, delay, this.adData2);
        } else {
            AdReporter3.reportShow(this.adData2, activeButton, -1, this.positionId, adToken,
                    String.valueOf(SdkConstants.AD_TYPE), 1, renderStyle, this.adContext, -1,
                    HexDecryptUtils.decrypt(new byte[]{73}, 125), getVisibility());
            int[] location = ViewLocationUtil.getLocation(this);
            ExposureReporter.report(this.adData2, AdModel2.ReportType.SHOW, location[0], location[1],
                    location[2], location[3], this.positionId, null);
        }
        NativeHelper.onShow();
        AdReporter3.reportViewProperty(this.adData2, ViewPropertyUtil.getProperties(this),
                SdkConstants.AD_TYPE.intValue());
    }

    public static boolean isDownloading(RewardVideoView view) {
        return view.downloading;
    }

    /**
     * Returns the stored value so the assignment can be used inside an expression.
     */
    public static long setLastProgress(RewardVideoView view, long progress) {
        view.lastProgress = progress;
        return progress;
    }

    public static NativeImage getImageView(RewardVideoView view) {
        return view.imageView;
    }

    private AdModel2.AdViewModel resolveViewModel(AdModel model, AdData data) {
        AdModel2.AdViewModel viewModel = null;
        if (model == null || data == null) {
            return viewModel;
        }
        // The categories are checked in order, so an action the first manager accepts never
        // reaches the second or third. The method returns null when either argument is null or no
        // category matches.
        if (FirstAdManager.getInstance().accepts(model.getActionSource())) {
            FirstAdManager.getInstance().add(data);
            viewModel = AdModel2.AdViewModel.FIRST;
            // The close view is removed whenever the first manager does not report containing the
            // data right after it was added.
            if (!FirstAdManager.getInstance().contains(data)) {
                removeCloseView();
            }
        } else if (model.isSecondaryAction()) {
            viewModel = AdModel2.AdViewModel.SECOND;
            SecondAdManager.getInstance().add(data);
        } else if (model.isTertiaryAction()) {
            viewModel = AdModel2.AdViewModel.THIRD;
            ThirdAdManager.getInstance().add(data);
        }
        return viewModel;
    }

    public static AppDownloadView setBottomLayout(RewardVideoView view, AppDownloadView layout) {
        view.bottomLayout = layout;
        return layout;
    }
}
