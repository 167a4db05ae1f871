package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdClickAreas;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.ad.view.AdClickView;
import com.vivo.ad.view.dialog.DialogStateListener;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.google.android.exoplayer3.exception.BaseException;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.manager.config.AdConfig;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickTrigger;
import com.vivo.mobilead.model.constant.MonitorEvent;
import com.vivo.mobilead.player.VideoPlayListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.InteractionCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import com.vivo.mobilead.unified.base.rewardvideo.RewardAdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.RewardViewFactory;
import com.vivo.mobilead.unified.base.rewardvideo.click.AdClickListener;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.rewardvideo.loader.AdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.trigger.SlideTriggerView;
import com.vivo.mobilead.unified.base.rewardvideo.trigger.TapTriggerView;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.jsbridge.JsWebView;
import com.vivo.mobilead.unified.base.utils.ActivityUtil;
import com.vivo.mobilead.unified.base.view.AdRenderView;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdClickableView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdMonitorReporter;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import java.util.List;
import org.json.JSONException;

public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener, AdDownloadListener,
        AdLifecycleListener {
    public boolean videoCompleted;
    private boolean renderFinished;
    private boolean pausedByUser;
    private boolean adClosed;
    public boolean dialogShowing;
    private boolean muted;
    public boolean clickReported;
    public long currentPosition;
    public long videoDuration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public int showType;
    private long lastCheckTime;
    public boolean rewardReached;
    private boolean endCardShown;
    public boolean rewardEnabled;
    private ViewBase closeView;
    public ViewBase videoView;
    private AdEndCardView landingVideoView;
    private AdEndCardView bannerView;
    private boolean closing;
    public boolean fullScreen;
    private JsWebView playerController;
    public boolean allAreaClickable;
    private AdLayoutConfig layoutConfig;
    public AdItem adData2;
    private ViewBase skipView;
    public BackUrlInfo backUrlInfo;
    private ViewBase muteView;
    public String positionId;
    public int actionType;
    public PlayerControlView playerView;
    private boolean paused;
    private int clickCount;
    public int adPosition;
    private boolean rewardDelivered;
    public String adToken;
    public boolean skipCountdown;
    public AdCardView rewardCardView;
    private AdInteractionManager dataLoader2;
    public AdStateImageView cardStyle;
    private boolean started;
    private boolean prepared;
    public boolean closed;
    private boolean hasPlayed;
    private boolean errorReported;
    private boolean loaded;
    public volatile boolean rewarded;
    private boolean videoError;
    private boolean loadTimeout;
    private int retryCount;
    private int checkInterval;
    private int progressCount;
    private long lastProgress;
    private Handler handler;
    private long playStartTime;
    private boolean endCardLoaded;
    private ViewBase endCardView;
    public boolean autoPlay;
    public CountdownViewController endCardHolder;
    private boolean rewardShown;
    private boolean canShowDialog;
    private AdRenderView renderView;
    private boolean hasClosed;
    private int closeTime;
    private boolean skipped;
    private boolean skipReported;
    private boolean firstShow;
    public long showStartTime;
    public int playMode;
    private boolean downloading;
    private boolean installed;
    private int totalDuration;
    private volatile long lastFrameTime;
    private boolean canClick;
    private boolean jumped;
    private int jumpCount;
    private boolean needReport;
    private DialogInterface.OnDismissListener closeDialogDismissListener;
    public AdActionListener actionListener;
    private JumpUtil.OnJumpListener jumpListener;
    private final ADWidgetClickListener widgetClickListener;
    private DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;
    public VideoPlayListener videoPlayListener;
    private final InteractionCallback interactionCallback;
    private DialogStateListener dialogStateListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private final SafeRunnable delayRunnable;
    public final AdDownloadListener broadcastListener;
    private Context context;
    private AdModel3 adData;
    private int adType;
    private boolean isType45;
    private RewardViewFactory viewFactory;
    private AdViewCallback<AdItem> dataLoader;
    public AdLayoutController cardController;

    public RewardVideoView(Context context, AdModel3 adData, int adType) {
        super(context);
        started = false;
        prepared = false;
        closed = false;
        hasPlayed = false;
        errorReported = false;
        loaded = false;
        rewarded = false;
        videoError = false;
        loadTimeout = false;
        retryCount = 80;
        checkInterval = 5;
        progressCount = 0;
        lastProgress = 0L;
        handler = new Handler(Looper.getMainLooper());
        playStartTime = 0L;
        endCardLoaded = false;
        endCardView = null;
        autoPlay = true;
        endCardHolder = new CountdownViewController();
        rewardShown = false;
        canShowDialog = true;
        renderView = null;
        hasClosed = false;
        closeTime = 6;
        skipped = false;
        skipReported = false;
        firstShow = true;
        showStartTime = 0L;
        playMode = 0;
        downloading = false;
        installed = false;
        totalDuration = 30;
        lastFrameTime = 0L;
        canClick = true;
        jumped = false;
        jumpCount = 0;
        needReport = true;
        closeDialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (RewardVideoView.getSoundView(RewardVideoView.this) != null) {
                    Drawable drawable = BitmapUtils.getDrawable(RewardVideoView.this.baseContext,
                            Base64DecryptUtils.decrypt(new byte[]{}, 60));
                    RewardVideoView.getSoundView(RewardVideoView.this).setImageDrawable(drawable, true);
                }
                RewardVideoView.this.dismissListener.onDismiss(dialog);
            }
        };
        actionListener = new AdActionListener() {
            @Override
            public void onVideoLoaded() {}

            @Override
            public void onVideoPrepared(int type) {}

            @Override
            public void onVideoError(int what, int extra, String message) {}

            @Override
            public void onVideoProgress(long position, long duration) {}

            @Override
            public void onAutoClick(View view, AdModel model) {
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pausePlay();
                }
                model.setClickSource(1).setClickArea(1).setClickX(0.0).setClickY(0.0);
                RewardVideoView.reportClick(RewardVideoView.this, view, model, true, 2,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            @Override
            public void onAreaClick(View view, AdModel model, int area) {
                if (!model.isValidClick() && !model.isAreaClick() && !RewardVideoView.this.allAreaClickable) {
                    return;
                }
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pausePlay();
                }
                if (!model.recorded) {
                    RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                }
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
                AdItem item = RewardVideoView.this.adData2;
                if (item != null) {
                    int style = item.getAdStyle();
                    if (style >= 2 && style <= 5) {
                        RewardVideoView.handleClickType(RewardVideoView.this, area);
                    }
                }
                AdClickTracker.onClick(RewardVideoView.this.adData2);
                model.setClickSource(1).setClickType(1);
                RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            @Override
            public void onScreenClick(AdModel model) {
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pausePlay();
                }
                RewardVideoView.onAdClicked(RewardVideoView.this);
                model.setClickSource(1).setClickArea(3).setDownX(RewardVideoView.getDownX(RewardVideoView.this))
                        .setDownY(RewardVideoView.getDownY(RewardVideoView.this))
                        .setUpX(RewardVideoView.getUpX(RewardVideoView.this))
                        .setUpY(RewardVideoView.getUpY(RewardVideoView.this));
                RewardVideoView.reportClick(RewardVideoView.this, null, model, false, 1,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            @Override
            public void onVideoReset() {}

            @Override
            public void onJumpClick(View view, AdModel model) {
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pausePlay();
                }
                RewardVideoView.onAdClicked(RewardVideoView.this);
                RewardVideoView.this.adData2.markClicked();
                model.setClickSource(1);
                RewardVideoView.this.reportClickEvent(view, model, false,
                        HexDecryptUtils.decrypt(new byte[]{}, 68), -2);
                Context viewContext = RewardVideoView.this.getContext();
                JumpUtil.jump(model, viewContext, RewardVideoView.this.adData2,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            @Override
            public void onActionClick(View view, AdModel model, int area) {
                if (!model.recorded) {
                    RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                }
                RewardVideoView.handleClickType(RewardVideoView.this, area);
                RewardVideoView.this.pausePlay();
                if (area == 503) {
                    model.setClickSource(4).setClickArea(2);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                } else if (area == 538181924) {
                    model.setClickSource(1).setClickArea(2);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                    if (!RewardVideoView.isAppOpened(RewardVideoView.this)) {
                        if (RewardVideoView.this.playerView != null && RewardVideoView.isPlaying(RewardVideoView.this)) {
                            RewardVideoView.this.playerView.setKeepPlaying(false);
                        }
                    }
                } else {
                    model.setClickSource(1).setClickArea(2);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                }
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onSkipClick() {}

            @Override
            public void onLandingClick(View view, AdModel model) {
                ClickTrigger trigger;
                boolean clickable;
                if (!RewardVideoView.this.rewardReached && (trigger = model.trigger) != ClickTrigger.BUTTON
                        && trigger != ClickTrigger.END_CARD && !AdClickAreas.isValidArea(model.areaType)
                        && !RewardVideoView.canJump(RewardVideoView.this, RewardVideoView.this.adData2, model)) {
                    clickable = false;
                } else {
                    clickable = true;
                }
                if (RewardVideoView.this.rewardListener != null && clickable) {
                    if (!model.recorded) {
                        RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                    }
                    if (RewardVideoView.this.playMode == 1) {
                        RewardVideoView.this.pausePlay();
                    }
                    RewardVideoView.onAdClicked(RewardVideoView.this);
                    AdClickUtil.register(RewardVideoView.this.adData2, RewardVideoView.this.broadcastListener);
                    model.setPositionId(RewardVideoView.this.positionId).setToken(RewardVideoView.this.adToken)
                            .setBackUrlInfo(RewardVideoView.this.backUrlInfo).setClickMode(1)
                            .setActionType(RewardVideoView.this.actionType).setAutoJump(false);
                    RewardVideoView.this.adData2.markClicked();
                    RewardVideoView.this.rewardListener.onAdClick();
                    model.setDownX(RewardVideoView.getRawDownX(RewardVideoView.this))
                            .setDownY(RewardVideoView.getRawDownY(RewardVideoView.this))
                            .setUpX(RewardVideoView.getRawUpX(RewardVideoView.this))
                            .setUpY(RewardVideoView.getRawUpY(RewardVideoView.this))
                            .setClickSource(1).setClickType(3);
                    RewardVideoView.this.reportClickEvent(view, model, false,
                            RewardVideoView.isEndCardClick(RewardVideoView.this)
                                    ? Base64DecryptUtils.decrypt(new byte[]{}, 13)
                                    : Base64DecryptUtils.decrypt(new byte[]{}, 91), -2);
                    Context viewContext = RewardVideoView.this.getContext();
                    JumpUtil.jump(model, viewContext, RewardVideoView.this.adData2,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                }
            }

            @Override
            public void onDeepLinkClick(View view, AdModel model, int area) {
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pausePlay();
                }
                RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                if (area == 503) {
                    model.setClickSource(4).setClickArea(1);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                    if (RewardVideoView.this.playMode == 0) {
                        RewardVideoView.this.triggerReward(2);
                    }
                } else {
                    model.setClickSource(4).setClickArea(2);
                    RewardVideoView.reportClickOnly(RewardVideoView.this, view, model);
                }
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onCloseClick() {
                if (RewardVideoView.this.playMode == 0) {
                    RewardVideoView.closeAd(RewardVideoView.this);
                }
                if (RewardVideoView.this.playMode == 1) {
                    if (!RewardVideoView.this.rewarded) {
                        RewardVideoView.this.showExitConfirmDialog();
                    } else {
                        RewardVideoView.closeAd(RewardVideoView.this);
                    }
                }
            }

            @Override
            public void onOpenAppClick(View view, AdModel model, int area) {
                AdClickTracker.onOpen(RewardVideoView.this.adData2);
                model.setClickSource(4).setClickArea(1);
                if (area == 505) {
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                    RewardVideoView.this.triggerReward(2);
                } else {
                    RewardVideoView.reportClickOnly(RewardVideoView.this, view, model);
                }
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onResumeRequest() {
                RewardVideoView.resumeVideo(RewardVideoView.this);
            }

            @Override
            public void onReplay() {}

            @Override
            public void onDialogDismiss() {
                RewardVideoView.this.dialogShowing = false;
                RewardVideoView.resumeVideo(RewardVideoView.this);
            }

            @Override
            public void onDialogShow() {
                RewardVideoView.this.dialogShowing = true;
                RewardVideoView.pauseVideo(RewardVideoView.this);
            }

            @Override
            public void onMuteClick() {}

            @Override
            public void onVideoCompletion() {}

            @Override
            public void onVideoPause() {}

            @Override
            public void onVideoResume() {}

            @Override
            public void onVideoStart() {}
        };
        jumpListener = new JumpUtil.OnJumpListener() {
            @Override
            public void onJumpFinish(AdItem item) {
                if (RewardVideoView.isPlaying(RewardVideoView.this)) {
                    RewardVideoView.finishAfterJump(RewardVideoView.this, false, 1);
                } else {
                    RewardVideoView.showEndCard(RewardVideoView.this, false, 1);
                }
            }

            @Override
            public boolean onJumpIntercept(AdItem item) {
                if (RewardVideoView.isPlaying(RewardVideoView.this)) {
                    RewardVideoView.finishAfterJump(RewardVideoView.this, false, 1);
                    return true;
                }
                if (item.isDownloadAd()) {
                    RewardVideoView.setJumped(RewardVideoView.this, true);
                    RewardVideoView.showEndCard(RewardVideoView.this, false, 1);
                    return true;
                }
                AdAppInfo appInfo = item.getAppInfo();
                if (RewardVideoView.isPlaying(RewardVideoView.this) && appInfo != null && appInfo.getInstallMode() == 1) {
                    RewardVideoView.finishAfterJump(RewardVideoView.this, false, 1);
                    return true;
                }
                if (appInfo != null && appInfo.getInstallMode() == 1 && item.isDownloadAd()
                        && !CommonHelper.isAppInstalled(RewardVideoView.getHostContext(RewardVideoView.this),
                        appInfo.getPackageName())) {
                    RewardVideoView.setJumped(RewardVideoView.this, true);
                    RewardVideoView.showEndCard(RewardVideoView.this, false, 1);
                    return true;
                }
                return false;
            }
        };
        widgetClickListener = new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel model) {
                if (RewardVideoView.this.actionListener != null && RewardVideoView.this.adData2 != null && model != null
                        && (view instanceof AdClickView || view instanceof AdClickableView)) {
                    model.setClickX(0.0).setClickY(0.0);
                    RewardVideoView.this.actionListener.onLandingClick(view, model);
                }
            }
        };
        showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RewardVideoView.this.pauseForDialog();
                if (RewardVideoView.needReportDialog(RewardVideoView.this)) {
                    AdItem item = RewardVideoView.this.adData2;
                    if (item != null && item.getAdConfig() != null) {
                        int dialogType = RewardVideoView.this.adData2.getAdConfig().getDialogType();
                        AdItem current = RewardVideoView.this.adData2;
                        AdReporter.reportDialogShow(1, dialogType, current, RewardVideoView.this.positionId,
                                current.getRequestId(), String.valueOf(AdConfig.mediaType), 1);
                    }
                    RewardVideoView.setNeedReportDialog(RewardVideoView.this, false);
                }
            }
        };
        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardVideoView.this.resumeAfterDialog();
            }
        };
        videoPlayListener = new VideoPlayListener() {
            public boolean delayScheduled = false;
            public Runnable hideLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    RewardVideoView.hideLoading(RewardVideoView.this);
                }
            };

            @Override
            public void onVideoLoaded() throws JSONException {
                if (!RewardVideoView.isLoadReported(RewardVideoView.this)) {
                    RewardVideoView.setLoadReported(RewardVideoView.this, true);
                    PlayerControlView player = RewardVideoView.this.playerView;
                    long duration = player == null ? 0L : player.getDuration();
                    AdReporter.reportVideoLoaded(RewardVideoView.this.adData2, RewardVideoView.this.positionId,
                            RewardVideoView.this.adToken, String.valueOf(AdConfig.mediaType), duration,
                            RewardVideoView.getLoadCost(RewardVideoView.this));
                }
            }

            @Override
            public void onVideoPrepared(int type) {
                PlayerControlView player = RewardVideoView.this.playerView;
                if (player != null && type != 0) {
                    if (RewardVideoView.canAutoPlay(RewardVideoView.this)) {
                        player.play();
                    } else {
                        RewardVideoView.setPlayPending(RewardVideoView.this, true);
                    }
                }
            }

            @Override
            public void onVideoError(final int what, int extra, String message) {
                RewardVideoView.setRewardProgressReached(RewardVideoView.this, true);
                RewardVideoView.setVideoError(RewardVideoView.this, true);
                RewardVideoView.hideLoading(RewardVideoView.this);
                RewardVideoView.this.cancelTimers();
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoError(new VivoAdError(ErrorCodeUtils.getVideoErrorCode(what), message));
                }
                PlayerControlView player = RewardVideoView.this.playerView;
                if (player != null) {
                    RewardVideoView.this.currentPosition = player.getCurrentPosition();
                }
                if (!NetworkUtils.isNetworkAvailable(RewardVideoView.this.getContext())) {
                    RewardVideoView.setPlayPending(RewardVideoView.this, true);
                }
                List<Long> bufferRecords = null;
                PlayerControlView currentPlayer = RewardVideoView.this.playerView;
                if (currentPlayer != null) {
                    bufferRecords = currentPlayer.getBufferRecords();
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoError(what, extra, message);
                }
                AdReporter.reportVideoError(RewardVideoView.this.adData2, 1, RewardVideoView.this.positionId,
                        RewardVideoView.this.adToken, bufferRecords);
                RewardVideoView.recordState(RewardVideoView.this, Base64DecryptUtils.decrypt(new byte[]{}, 72));
                RewardVideoView.this.showEndPage();
                RewardVideoView.getMainHandler(RewardVideoView.this).post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        boolean renderException = BaseException.isRenderException(what);
                        if (renderException) {
                            if (!RewardVideoView.this.rewarded) {
                                RewardVideoView.this.rewarded = true;
                                UnifiedVivoRewardVideoAdListener rewardCallback = RewardVideoView.this.rewardListener;
                                if (rewardCallback != null) {
                                    rewardCallback.onRewardVerify();
                                }
                                AdReporter.reportReward(RewardVideoView.this.adData2, RewardVideoView.this.positionId, -1,
                                        RewardVideoView.hasClickReward(RewardVideoView.this)
                                                || RewardVideoView.hasInstallReward(RewardVideoView.this));
                            }
                        } else {
                            if (RewardVideoView.isRewardTimeReached(RewardVideoView.this) && !RewardVideoView.this.rewarded) {
                                RewardVideoView.this.rewarded = true;
                                UnifiedVivoRewardVideoAdListener rewardCallback = RewardVideoView.this.rewardListener;
                                if (rewardCallback != null) {
                                    rewardCallback.onRewardVerify();
                                }
                                AdReporter.reportReward(RewardVideoView.this.adData2, RewardVideoView.this.positionId, -1,
                                        RewardVideoView.hasClickReward(RewardVideoView.this)
                                                || RewardVideoView.hasInstallReward(RewardVideoView.this));
                            }
                            Toast.makeText(RewardVideoView.getHostContext(RewardVideoView.this),
                                    HexDecryptUtils.decrypt(new byte[]{}, 243), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onVideoProgress(long position, long duration) {
                RewardVideoView.this.currentPosition = position;
                RewardVideoView.this.videoDuration = duration;
                if (duration - position <= 500L) {
                    RewardVideoView.onNearCompletion(RewardVideoView.this);
                    if (!delayScheduled) {
                        delayScheduled = true;
                        RewardVideoView.this.postDelayed(hideLoadingRunnable, 500L);
                    }
                }
                RewardVideoView.addProgressCount(RewardVideoView.this, 1);
                if (RewardVideoView.getProgressCount(RewardVideoView.this)
                        % RewardVideoView.getCheckInterval(RewardVideoView.this) == 0) {
                    // Position has barely moved since the last check: the playback is stuck.
                    if (Math.abs(RewardVideoView.getLastCheckPosition(RewardVideoView.this) - position) < 1000L) {
                        RewardVideoView.this.stopPlayback();
                        MediaListener listener = RewardVideoView.this.mediaListener;
                        if (listener != null) {
                            listener.onVideoError(new VivoAdError(40221,
                                    HexDecryptUtils.decrypt(new byte[]{}, 11)));
                        }
                        PlayerControlView player = RewardVideoView.this.playerView;
                        if (player != null) {
                            player.release();
                        }
                        RewardVideoView.setVideoStuck(RewardVideoView.this, true);
                        RewardVideoView.setFinished(RewardVideoView.this, true);
                        RewardVideoView.onVideoStuck(RewardVideoView.this, RewardVideoView.this.adData2);
                        return;
                    }
                    RewardVideoView.setLastCheckPosition(RewardVideoView.this, position);
                }
                long seconds = position / 1000L;
                if (seconds >= RewardVideoView.getRewardSeconds(RewardVideoView.this)) {
                    RewardVideoView.this.triggerReward(1);
                }
                RewardVideoView.this.updateProgress(position);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 96) + seconds
                        + Base64DecryptUtils.decrypt(new byte[]{}, 135) + RewardVideoView.getRewardSeconds(RewardVideoView.this);
                VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 168), message);
                if (!RewardVideoView.isRewardProgressReached(RewardVideoView.this)
                        && (float) (1000L + position) / duration > RewardVideoView.getRewardPercent(RewardVideoView.this) / 100.0F) {
                    RewardVideoView.setRewardProgressReached(RewardVideoView.this, true);
                    if (RewardVideoView.this.rewarded) {
                        if (RewardVideoView.this.playMode == 0) {
                            CountdownViewController controller = RewardVideoView.this.endCardHolder;
                            if (controller != null) {
                                controller.onRewardComplete();
                            }
                        }
                    } else {
                        RewardVideoView.this.endCardHolder.onProgressReached();
                    }
                }
                if (RewardVideoView.this.rewardEnabled && seconds >= RewardVideoView.getRewardTriggerSeconds(RewardVideoView.this)) {
                    if (!RewardVideoView.this.rewardReached) {
                        if (RewardVideoView.canGrantReward(RewardVideoView.this)) {
                            RewardVideoView.this.rewardReached = true;
                            if (RewardVideoView.shouldPauseForInteraction(RewardVideoView.this)) {
                                if (RewardVideoView.this.playerView != null) {
                                    RewardVideoView.pauseVideo(RewardVideoView.this);
                                    RewardVideoView.setPausedForInteraction(RewardVideoView.this, true);
                                }
                            }
                            AdCardView card = RewardVideoView.this.rewardCardView;
                            if (card != null) {
                                card.setRewarded(true);
                            }
                            if (RewardVideoView.getRewardTipView(RewardVideoView.this) != null) {
                                AdItem item = RewardVideoView.this.adData2;
                                if (item != null && item.getRewardTip() != null
                                        && RewardVideoView.getRewardIconView(RewardVideoView.this) != null) {
                                    RewardVideoView.getRewardTipView(RewardVideoView.this).setVisibility(1);
                                    RewardVideoView.getRewardIconView(RewardVideoView.this).setVisibility(1);
                                    if (RewardVideoView.this.endCardHolder != null && RewardVideoView.this.playerView != null
                                            && RewardVideoView.getEndCardLayout(RewardVideoView.this) != null
                                            && RewardVideoView.getEndCardLayout(RewardVideoView.this).getRootViewBase() != null
                                            && RewardVideoView.getEndCardLayout(RewardVideoView.this).getRootViewBase()
                                            .getDynamicCondition() != null) {
                                        RewardVideoView.setDynamicClickable(RewardVideoView.this,
                                                RewardVideoView.getEndCardLayout(RewardVideoView.this).getRootViewBase()
                                                        .getDynamicCondition().isClickable(RewardVideoView.this.playerView));
                                        if (RewardVideoView.isDynamicClickable(RewardVideoView.this)) {
                                            RewardVideoView.this.endCardHolder.showClickGuide();
                                        }
                                    }
                                }
                            }
                            if (RewardVideoView.shouldAutoClose(RewardVideoView.this)) {
                                RewardVideoView.autoClose(RewardVideoView.this);
                            }
                        } else {
                            AdReporter.reportRewardState(RewardVideoView.this.adData2, RewardVideoView.this.positionId, 2, 1);
                            RewardVideoView.refreshRewardState(RewardVideoView.this);
                        }
                    }
                }
                if (!RewardVideoView.isCountdownStopped(RewardVideoView.this)) {
                    RewardVideoView.updateCountdownView(RewardVideoView.this, position);
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoProgress(position, duration);
                }
                RewardVideoView.setPlayedSeconds(RewardVideoView.this, seconds);
                RewardVideoView.this.onPlayedSecondsChanged(seconds);
            }

            @Override
            public void onVideoReset() {
                RewardVideoView.resetState(RewardVideoView.this);
                RewardVideoView.this.updateProgress(0L);
                RewardVideoView.hideLoading(RewardVideoView.this);
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoReset();
                }
            }

            @Override
            public void onVideoCompletion() {
                RewardVideoView.setCompleted(RewardVideoView.this, true);
                RewardVideoView.this.videoCompleted = true;
                RewardVideoView.this.updateCountdown(0L);
                RewardVideoView.this.onPlayComplete();
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoCompletion();
                }
            }

            @Override
            public void onVideoPause() {
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoPause();
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoPlay();
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoResume();
                }
            }

            @Override
            public void onVideoStart() throws JSONException {
                RewardVideoView.setStartTime(RewardVideoView.this, System.currentTimeMillis());
                PlayerControlView player = RewardVideoView.this.playerView;
                if (player != null) {
                    player.onStarted();
                }
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoStart();
                    RewardVideoView.this.mediaListener.onVideoPlay();
                }
                if (RewardVideoView.getPrepareType(RewardVideoView.this) == 0) {
                    RewardVideoView.this.adShowTime = System.currentTimeMillis();
                    UnifiedVivoRewardVideoAdListener rewardCallback = RewardVideoView.this.rewardListener;
                    if (rewardCallback != null) {
                        rewardCallback.onAdShow();
                    }
                }
                if (RewardVideoView.getRewardSeconds(RewardVideoView.this) == 0) {
                    RewardVideoView.this.triggerReward(1);
                }
                RewardVideoView.reportStart(RewardVideoView.this, RewardVideoView.this.adData2);
                AdReporter.reportVideoStart(RewardVideoView.this.adData2, RewardVideoView.this.positionId,
                        RewardVideoView.this.adToken, String.valueOf(AdConfig.mediaType));
                if (!RewardVideoView.isStartReported(RewardVideoView.this)) {
                    RewardVideoView.setStartReported(RewardVideoView.this, true);
                    AdMonitorReporter.report(RewardVideoView.this.adData2, MonitorEvent.VIDEO_START,
                            RewardVideoView.this.positionId, null);
                }
                if (RewardVideoView.getPrepareType(RewardVideoView.this) == 2) {
                    RewardVideoView.startPlay(RewardVideoView.this);
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoStart();
                }
                if (!RewardVideoView.this.rewarded) {
                    if (!RewardVideoView.this.skipCountdown && RewardVideoView.this.playMode == 0) {
                        RewardVideoView.this.startCountdown();
                    }
                }
                RewardVideoView.afterVideoStart(RewardVideoView.this);
            }
        };
        interactionCallback = new InteractionCallback() {
            @Override
            public void onInteractionFinish() {
                if (RewardVideoView.shouldPauseForInteraction(RewardVideoView.this)) {
                    RewardVideoView.setPausedForInteraction(RewardVideoView.this, false);
                    RewardVideoView.resumeVideo(RewardVideoView.this);
                }
                RewardVideoView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        RewardVideoView.refreshRewardState(RewardVideoView.this);
                    }
                });
            }

            @Override
            public void onInteractionClick(final int type, final AdModel model) {
                RewardVideoView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (type == 1) {
                            SlideTriggerView triggerView =
                                    new SlideTriggerView(RewardVideoView.getHostContext(RewardVideoView.this));
                            model.setUpX(RewardVideoView.getRawUpX(RewardVideoView.this))
                                    .setUpY(RewardVideoView.getRawUpY(RewardVideoView.this))
                                    .setTriggerView(triggerView).setTrigger(ClickTrigger.INTERACTIVE).setInteractive(true);
                            RewardVideoView.reportInteractionClick(RewardVideoView.this,
                                    RewardVideoView.getInteractionView(RewardVideoView.this), model);
                        } else if (RewardVideoView.this.actionListener != null) {
                            TapTriggerView triggerView =
                                    new TapTriggerView(RewardVideoView.getHostContext(RewardVideoView.this));
                            model.setUpX(RewardVideoView.getRawUpX(RewardVideoView.this))
                                    .setUpY(RewardVideoView.getRawUpY(RewardVideoView.this))
                                    .setClickX(0.0).setClickY(0.0).setTriggerView(triggerView)
                                    .setTrigger(ClickTrigger.INTERACTIVE).setInteractive(true);
                            RewardVideoView.this.actionListener.onCardClick(
                                    RewardVideoView.getInteractionView(RewardVideoView.this), model);
                        }
                    }
                });
            }

            @Override
            public void onInteractionReady() {
                RewardVideoView.setInteractionReady(RewardVideoView.this, true);
            }

            @Override
            public void onProgressChanged(int progress) {}
        };
        dialogStateListener = new DialogStateListener() {
            @Override
            public void dismiss() {
                RewardVideoView.this.dialogShowing = false;
                RewardVideoView.this.resumeAfterDialog();
            }

            @Override
            public void onShow() {
                RewardVideoView.this.dialogShowing = true;
                RewardVideoView.this.pauseForDialog();
            }
        };
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RewardVideoView.this.getViewTreeObserver()
                        .removeOnPreDrawListener(RewardVideoView.getPreDrawListener(RewardVideoView.this));
                if (RewardVideoView.getPrepareType(RewardVideoView.this) == 3) {
                    RewardVideoView.startPlay(RewardVideoView.this);
                }
                AdReporter.reportRender(RewardVideoView.this.adData2, RewardVideoView.this.showType);
                return true;
            }
        };
        delayRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                RewardVideoView.this.triggerReward(-1);
            }
        };
        broadcastListener = new AdDownloadListener() {
            @Override
            public void onReceive(BroadcastMessage message) {
                VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 225),
                        HexDecryptUtils.decrypt(new byte[]{}, 238));
                if (RewardVideoView.isDetached(RewardVideoView.this)) {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 124),
                            Base64DecryptUtils.decrypt(new byte[]{}, 0));
                    return;
                }
                Activity activity = ActivityUtil.getActivity(RewardVideoView.this.baseContext);
                if (activity != null) {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 180),
                            Base64DecryptUtils.decrypt(new byte[]{}, 86));
                    AdClickUtil.handle(message, RewardVideoView.this.adData2, activity);
                }
            }
        };
        this.context = context;
        baseContext = context;
        this.adData = adData;
        this.adType = adType;
        isType45 = adType == 45;
        viewFactory = new RewardViewFactory(context);
        dataLoader = new RewardAdViewCallback(context);
        cardController = new AdLayoutController(context);
    }
}
