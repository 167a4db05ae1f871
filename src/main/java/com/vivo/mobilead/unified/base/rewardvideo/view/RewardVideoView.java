/*
 * Shows a reward video ad as an Android view built from a virtual-view template, and decides when
 * the viewer earns the reward. bindAd must run first: it stores the AdData and its config values,
 * picks the data callback, binds the template views and the layout controller, and prepares and
 * starts the player through updateAdStatus. From then on the player listener built in the
 * constructor drives the page on each progress tick: it watches for stalled playback, grants the
 * reward through notifyPlayProgress, updates the countdown and moves the page to the end card or
 * end page. Clicks from template events, buttons, the interaction manager, the popup card and the
 * retain dialog end in handleAdClick, onAdClicked or jumpToLandingPage, which report the click
 * through onAdReport or reportAdShow and then jump with JumpUtil. Much of the state lives in
 * shared boolean flags such as rewarded, isPlayEnded and isDialogPaused, which these paths read
 * and set.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import ad.util.ContextUtils;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.list.dialog.AdDialogBuilder;
import com.vivo.ad.list.dialog.AdDialogCallback;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdButtonConfig;
import com.vivo.ad.model.AdClickAreas;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.ad.model.AdNativeConfig;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.ad.model.AdPriceInfo;
import com.vivo.ad.model.AdRange2;
import com.vivo.ad.model.AdReportInfo;
import com.vivo.ad.model.ButtonIcon;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.DurationControl;
import com.vivo.ad.model.EndCardConfig;
import com.vivo.ad.model.InteractionConfig;
import com.vivo.ad.model.ShowTimeRange;
import com.vivo.ad.model.TimedReportConfig;
import com.vivo.ad.model.VideoConfig;
import com.vivo.ad.model.VideoStyleConfig;
import com.vivo.ad.view.AdClickView;
import com.vivo.ad.view.dialog.DialogStateListener;
import com.vivo.ad.widget.AdClickButton;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.google.android.exoplayer3.exception.BaseException;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.bidding.status.AdStatusManager;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.config.constant.SdkConstants;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.FirstAdManager;
import com.vivo.mobilead.manager.ReportFrequencyManager;
import com.vivo.mobilead.manager.SecondAdManager;
import com.vivo.mobilead.manager.ThirdAdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdDataHolder;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.model.constant.ClickScene;
import com.vivo.mobilead.model.constant.ClickTrigger;
import com.vivo.mobilead.model.constant.MonitorEvent;
import com.vivo.mobilead.model.constant.ReportEvent;
import com.vivo.mobilead.model.AdModel2.AdViewModel;
import com.vivo.mobilead.model.report.ReportAction;
import com.vivo.mobilead.monitor.timer.TimerManager;
import com.vivo.mobilead.nnative.NativeAdTracker;
import com.vivo.mobilead.nnative.NativeHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.parser.report.ReportType;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.player.VideoPlayListener;
import com.vivo.mobilead.tag.TagManager;
import com.vivo.mobilead.template.TemplateManager;
import com.vivo.mobilead.ui.dialog.DownloadDialogManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.ad.layout.EndCardLayout;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.InteractionCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.clicks.BasicContextView;
import com.vivo.mobilead.unified.base.clicks.PlainContextView;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import com.vivo.mobilead.unified.base.jsbridge.JsWebView;
import com.vivo.mobilead.unified.base.layout.AdViewController;
import com.vivo.mobilead.unified.base.manager.ContextCleaner;
import com.vivo.mobilead.unified.base.rewardvideo.ClickTextHandler;
import com.vivo.mobilead.unified.base.rewardvideo.DefaultAdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.InteractiveAdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.RewardAdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.RewardViewFactory;
import com.vivo.mobilead.unified.base.rewardvideo.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.rewardvideo.component.guide.GuideController;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.RetainDialog;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.callback.OnItemClickListener;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.model.ClickPoint;
import com.vivo.mobilead.unified.base.rewardvideo.interaction.AdStateListener;
import com.vivo.mobilead.unified.base.rewardvideo.interaction.AdViewListener;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.rewardvideo.trigger.SlideTriggerView;
import com.vivo.mobilead.unified.base.rewardvideo.trigger.TapTriggerView;
import com.vivo.mobilead.unified.base.rewardvideo.view.endpage.EndPageController;
import com.vivo.mobilead.unified.base.rewardvideo.view.layout.LayoutListener;
import com.vivo.mobilead.unified.base.view.ActionButtonRenderer;
import com.vivo.mobilead.unified.base.view.AdRenderView;
import com.vivo.mobilead.unified.base.view.controller.ActionViewController;
import com.vivo.mobilead.unified.base.view.vaf.ActionAreaView;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdClickableView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.AdTextView;
import com.vivo.mobilead.unified.base.view.vaf.AdWebPageView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.base.view.widget.DownloadButtonView;
import com.vivo.mobilead.unified.base.widget.AdShowCallback;
import com.vivo.mobilead.unified.base.widget.RewardCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.widget.rewardvideo.endpage.EndPageLoader;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdCacheUtil;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickRecorder;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdFeatureUtil;
import com.vivo.mobilead.util.AdMonitorReporter;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdSessionManager;
import com.vivo.mobilead.util.AdShowRecorder;
import com.vivo.mobilead.util.AdStatUtil;
import com.vivo.mobilead.util.AdSupportUtil;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ExposureScheduler;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportParamsUtil;
import com.vivo.mobilead.util.TextStateUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.TouchListener;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.video.VideoCacheManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The interfaces bring in process for template events, onClick, onViewClick and onAdAction for
 * clicks, onMessage for download broadcasts, onPause, onResume, onDetach and onDestroy for the
 * lifecycle, and getClickInfo for click reports; these are the entry points outside callers use,
 * while the private members do the work.
 */
public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener, AdDownloadListener,
        AdLifecycleListener, ClickInfoProvider {
    public boolean videoCompleted;
    private boolean videoStarted;
    private ViewBase closeView;
    private int clickX;
    private boolean videoPaused;
    private int clickY;
    private boolean endCardShown;
    private boolean closeClicked;
    private AppDownloadView appDownloadView;
    public boolean rewardGiven;
    private boolean muted;
    private boolean landscape;
    private boolean destroyed;
    private boolean skipShown;
    private boolean webPageLoaded;
    /**
     * Created lazily by releaseSync and shut down either by its own polling task or by
     * showEndCard. It is volatile, and it is read both on the UI thread and inside the executor's
     * task.
     */
    private volatile ScheduledExecutorService scheduler;
    private boolean dialogShowing;
    private long lastClickTime;
    /**
     * Counts reported clicks; reportAdClick increments it at the end of each onAdReport call.
     */
    public int clickCount;
    public boolean exposed;
    public long startTime;
    private boolean countdownFinished;
    public long playDuration;
    private boolean errorReported;
    public boolean clickThrough;
    /**
     * Taken from ad.getToken() in bindAd and attached to the load, start, play, show and click
     * reports.
     */
    private String adToken;
    private boolean hideAnimating;
    private int skipSeconds;
    private boolean confirmShown;
    private int closeSeconds;
    /**
     * The countdown timer; releaseTimer cancels it and sets it back to null, so a second cancel is
     * harmless.
     */
    private CountdownTimer timer;
    public MediaListener mediaListener;
    private String positionId;
    private boolean paused;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    private int orientation;
    private ViewBase skipView;
    public boolean adClosed;
    /**
     * Latest playback position in milliseconds, written by the progress callback and by
     * updateProgressViews. startCountdown, openLandingPage and the interaction report parameters
     * read it.
     */
    public long currentPosition;
    private AdDetailDialog detailDialog;
    private long lastProgress;
    public boolean fullScreen;
    private boolean prepared;
    public boolean autoPlay;
    /**
     * Starts at 80; updateAdStatus treats 0 as a special case that sets the landscape flag and
     * shows the countdown result.
     */
    private int retryCount;
    private ViewBase videoView;
    private AdEndCardView bannerView;
    private boolean coverShown;
    private boolean finishing;
    public ViewBase adContainerView;
    private CommonWebView webView;
    private boolean cardLoaded;
    public boolean hasCountdown;
    private ViewBase endCardView;
    public AdCardView actionButton;
    public boolean endCardEnabled;
    private AdRange2 clickRange;
    private int elapsedSeconds;
    private AdRange2 hideRange;
    private int totalDuration;
    private ViewBase titleView;
    /**
     * Seconds read from the ad config in bindAd; when it is above 0, showEndPage waits this long
     * before it finishes the countdown holder.
     */
    private long delaySeconds;
    public BackUrlInfo backUrlInfo;
    private ViewBase iconView;
    private int hideDelaySeconds;
    public String adTag;
    public int adType;
    public EndCardLayout endCardLayout;
    private ViewBase endCardRoot;
    private boolean visible;
    private NativeText adText;
    private int playedSeconds;
    private NativeImage iconImage;
    private boolean released;
    public int adIndex;
    private NativeImage coverImage;
    public String requestId;
    public boolean clicked;
    private boolean closed;
    private ViewBase bottomBarView;
    private boolean ended;
    private ViewBase coverView;
    private AdInteractionManager interactionManager;
    public boolean dialogShown;
    private boolean loaded;
    private boolean dismissed;
    public boolean completed;
    private boolean closeEnabled;
    private boolean retried;
    private boolean hasReportedEnd;
    public volatile boolean playing;
    private boolean skipEnabled;
    private boolean showedOnce;
    private int videoWidth;
    private int videoHeight;
    private int closeType;
    private long clickTime;
    /**
     * Bound to the main looper, so the runnable posted from the player's error callback, which
     * calls the reward listener and shows a Toast, runs on the UI thread.
     */
    private Handler handler;
    private long playStartTime;
    private boolean beginShown;
    private ViewBase buttonView;
    public boolean adError;
    private boolean endReported;
    private boolean exposureReported;
    private boolean downloading;
    private int refreshCount;
    private boolean muteEnabled;
    private boolean savedPlayPosition;
    private boolean clickable;
    public long resumeTime;
    public int adStyle;
    private boolean hadRefresh;
    private int clickSource;
    private volatile long lastPlayTime;
    private boolean noVideoPolicy;
    private boolean animating;
    private int skipType;
    private boolean finishFlag;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Routes the click kinds (area, button, landing, deep link, open app, screen, jump, auto) to
     * their report and jump paths. The template bridge, popup card, interaction manager and
     * download dialog call into it.
     */
    public AdActionListener actionListener;
    private JumpUtil.OnJumpListener jumpListener;
    private final ADWidgetClickListener widgetClickListener;
    private DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener externalDismissListener;
    public AdWebCallback webCallback;
    private AdDetailDialog.DialogListener dialogListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * The context given to the constructor, kept apart from View.getContext(); it is used for
     * bitmaps, Toasts, the activity lookup for broadcasts and the trigger views of interaction
     * clicks.
     */
    private Context context;
    private AdModel3 adModel;
    /**
     * Selects between two play modes: 0 closes the page straight from the close button and starts
     * the countdown when the video starts; 1 pauses the video in the click handlers that test it
     * and shows the retain dialog on close until the reward is given. releaseSync also branches on
     * it.
     */
    private int playMode;
    private boolean closeRequested;
    private boolean renderFinished;
    private boolean pausedByUser;
    public boolean clickReported;
    /**
     * Video length in milliseconds from the last progress callback; getRewardPercent divides by
     * it.
     */
    public long videoDuration;
    public int showType;
    /**
     * Holds a playback position in milliseconds, not a clock time: the position saved at the last
     * stall check, starting at 0.
     */
    private long lastCheckTime;
    public boolean rewardReached;
    public boolean rewardEnabled;
    private AdEndCardView landingVideoView;
    private boolean closing;
    private JsWebView playerController;
    public boolean allAreaClickable;
    private AdLayoutConfig layoutConfig;
    public AdData boundAd;
    private ViewBase muteView;
    public int actionType;
    public int adPosition;
    public boolean skipCountdown;
    public AdCardView rewardCardView;
    public AdStateImageView cardStyle;
    private boolean started;
    private boolean hasPlayed;
    /**
     * Set once the reward is granted. notifyPlayProgress and the error runnable test it before
     * granting and set it when they do; it is volatile and read from posted runnables.
     */
    public volatile boolean rewarded;
    private boolean videoError;
    private boolean loadTimeout;
    /**
     * How many progress callbacks pass between two stall checks; 5 by default.
     */
    private int checkInterval;
    /**
     * Counts progress callbacks since construction; a stall check runs when the count is a
     * multiple of checkInterval.
     */
    private int progressCount;
    private boolean endCardLoaded;
    /**
     * Draws the reward countdown text and timer. updateCountDown feeds it totals, and finish,
     * showResult and hideAll switch its end states.
     */
    public CountdownViewController endCardHolder;
    private boolean rewardShown;
    private boolean canShowDialog;
    private AdRenderView renderView;
    private boolean hasClosed;
    /**
     * Close delay handed to the player's setCloseTime; 6 until bindAd replaces it with the
     * config's close delay.
     */
    private int closeTime;
    private boolean skipReported;
    private boolean firstShow;
    public long showStartTime;
    private boolean installed;
    private volatile long lastFrameTime;
    private boolean canClick;
    private boolean jumped;
    private int jumpCount;
    /**
     * Lets the dialog-show report go out once: showListener clears it after the first dialog show.
     */
    private boolean needReport;
    private boolean loadReported;
    private boolean playPending;
    /**
     * Set once the playback share from getRewardPercent is passed, or on a video error, so that
     * block of the progress callback runs once until onVideoReset clears it.
     */
    private boolean rewardProgressReached;
    private boolean interactionReady;
    private boolean dynamicClickable;
    private boolean pausedForInteraction;
    private boolean overlayClosed;
    private boolean overlayShowing;
    private DialogInterface.OnDismissListener closeDialogDismissListener;
    public VideoPlayListener videoPlayListener;
    private VideoPlayListener extraVideoListener;
    private final InteractionCallback interactionCallback;
    private DialogStateListener dialogStateListener;
    /**
     * Grants the reward with type -1; onEndCardShown schedules it after the button's show limit,
     * and onDestroy cancels it.
     */
    private final SafeRunnable delayRunnable;
    /**
     * Handles click broadcasts for the bound ad using the page's activity; AdClickUtil.register
     * hooks it up in bindAd and on the click paths.
     */
    public final AdDownloadListener broadcastListener;
    private boolean isType45;
    private RewardViewFactory viewFactory;
    /**
     * Receives the AdData. bindAd swaps it for an interactive or default callback based on the ad
     * config, and reportAdShow hands it the exposure time when it is an AdShowCallback.
     */
    private AdViewCallback<AdData> dataLoader;
    /**
     * Owns the card, skip timer, buttons and secondary video; many show, pause and resume steps of
     * the page are mirrored to it.
     */
    public AdLayoutController cardController;
    private AdViewController adInfoWrapper;
    private boolean hasEndCardShown;
    private boolean endCardShown2;
    private boolean isCloseEnabled;
    private boolean isPageLoaded;
    public boolean isEndPageVisible;
    public boolean isEnded2;
    private String errorMessage;
    private boolean isReleased;
    private ViewBase guideView;
    public int renderStyle;
    private int adIndex2;
    private boolean isClicked;
    private boolean isEndedState;
    public boolean autoPlay2;
    private AdRange2 adContext;
    private int adType2;
    private int vibrateEnabled;
    private ViewBase closeView2;
    private ViewBase bannerView2;
    /**
     * The template's player view, found by name in bindVirtualView. It is null before that and
     * again after releaseEndCard, so callers test it first.
     */
    public PlayerControlView countdownPresenter;
    public int actionType2;
    private NativeImage imageView;
    private boolean isFullScreen;
    private boolean isPaused;
    private boolean isVisible;
    private boolean finished;
    private boolean errorShown;
    private boolean finished2;
    public volatile boolean isDestroyed;
    private boolean isLandscape;
    private boolean ended2;
    private int progressSeconds;
    /**
     * From the ad config in bindAd and sent with the show report; updateAdStatus clears it to 0
     * unless the ad's source is 9 and it has a video URL.
     */
    private int autoCloseFlag;
    private long pauseTime;
    private boolean adLoaded;
    public long exposureTime;
    private boolean isLoadingDone;
    private ViewBase actionButtonView;
    public boolean endCardShown3;
    private boolean hasTimer;
    private int playCount;
    private AdEndCardView firstEndCard;
    private AdEndCardView secondEndCard;
    private AdExtraInfo extraInfo;
    public AdCardView cardView;
    private ViewBase mTitleView;
    public boolean endCardReady;
    public AdWebCallback adListener;
    private boolean fullscreen;
    private boolean isDestroyed2;
    private boolean autoDismiss;
    private boolean isNoVideoPolicy;
    private boolean errorTag;
    private ActionViewController actionViewController;
    private boolean isDialogPaused;
    /**
     * Raw screen coordinates of the last touch down and up, recorded by dispatchTouchEvent and
     * copied into click models and getClickInfo.
     */
    private int touchDownX;
    private int touchDownY;
    private int touchUpX;
    private int touchUpY;
    private PopupCardView popupCard;
    public boolean isClosing;
    private boolean isPopupCardShowing;
    private boolean needSeekOnResume;
    private boolean isAppDialogShowing;
    private boolean isPopupCardDismissed;
    /**
     * Position in milliseconds saved by pauseVideo; resumeVideo seeks back to it when
     * needSeekOnResume is set.
     */
    public long pausedPosition;
    public long playedDuration;
    private boolean playCompleted;
    public boolean actionButtonHighlighted;
    private boolean rewardDialogShown;
    private boolean isPausedByUser;
    /**
     * The page's own repeating timer for the periodic report; when useSharedTimer is set, the
     * shared TimerManager is paused and resumed instead.
     */
    private CountdownTimer timedReportTimer;
    private boolean useSharedTimer;
    /**
     * Passed as the click scene in reportClick calls through getJumpScene.
     */
    public int reportScene;
    public boolean forceShowEndPage;
    public boolean isPlaying;
    private int layoutType;
    private ViewBase bottomView;
    private ViewBase endPageContainer;
    public ViewBase videoContainer;
    private AdWebPageView endPageView;
    private boolean isJumpedOut;
    private EndPageLoader endPageLoader;
    private ViewBase slideInView;
    private VideoConfig videoConfig;
    private VideoConfig endVideoConfig;
    private ViewBase downloadButtonView;
    private ViewBase normalButtonView;
    private ViewBase downloadButtonText;
    private boolean isEndPageShown;
    private int closeCountdown;
    private boolean isMuted;
    public boolean isReplay;
    public ActionAreaView actionAreaView;
    private boolean isInteractionActive;
    private ViewBase actionAreaBase;
    private boolean isInteractionClicked;
    private boolean isStopped;
    private boolean isPopupCardDisabled;
    private boolean hasReportedStart;
    /**
     * Set when the video is within 500 ms of its end or completes; checkCompletion uses it to show
     * the end card once the page comes back.
     */
    public volatile boolean isPlayEnded;
    private boolean isVolumeOn;
    private int accumulatedPlayTime;
    private long lastTickTime;
    private boolean isBackPressed;
    private ViewBase tipView;
    public boolean isRendered;
    private ActionButtonRenderer actionButtonRenderer;
    private boolean isDownloadPaused;
    private boolean isCountdownStarted;
    private boolean isInstallCompleted;
    /**
     * Video length in whole seconds, used as the upper bound in checkActionButtonHighlight and
     * sent as a position value in the convert click model.
     */
    private int videoDurationSeconds;
    private volatile long lastActionTime;
    private boolean optionBit2Enabled;
    private boolean optionBit1Enabled;
    private boolean closed2;
    private boolean rewardNotified;
    public boolean layoutReady;
    public int lastActionType;
    private boolean isFullscreen;
    private boolean landingShown;
    private boolean downloadStarted;
    public boolean switchEnabled;
    public int clickAreaType;
    private boolean muteToggled;
    private int endCardDelay;
    private ViewBase descView;
    private boolean firstFrameShown;
    private boolean isAnimating;
    private EndPageController endPageController;
    private ViewBase headerView;
    public boolean adSupported;
    private AdRange2 hideOtherParams;
    private ViewBase ratingView;
    private ViewBase downloadView;
    private ViewBase logoView;
    public int sourceType;
    private ViewBase maskView;
    private ViewBase tagView;
    public boolean useAlternateDuration;
    private boolean featureEnabled;
    private boolean backPressed;
    private boolean closeButtonEnabled;
    private int rewardTime;
    private ViewBase privacyView;
    public boolean closeShown;
    private boolean isEnded;
    private boolean resumed;
    private int displayLimit;
    private boolean autoCloseEnabled;
    public int styleType;
    private boolean noRewardDuration;
    /**
     * Seconds of play needed before the progress callback grants the reward; read from the config,
     * or from the video style config when styleType is 1.
     */
    private int rewardDuration;
    private boolean dialogDismissed;
    private int renderType;
    private boolean compactMode;
    private boolean isEndCardVisible;
    private ViewBase guideTargetView;
    private RewardTimerView rewardTimerView;
    public boolean hasShown;
    private boolean isStarted;
    private boolean endCardShowing;
    private boolean isSkipped;
    /**
     * Stay-time tracking for updatePlayingState: the time the page went to the background, the
     * last foreground state and the seconds counted so far.
     */
    private long mPlayStartTime;
    private boolean isDeepLinkClick;
    public boolean rewardOnDownload;
    private String clickExtra;
    private long loadTime;
    public boolean playFinished;
    public boolean isResumed;
    private ShowTimeRange showTimeRange;
    private ViewBase placeholderView;
    private ViewBase contentView;
    private boolean forceHideGuide;
    public VideoPlayerView videoPlayerView;
    private NativeText adTextView;
    private boolean guideShown;
    private NativeImage logoImage;
    private boolean clickWhenHidden;
    private boolean guideUpdated;
    private GuideController guideController;
    private boolean isLoaded;
    private boolean tipDisabled;
    private boolean hasError;
    public boolean dialogEnabled;
    public long adSessionId;
    /**
     * notifyPlayProgress grants only when this is 0; with 1, updateCountDown shows the countdown
     * and reward texts and the retain dialog shows the seconds left.
     */
    public int rewardMode;
    /**
     * Seconds still needed for the reward, written by updateCountDown and shown in the retain
     * dialog title.
     */
    private volatile long remainingSeconds;
    private boolean isInForeground;
    private boolean trackStayTime;
    private int mPlayedSeconds;
    private boolean needClearDownload;
    private AdDataHolder adDataHolder;
    private ClickTextHandler clickTextHandler;
    private RetainDialog<AdData> retainDialog;
    private boolean isSkipVisible;
    /**
     * Optional receiver for the messages sent by sendCallbackMessage and notifyCallback.
     */
    private RewardCallback clickHandler;
    public long duration;
    public boolean isEndCardReady;


    /**
     * Sets default values and creates the listeners before any ad is bound. The listeners read
     * fields only when they are called, so they work once bindAd has filled boundAd, positionId
     * and the views.
     */
    public RewardVideoView(Context context, AdModel3 adModel, int adType) {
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
        isSkipped = false;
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
        // Resets the sound icon to a bundled drawable, then forwards to dismissListener so
        // tryResumeVideo can decide whether the video goes on.
        closeDialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (RewardVideoView.getSoundView(RewardVideoView.this) != null) {
                    Drawable drawable = BitmapUtils.getDrawable(RewardVideoView.this.context,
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

            // An automatic click: the click ratios are zeroed and the report goes out with clicked
            // set to true and area 2.
            @Override
            public void onAutoClick(View view, AdModel model) {
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pauseVideo();
                }
                model.setClickSource(1).setClickArea(1).setClickX(0.0).setClickY(0.0);
                RewardVideoView.reportClick(RewardVideoView.this, view, model, true, 2,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            @Override
            public void onAreaClick(View view, AdModel model, int area) {
                // Drops the click unless the model is a valid click, is an area click, or the page
                // takes clicks anywhere.
                if (!model.isValidClick() && !model.isAreaClick() && !RewardVideoView.this.allAreaClickable) {
                    return;
                }
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pauseVideo();
                }
                // A model that has already recorded its time keeps that click time; otherwise the
                // page stores it.
                if (!model.recorded) {
                    RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                }
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
                AdData item = RewardVideoView.this.boundAd;
                if (item != null) {
                    int style = item.getNativeStyleCode();
                    // Native style codes 2 to 5 remember the clicked area in clickAreaType.
                    if (style >= 2 && style <= 5) {
                        RewardVideoView.handleClickType(RewardVideoView.this, area);
                    }
                }
                AdClickTracker.onClick(RewardVideoView.this.boundAd);
                model.setClickSource(1).setClickType(1);
                RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            // A screen tap: it marks the page clicked and sends the last touch-down and touch-up
            // coordinates with area 3 to the report, with no view.
            @Override
            public void onScreenClick(AdModel model) {
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pauseVideo();
                }
                RewardVideoView.onAdClicked(RewardVideoView.this);
                model.setClickSource(1).setClickArea(3).setDownX(RewardVideoView.getTouchDownX(RewardVideoView.this))
                        .setDownY(RewardVideoView.getTouchDownY(RewardVideoView.this))
                        .setUpX(RewardVideoView.getUpX(RewardVideoView.this))
                        .setUpY(RewardVideoView.getUpY(RewardVideoView.this));
                RewardVideoView.reportClick(RewardVideoView.this, null, model, false, 1,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            @Override
            public void onVideoReset() {}

            // Reports and then jumps through the JumpUtil overload that takes the jump scene, so
            // this path does not get jumpListener's end-page handling.
            @Override
            public void onJumpClick(View view, AdModel model) {
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onAdClick();
                }
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pauseVideo();
                }
                RewardVideoView.onAdClicked(RewardVideoView.this);
                RewardVideoView.this.boundAd.setClicked(true);
                model.setClickSource(1);
                RewardVideoView.this.onAdReport(view, model, false,
                        HexDecryptUtils.decrypt(new byte[]{}, 68), -2);
                Context viewContext = RewardVideoView.this.getContext();
                JumpUtil.jump(model, viewContext, RewardVideoView.this.boundAd,
                        RewardVideoView.getJumpScene(RewardVideoView.this));
            }

            // Button clicks pause the video whatever the play mode. Area 503 is reported with
            // source 4 and the other areas with source 1, and the three branches all report area
            // 2.
            @Override
            public void onButtonClick(View view, AdModel model, int area) {
                if (!model.recorded) {
                    RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                }
                RewardVideoView.handleClickType(RewardVideoView.this, area);
                RewardVideoView.this.pauseVideo();
                if (area == 503) {
                    model.setClickSource(4).setClickArea(2);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                } else if (area == 538181924) {
                    model.setClickSource(1).setClickArea(2);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                    // When no click jump opened the app and the video is playing, the player is
                    // told not to keep playing.
                    if (!RewardVideoView.isAppOpened(RewardVideoView.this)) {
                        if (RewardVideoView.this.countdownPresenter != null && RewardVideoView.isPlaying(RewardVideoView.this)) {
                            RewardVideoView.this.countdownPresenter.setKeepPlaying(false);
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
                // The click goes on when the reward was reached, the trigger is the button or the
                // end card, the area type is valid, or canJump allows it; the reward listener must
                // also be set.
                if (!RewardVideoView.this.rewardReached && (trigger = model.trigger) != ClickTrigger.BUTTON
                        && trigger != ClickTrigger.END_CARD && !AdClickAreas.isValidArea(model.areaType)
                        && !RewardVideoView.canJump(RewardVideoView.this, RewardVideoView.this.boundAd, model)) {
                    clickable = false;
                } else {
                    clickable = true;
                }
                if (RewardVideoView.this.rewardListener != null && clickable) {
                    if (!model.recorded) {
                        RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                    }
                    if (RewardVideoView.this.playMode == 1) {
                        RewardVideoView.this.pauseVideo();
                    }
                    RewardVideoView.onAdClicked(RewardVideoView.this);
                    // Registers the broadcast listener before the jump so download messages for
                    // this ad reach the page.
                    AdClickUtil.register(RewardVideoView.this.boundAd, RewardVideoView.this.broadcastListener);
                    model.setPositionId(RewardVideoView.this.positionId).setAdToken(RewardVideoView.this.adToken)
                            .setBackUrlInfo(RewardVideoView.this.backUrlInfo).setClickMode(1)
                            .setActionType(RewardVideoView.this.actionType).setAutoJump(false);
                    RewardVideoView.this.boundAd.setClicked(true);
                    RewardVideoView.this.rewardListener.onAdClick();
                    model.setDownX(RewardVideoView.getTouchDownX(RewardVideoView.this))
                            .setDownY(RewardVideoView.getTouchDownY(RewardVideoView.this))
                            .setUpX(RewardVideoView.getUpX(RewardVideoView.this))
                            .setUpY(RewardVideoView.getUpY(RewardVideoView.this))
                            .setClickSource(1).setClickType(3);
                    // The report title depends on whether the end card was shown when the click
                    // happened.
                    RewardVideoView.this.onAdReport(view, model, false,
                            RewardVideoView.isEndCardClick(RewardVideoView.this)
                                    ? Base64DecryptUtils.decrypt(new byte[]{}, 13)
                                    : Base64DecryptUtils.decrypt(new byte[]{}, 91), -2);
                    Context viewContext = RewardVideoView.this.getContext();
                    JumpUtil.jump(model, viewContext, RewardVideoView.this.boundAd,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                }
            }

            // Area 503 gets a full click report and, in play mode 0, the reward with type 2; other
            // areas are reported without a jump.
            @Override
            public void onDeepLinkClick(View view, AdModel model, int area) {
                if (RewardVideoView.this.playMode == 1) {
                    RewardVideoView.this.pauseVideo();
                }
                RewardVideoView.recordClickTime(RewardVideoView.this, model.clickTime);
                if (area == 503) {
                    model.setClickSource(4).setClickArea(1);
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                    if (RewardVideoView.this.playMode == 0) {
                        RewardVideoView.this.notifyPlayProgress(2);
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

            // Mode 0 closes at once; mode 1 asks through the retain dialog until the reward is
            // given.
            @Override
            public void onCloseClick() {
                if (RewardVideoView.this.playMode == 0) {
                    RewardVideoView.closeAd(RewardVideoView.this);
                }
                if (RewardVideoView.this.playMode == 1) {
                    if (!RewardVideoView.this.rewarded) {
                        RewardVideoView.this.showRetainDialog();
                    } else {
                        RewardVideoView.closeAd(RewardVideoView.this);
                    }
                }
            }

            // Area 505 reports with a jump and grants the reward with type 2; other areas are
            // reported without a jump.
            @Override
            public void onOpenAppClick(View view, AdModel model, int area) {
                AdClickTracker.onOpen(RewardVideoView.this.boundAd);
                model.setClickSource(4).setClickArea(1);
                if (area == 505) {
                    RewardVideoView.reportClick(RewardVideoView.this, view, model, false, area,
                            RewardVideoView.getJumpScene(RewardVideoView.this));
                    RewardVideoView.this.notifyPlayProgress(2);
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

            // Dialog dismiss and show clear or set dialogShowing and resume or pause the video.
            @Override
            public void onDialogDismiss() {
                RewardVideoView.this.dialogShowing = false;
                RewardVideoView.resumeVideo(RewardVideoView.this);
            }

            @Override
            public void onDialogShow() {
                RewardVideoView.this.dialogShowing = true;
                RewardVideoView.callPauseVideo(RewardVideoView.this);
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
        // Decides what the page does around a jump: while the video plays it is paused and the end
        // page shows, and for download ads the page is marked as jumped out, which keeps
        // tryResumeVideo from resuming.
        jumpListener = new JumpUtil.OnJumpListener() {
            @Override
            public void onJumpFinish(AdItem2 item) {
                if (RewardVideoView.isPlaying(RewardVideoView.this)) {
                    RewardVideoView.finishAfterJump(RewardVideoView.this, false, 1);
                } else {
                    RewardVideoView.this.showEndPage(false, 1);
                }
            }

            // Returning true tells JumpUtil the page handled the jump itself; false lets the jump
            // go on.
            @Override
            public boolean onJumpIntercept(AdItem2 item) {
                if (RewardVideoView.isPlaying(RewardVideoView.this)) {
                    RewardVideoView.finishAfterJump(RewardVideoView.this, false, 1);
                    return true;
                }
                if (item.isDownloadAd()) {
                    RewardVideoView.setJumpedOut(RewardVideoView.this, true);
                    RewardVideoView.this.showEndPage(false, 1);
                    return true;
                }
                AdDetail2 appInfo = RewardVideoView.this.boundAd.getAppInfo();
                if (RewardVideoView.isPlaying(RewardVideoView.this) && appInfo != null && appInfo.getInstallMode() == 1) {
                    RewardVideoView.finishAfterJump(RewardVideoView.this, false, 1);
                    return true;
                }
                if (appInfo != null && appInfo.getInstallMode() == 1 && item.isDownloadAd()
                        && !CommonHelper.isAppInstalled(RewardVideoView.getAppContext(RewardVideoView.this),
                        appInfo.getPackageName())) {
                    RewardVideoView.setJumpedOut(RewardVideoView.this, true);
                    RewardVideoView.this.showEndPage(false, 1);
                    return true;
                }
                return false;
            }
        };
        // Forwards clicks from AdClickView and AdClickableView to onLandingClick with zeroed click
        // ratios; clicks from other views are dropped.
        widgetClickListener = new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                if (RewardVideoView.this.actionListener != null && RewardVideoView.this.boundAd != null && model != null
                        && (view instanceof AdClickView || view instanceof AdClickableView)) {
                    model.setClickX(0.0).setClickY(0.0);
                    RewardVideoView.this.actionListener.onLandingClick(view, model);
                }
            }
        };
        // Pauses for the dialog and sends the dialog-show report, using needReport as a once-only
        // latch.
        showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RewardVideoView.this.pauseForDialog();
                if (RewardVideoView.needReportDialog(RewardVideoView.this)) {
                    AdData item = RewardVideoView.this.boundAd;
                    if (item != null && item.getAdConfig() != null) {
                        int dialogType = RewardVideoView.this.boundAd.getAdConfig().getDialogType();
                        AdData current = RewardVideoView.this.boundAd;
                        AdReporter.reportDialogShow(1, dialogType, current, RewardVideoView.this.positionId,
                                current.getRequestId(), String.valueOf(com.vivo.mobilead.manager.config.AdConfig.mediaType), 1);
                    }
                    RewardVideoView.setNeedReportDialog(RewardVideoView.this, false);
                }
            }
        };
        // Clears the dialog pause and lets tryResumeVideo decide whether to resume.
        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardVideoView.this.resumeAfterDialog();
            }
        };
        // The player callbacks: they track position and length, report load, start, error and
        // progress, grant the reward and move the page to the end card. Several of them also
        // forward to extraVideoListener when one is set.
        videoPlayListener = new VideoPlayListener() {
            // Keeps the delayed hideLoading runnable from being posted more than once while
            // near-end progress ticks keep arriving.
            public boolean delayScheduled = false;
            public Runnable hideLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    RewardVideoView.hideLoading(RewardVideoView.this);
                }
            };

            // Sends the load report once, with the player's duration (0 without a player) and the
            // time since loadTime.
            @Override
            public void onVideoLoaded() throws JSONException {
                if (!RewardVideoView.isLoadReported(RewardVideoView.this)) {
                    RewardVideoView.setLoadReported(RewardVideoView.this, true);
                    PlayerControlView player = RewardVideoView.this.countdownPresenter;
                    long duration = player == null ? 0L : player.getDuration();
                    AdReporter.reportVideoLoaded(RewardVideoView.this.boundAd, RewardVideoView.this.positionId,
                            RewardVideoView.this.adToken, String.valueOf(com.vivo.mobilead.manager.config.AdConfig.mediaType), duration,
                            RewardVideoView.getLoadCost(RewardVideoView.this));
                }
            }

            // A type of 0 is ignored; otherwise the player starts at once when autoPlay is on, or
            // play is marked pending.
            @Override
            public void onVideoPrepared(int type) {
                PlayerControlView player = RewardVideoView.this.countdownPresenter;
                if (player != null && type != 0) {
                    if (RewardVideoView.canAutoPlay(RewardVideoView.this)) {
                        player.play();
                    } else {
                        RewardVideoView.setPlayPending(RewardVideoView.this, true);
                    }
                }
            }

            // A failed video ends playback: the reward share is marked reached, both timers stop,
            // the media listener gets the parsed error code, the position is saved and the end
            // page is shown.
            @Override
            public void onVideoError(final int what, int extra, String message) {
                RewardVideoView.setRewardProgressReached(RewardVideoView.this, true);
                RewardVideoView.setVideoError(RewardVideoView.this, true);
                RewardVideoView.hideLoading(RewardVideoView.this);
                RewardVideoView.this.cancelTimers();
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoError(new VivoAdError(ErrorCodeUtils.parseErrorCode(what), message));
                }
                PlayerControlView player = RewardVideoView.this.countdownPresenter;
                if (player != null) {
                    RewardVideoView.this.currentPosition = player.getCurrentPosition();
                }
                // Without a network, play is marked pending.
                if (!NetworkUtils.isNetworkAvailable(RewardVideoView.this.getContext())) {
                    RewardVideoView.setPlayPending(RewardVideoView.this, true);
                }
                List<Long> bufferRecords = null;
                PlayerControlView currentPlayer = RewardVideoView.this.countdownPresenter;
                if (currentPlayer != null) {
                    bufferRecords = currentPlayer.getBufferRecords();
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoError(what, extra, message);
                }
                AdReporter.reportVideoError(RewardVideoView.this.boundAd, 1, RewardVideoView.this.positionId,
                        RewardVideoView.this.adToken, bufferRecords);
                RewardVideoView.recordState(RewardVideoView.this, Base64DecryptUtils.decrypt(new byte[]{}, 72));
                RewardVideoView.this.showEndPage();
                // The reward decision is posted to the main handler. A render exception grants the
                // reward regardless of play time; otherwise it is granted only if playedSeconds
                // already reached rewardTime, and a Toast is shown.
                RewardVideoView.getAdHandler(RewardVideoView.this).post(new SafeRunnable() {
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
                                AdReporter3.reportReward(RewardVideoView.this.boundAd, RewardVideoView.this.positionId, -1,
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
                                AdReporter3.reportReward(RewardVideoView.this.boundAd, RewardVideoView.this.positionId, -1,
                                        RewardVideoView.hasClickReward(RewardVideoView.this)
                                                || RewardVideoView.hasInstallReward(RewardVideoView.this));
                            }
                            Toast.makeText(RewardVideoView.getAppContext(RewardVideoView.this),
                                    HexDecryptUtils.decrypt(new byte[]{}, 243), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // Runs on each player progress tick. The order matters: the stall check can return
            // before any reward or countdown work is done.
            @Override
            public void onVideoProgress(long position, long duration) {
                RewardVideoView.this.currentPosition = position;
                RewardVideoView.this.videoDuration = duration;
                // Within 500 ms of the end, the video counts as ended and hideLoading is scheduled
                // 500 ms later.
                if (duration - position <= 500L) {
                    RewardVideoView.onNearCompletion(RewardVideoView.this);
                    if (!delayScheduled) {
                        delayScheduled = true;
                        RewardVideoView.this.postDelayed(hideLoadingRunnable, 500L);
                    }
                }
                RewardVideoView.addProgressCount(RewardVideoView.this, 1);
                // With checkInterval 5 this runs on ticks 5, 10, 15 and so on, comparing the
                // position with the one saved at the previous check. The saved value starts at 0,
                // so at tick 5 a position under 1000 ms fails. Example: saved 4000, now 4600, a
                // gap of 600.
                if (RewardVideoView.getProgressCount(RewardVideoView.this)
                        % RewardVideoView.getCheckInterval(RewardVideoView.this) == 0) {
                    // Position has barely moved since the last check: the playback is stuck.
                    if (Math.abs(RewardVideoView.getLastCheckPosition(RewardVideoView.this) - position) < 1000L) {
                        // A stall is handled like an error: the player stops and is released, the
                        // media listener gets error 40221, and the end page is shown.
                        RewardVideoView.this.stopPlayback();
                        MediaListener listener = RewardVideoView.this.mediaListener;
                        if (listener != null) {
                            listener.onVideoError(new VivoAdError(40221,
                                    HexDecryptUtils.decrypt(new byte[]{}, 11)));
                        }
                        PlayerControlView player = RewardVideoView.this.countdownPresenter;
                        if (player != null) {
                            player.release();
                        }
                        RewardVideoView.setVideoStuck(RewardVideoView.this, true);
                        RewardVideoView.setFinished(RewardVideoView.this, true);
                        RewardVideoView.onVideoStuck(RewardVideoView.this, RewardVideoView.this.boundAd);
                        return;
                    }
                    RewardVideoView.setLastCheckPosition(RewardVideoView.this, position);
                }
                // Whole seconds played; reaching rewardTime asks for the reward with type 1, which
                // notifyPlayProgress ignores once the reward is given.
                long seconds = position / 1000L;
                if (seconds >= RewardVideoView.getRewardSeconds(RewardVideoView.this)) {
                    RewardVideoView.this.notifyPlayProgress(1);
                }
                RewardVideoView.this.onProgressUpdate(position);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 96) + seconds
                        + Base64DecryptUtils.decrypt(new byte[]{}, 135) + RewardVideoView.getRewardSeconds(RewardVideoView.this);
                VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 168), message);
                // Compares (position + 1000) / duration with getRewardPercent / 100. Example:
                // rewardTime 15 and duration 30000 give 50, so this passes once position exceeds
                // 14000 ms. With the reward given, play mode 0 finishes the countdown; without it,
                // the countdown shows its result.
                if (!RewardVideoView.isRewardProgressReached(RewardVideoView.this)
                        && (float) (1000L + position) / duration > RewardVideoView.getRewardPercent(RewardVideoView.this) / 100.0F) {
                    RewardVideoView.setRewardProgressReached(RewardVideoView.this, true);
                    if (RewardVideoView.this.rewarded) {
                        if (RewardVideoView.this.playMode == 0) {
                            CountdownViewController controller = RewardVideoView.this.endCardHolder;
                            if (controller != null) {
                                controller.finish();
                            }
                        }
                    } else {
                        RewardVideoView.this.endCardHolder.showResult();
                    }
                }
                // A second reward rule based on rewardEnabled and rewardDuration; canGrantReward
                // needs noRewardDuration clear and no earlier reward. When it passes,
                // rewardReached is set and the interaction pause, reward tip and auto close
                // follow; when it fails, the reward state is reported and the close button
                // refreshed.
                if (RewardVideoView.this.rewardEnabled && seconds >= RewardVideoView.getRewardTriggerSeconds(RewardVideoView.this)) {
                    if (!RewardVideoView.this.rewardReached) {
                        if (RewardVideoView.canGrantReward(RewardVideoView.this)) {
                            RewardVideoView.this.rewardReached = true;
                            // When the interaction is ready, the video pauses for it;
                            // onInteractionFinish resumes it.
                            if (RewardVideoView.shouldPauseForInteraction(RewardVideoView.this)) {
                                if (RewardVideoView.this.countdownPresenter != null) {
                                    RewardVideoView.callPauseVideo(RewardVideoView.this);
                                    RewardVideoView.setPausedForInteraction(RewardVideoView.this, true);
                                }
                            }
                            AdCardView card = RewardVideoView.this.rewardCardView;
                            if (card != null) {
                                card.setRewarded(true);
                            }
                            if (RewardVideoView.getRewardTipView(RewardVideoView.this) != null) {
                                AdData item = RewardVideoView.this.boundAd;
                                if (item != null && item.getRewardTip() != null
                                        && RewardVideoView.getRewardIconView(RewardVideoView.this) != null) {
                                    RewardVideoView.getRewardTipView(RewardVideoView.this).setVisibility(ViewBase.VISIBLE);
                                    RewardVideoView.getRewardIconView(RewardVideoView.this).setVisibility(ViewBase.VISIBLE);
                                    // The countdown shows its text only when the end card layout's
                                    // dynamic condition says the player view is clickable.
                                    if (RewardVideoView.this.endCardHolder != null && RewardVideoView.this.countdownPresenter != null
                                            && RewardVideoView.getEndCardLayout(RewardVideoView.this) != null
                                            && RewardVideoView.getEndCardLayout(RewardVideoView.this).getRootViewBase() != null
                                            && RewardVideoView.getEndCardLayout(RewardVideoView.this).getRootViewBase()
                                            .getDynamicCondition() != null) {
                                        RewardVideoView.setDynamicClickable(RewardVideoView.this,
                                                RewardVideoView.getEndCardLayout(RewardVideoView.this).getRootViewBase()
                                                        .getDynamicCondition().isClickable(RewardVideoView.this.countdownPresenter));
                                        if (RewardVideoView.isDynamicClickable(RewardVideoView.this)) {
                                            RewardVideoView.this.endCardHolder.showText();
                                        }
                                    }
                                }
                            }
                            if (RewardVideoView.shouldAutoClose(RewardVideoView.this)) {
                                RewardVideoView.autoClose(RewardVideoView.this);
                            }
                        } else {
                            AdReporter.reportRewardState(RewardVideoView.this.boundAd, RewardVideoView.this.positionId, 2, 1);
                            RewardVideoView.refreshRewardState(RewardVideoView.this);
                        }
                    }
                }
                // Once countdownFinished is set, updateCountDown is no longer called from here.
                if (!RewardVideoView.isCountdownStopped(RewardVideoView.this)) {
                    RewardVideoView.this.updateCountDown(position);
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoProgress(position, duration);
                }
                RewardVideoView.setPlayedSeconds(RewardVideoView.this, seconds);
                RewardVideoView.this.onPlayedSecondsChanged(seconds);
            }

            // A reset clears the ended, finished and reward-share flags so a replay runs its
            // checks again.
            @Override
            public void onVideoReset() {
                RewardVideoView.resetState(RewardVideoView.this);
                RewardVideoView.this.onProgressUpdate(0L);
                RewardVideoView.hideLoading(RewardVideoView.this);
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoReset();
                }
            }

            // Marks completion before updateCountDown(0); with completed set, updateCountDown
            // takes the full length as played time, so the countdown reaches its end state.
            @Override
            public void onVideoCompletion() {
                RewardVideoView.setCompleted(RewardVideoView.this, true);
                RewardVideoView.this.videoCompleted = true;
                RewardVideoView.this.updateCountDown(0L);
                RewardVideoView.this.onVideoCompleted();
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

            // Start handling depends on renderType through getPrepareType: 0 counts the show here
            // and calls onAdShow, 2 starts the player again, and 3 is started from the pre-draw
            // listener instead.
            @Override
            public void onVideoStart() throws JSONException {
                RewardVideoView.setStartTime(RewardVideoView.this, System.currentTimeMillis());
                PlayerControlView player = RewardVideoView.this.countdownPresenter;
                if (player != null) {
                    player.onStarted();
                }
                MediaListener listener = RewardVideoView.this.mediaListener;
                if (listener != null) {
                    listener.onVideoStart();
                    RewardVideoView.this.mediaListener.onVideoPlay();
                }
                if (RewardVideoView.getPrepareType(RewardVideoView.this) == 0) {
                    RewardVideoView.this.showStartTime = System.currentTimeMillis();
                    UnifiedVivoRewardVideoAdListener rewardCallback = RewardVideoView.this.rewardListener;
                    if (rewardCallback != null) {
                        rewardCallback.onAdShow();
                    }
                }
                // A rewardTime of 0 grants the reward as soon as the video starts.
                if (RewardVideoView.getRewardSeconds(RewardVideoView.this) == 0) {
                    RewardVideoView.this.notifyPlayProgress(1);
                }
                RewardVideoView.reportStart(RewardVideoView.this, RewardVideoView.this.boundAd);
                AdReporter.reportVideoStart(RewardVideoView.this.boundAd, RewardVideoView.this.positionId,
                        RewardVideoView.this.adToken, String.valueOf(com.vivo.mobilead.manager.config.AdConfig.mediaType));
                // The monitor start report goes out once per page; the AdReporter start report
                // goes out on each start.
                if (!RewardVideoView.isStartReported(RewardVideoView.this)) {
                    RewardVideoView.setHasReportedStart(RewardVideoView.this, true);
                    AdMonitorReporter.report(RewardVideoView.this.boundAd, MonitorEvent.VIDEO_START,
                            RewardVideoView.this.positionId, null);
                }
                if (RewardVideoView.getPrepareType(RewardVideoView.this) == 2) {
                    RewardVideoView.startPlay(RewardVideoView.this);
                }
                if (RewardVideoView.getExtraVideoListener(RewardVideoView.this) != null) {
                    RewardVideoView.getExtraVideoListener(RewardVideoView.this).onVideoStart();
                }
                // Play mode 0 starts the countdown when the video starts, unless the reward was
                // given or skipCountdown is set.
                if (!RewardVideoView.this.rewarded) {
                    if (!RewardVideoView.this.skipCountdown && RewardVideoView.this.playMode == 0) {
                        RewardVideoView.this.startCountdown();
                    }
                }
                RewardVideoView.afterVideoStart(RewardVideoView.this);
            }
        };
        // Connects the interaction widget: finishing resumes a video paused for it and refreshes
        // the close button, and clicks are turned into slide or tap click models.
        interactionCallback = new InteractionCallback() {
            @Override
            public void onInteractionFinish() {
                if (RewardVideoView.shouldPauseForInteraction(RewardVideoView.this)) {
                    RewardVideoView.setPausedForInteraction(RewardVideoView.this, false);
                    RewardVideoView.resumeVideo(RewardVideoView.this);
                }
                // Posted, so the close button is refreshed after the current callback returns.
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
                        // Type 1 is reported as a slide click; other types go through onAreaClick
                        // as a tap with zeroed click ratios, and only when actionListener is set.
                        if (type == 1) {
                            SlideTriggerView triggerView =
                                    new SlideTriggerView(RewardVideoView.getAppContext(RewardVideoView.this));
                            model.setUpX(RewardVideoView.getUpX(RewardVideoView.this))
                                    .setUpY(RewardVideoView.getUpY(RewardVideoView.this))
                                    .setView(triggerView).setTrigger(ClickTrigger.INTERACTIVE).setInteractive(true);
                            RewardVideoView.reportInteractionClick(RewardVideoView.this,
                                    RewardVideoView.getInteractionView(RewardVideoView.this), model);
                        } else if (RewardVideoView.this.actionListener != null) {
                            TapTriggerView triggerView =
                                    new TapTriggerView(RewardVideoView.getAppContext(RewardVideoView.this));
                            model.setUpX(RewardVideoView.getUpX(RewardVideoView.this))
                                    .setUpY(RewardVideoView.getUpY(RewardVideoView.this))
                                    .setClickX(0.0).setClickY(0.0).setView(triggerView)
                                    .setTrigger(ClickTrigger.INTERACTIVE).setInteractive(true);
                            RewardVideoView.this.actionListener.onAreaClick(
                                    RewardVideoView.getInteractionView(RewardVideoView.this), model, model.clickArea);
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
        // Removes itself on the first pre-draw pass, so it runs once per attach;
        // onAttachedToWindow adds it again. renderType 3 starts playback here, and the render
        // report goes out.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RewardVideoView.this.getViewTreeObserver()
                        .removeOnPreDrawListener(RewardVideoView.getPreDrawListener(RewardVideoView.this));
                if (RewardVideoView.getPrepareType(RewardVideoView.this) == 3) {
                    RewardVideoView.startPlay(RewardVideoView.this);
                }
                AdReporter.reportRender(RewardVideoView.this.boundAd, RewardVideoView.this.showType);
                return true;
            }
        };
        delayRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                RewardVideoView.this.notifyPlayProgress(-1);
            }
        };
        // Drops broadcasts once the view is detached, then hands the message to AdClickUtil with
        // the page's activity when one is found.
        broadcastListener = new AdDownloadListener() {
            @Override
            public void onMessage(BroadcastMessage message) {
                VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 225),
                        HexDecryptUtils.decrypt(new byte[]{}, 238));
                if (RewardVideoView.isDetached(RewardVideoView.this)) {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 124),
                            Base64DecryptUtils.decrypt(new byte[]{}, 0));
                    return;
                }
                Activity activity = ContextUtils.findActivity(RewardVideoView.this.context);
                if (activity != null) {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 180),
                            Base64DecryptUtils.decrypt(new byte[]{}, 86));
                    AdClickUtil.handle(message, RewardVideoView.this.boundAd, activity);
                }
            }
        };
        // The type-45 flag is computed once here; the factory, the default callback and the layout
        // controller are created with the constructor context and bound or replaced later in
        // bindAd.
        this.context = context;
        this.adModel = adModel;
        this.adType = adType;
        isType45 = adType == 45;
        viewFactory = new RewardViewFactory(context);
        dataLoader = new RewardAdViewCallback(context);
        cardController = new AdLayoutController(context);
    }


    /**
     * The public static helpers in this class take the view as their first argument and call or
     * read one private member; the anonymous listeners above use them.
     */
    public static void onVideoFinished(RewardVideoView view) {
        view.onVideoFinished();
    }

    public static JsWebView getPlayerController(RewardVideoView view) {
        return view.playerController;
    }

    public static int getAdType(RewardVideoView view) {
        return view.adType;
    }

    /**
     * Opens the page to template events: process() drops events until adLoaded is set here, and
     * bindAd clears it again through onResumeVideo. The countdown timer also becomes clickable.
     */
    private void onVideoFinished() {
        adLoaded = true;
        if (endCardHolder != null) {
            endCardHolder.setTimerClickable(true);
        }
    }

    public static int getVibrateEnabled(RewardVideoView view) {
        return view.vibrateEnabled;
    }

    /**
     * Acts only when isEnded2 is set. Style 2 asks for the reward with type 2 at once; styles 3 to
     * 5 with a button config register for download broadcasts and, with a positive show limit,
     * schedule delayRunnable, so a limit of 5 grants the reward 5000 ms later.
     */
    private void onEndCardShown() {
        if (boundAd == null || !isEnded2) {
            return;
        }
        switch (boundAd.getNativeStyleCode()) {
            case 2:
                notifyPlayProgress(2);
                break;
            case 3:
            case 4:
            case 5:
                AdBaseConfig nativeStyleConfig = boundAd.getNativeStyle();
                if (nativeStyleConfig instanceof AdButtonConfig) {
                    long showLimit = ((AdButtonConfig) nativeStyleConfig).getShowLimit();
                    BroadcastDispatcher.getInstance().register(boundAd.getAdId(), this);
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
        if (appDownloadView != null) {
            appDownloadView.setVisibility(GONE);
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
     * Expects endCardHolder and cardController to be set. Either signal alone allows a skip.
     */
    private boolean isReadyToSkip() {
        return endCardHolder.isTimerVisible() || cardController.isSkipReady();
    }

    public static int getActionType(RewardVideoView view) {
        return view.actionType;
    }

    /**
     * Returns false instead of throwing when the context, its resources or its configuration is
     * null.
     */
    private boolean isLandscapeOrientation() {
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
     * Picks how to leave the video when the ad view is hidden. A shown error goes through
     * releasePlayer2. Full screen finishes in landscape and, in portrait, finishes when
     * isDestroyed is set or ends playback otherwise. A countdown page finishes or pauses and ends.
     * Otherwise isDestroyed, the landscape flag, a shown end card or portrait choose between
     * ending playback and checkReward followed by handleAdLoaded.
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
            if (isDestroyed) {
                checkReward();
                handleAdLoaded(boundAd);
            } else {
                if (isLandscape || endCardShown || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (countdownPresenter != null) {
                        countdownPresenter.pause();
                    }
                    onPlayFinish();
                } else {
                    checkReward();
                    handleAdLoaded(boundAd);
                }
            }
        }
    }

    /**
     * Tells the JS player the activity went to the background and stamps the stay-time start.
     */
    private void onBackground() {
        if (playerController != null) {
            playerController.setActivityForeground(false);
        }
        updatePlayingState(boundAd, false);
    }

    public static void refreshViews(RewardVideoView view) {
        view.refreshViews();
    }

    public static int getRetryCount(RewardVideoView view) {
        return view.retryCount;
    }

    /**
     * Mirror of onBackground; after loading, style codes 4 and 5 also refresh the download view's
     * title.
     */
    private void onForeground() {
        if (playerController != null) {
            playerController.setActivityForeground(true);
        }
        updatePlayingState(boundAd, true);
        if (appDownloadView != null && isLoadingDone) {
            if (boundAd != null) {
                int styleCode = boundAd.getNativeStyleCode();
                if (styleCode == 5 || styleCode == 4) {
                    appDownloadView.setTitleText(false, true);
                }
            }
        }
    }

    public static int getAutoCloseFlag(RewardVideoView view) {
        return view.autoCloseFlag;
    }

    /**
     * Pauses both the template player and the controller's video.
     */
    private void pauseAll() {
        if (countdownPresenter != null) {
            countdownPresenter.pause();
        }
        if (cardController != null) {
            cardController.pauseVideo();
        }
    }

    public static long getLastClickTime(RewardVideoView view) {
        return view.lastClickTime;
    }

    /**
     * Sets up the JS-driven video. It needs an ad with JS video and a network type equal to the
     * configured one, otherwise a play error with codes 3 and 2 is reported. The end card web view
     * is added to the ad container, loaded with the ad, and its bridge callbacks are wired to
     * play, seek, pause and release.
     */
    private void setupJsVideoBridge() {
        if (!AdTextUtils.hasJsVideo(boundAd)) {
            return;
        }
        int networkType = NetworkUtils.getNetworkType(getContext());
        int allowedType = boundAd.getCloseConfig().getNetworkType();
        if (networkType != allowedType) {
            AdReporter3.reportPlayError(boundAd, positionId, 3, 2);
            return;
        }
        boolean reportEnabled = boundAd.getConfig() != null && boundAd.getConfig().isReportEnabled();
        if (adContainerView != null && boundAd != null && boundAd
                .getDynamicConfig() != null
                && adModel.getVafContext() != null) {
            landingVideoView = (AdEndCardView) new AdEndCardView.Builder().setStyle(2)
                    .setReportEnabled(reportEnabled).build(adModel.getVafContext(), adContainerView.getViewCache());
            if (adModel != null && adModel.getVafContext() != null && adModel.getVafContext().getViewManager() != null
                    && adModel.getVafContext().getViewManager().getViewFactory() != null) {
                if (adContainerView instanceof Layout) {
                    Layout.Params originParams = ((Layout) adContainerView)
                            .generateParams(adModel.getVafContext().getViewManager().getViewFactory());
                    originParams.mLayoutWidth = -1;
                    originParams.mLayoutHeight = -1;
                    landingVideoView.setComLayoutParams(originParams);
                    ((Layout) adContainerView).addView(landingVideoView);
                    landingVideoView.setVisibility(VISIBLE);
                    playerController = landingVideoView.getJsWebView();
                    playerController.loadAd(boundAd, this, positionId);
                    boundAd.setAdStatus(1);
                    playerController.setJSVideoBridge(new JsWebView.VideoControl() {
                        @Override
                        public void play() {
                            setEndedState(RewardVideoView.this, true);
                            startPlayback(RewardVideoView.this);
                        }

                        // Only a seek while skipSeconds is 0 is taken: it stores the position as
                        // skipped seconds and lowers elapsedSeconds by them, not below 0. Example:
                        // elapsedSeconds 20 and a seek to 5 leave 15, so a player at 16000 ms asks
                        // for the reward at once. A seek to 0 leaves skipSeconds at 0, so a later
                        // seek is still taken.
                        @Override
                        public void seek(int position) {
                            if (getSkipSeconds(RewardVideoView.this) == 0) {
                                setSkipSeconds(RewardVideoView.this, position);
                                setElapsedSeconds(RewardVideoView.this, Math.max(0,
                                        getElapsedSeconds(RewardVideoView.this) - getSkipSeconds(RewardVideoView.this)));
                                PlayerControlView presenter = RewardVideoView.this.countdownPresenter;
                                if (presenter != null) {
                                    int total = presenter.getCurrentPosition();
                                    if (total / 1000 >= getElapsedSeconds(RewardVideoView.this)) {
                                        RewardVideoView.this.notifyPlayProgress(1);
                                    }
                                    if (!RewardVideoView.this.isDestroyed) {
                                        RewardVideoView.this.updateCountDown(total);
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
                    // Convert events are posted through ThreadUtils2 before the button click runs.
                    // A positive convert goes out as a BasicContextView with container type 2 and
                    // area 3 after the end, otherwise a PlainContextView with container type 1 and
                    // area 4; before the end both use area 0.
                    playerController.setOnAdsConvertListener(new JsWebView.ConvertListener() {
                        @Override
                        public void onConvert(final boolean convert) {
                            ThreadUtils2.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (actionListener != null) {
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
                                                    .onButtonClick(basicView, adModelInfo, isEnded2 ? 3 : 0);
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
                                                    .onButtonClick(plainView, adModelInfo, isEnded2 ? 4 : 0);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // Interaction taps from the page are reported as screen clicks with positions
                    // -999 and container type 1.
                    playerController.setInteractionListener(new AdClickListener() {
                        @Override
                        public void onClick(AdModel model) {
                            if (actionListener != null && model != null) {
                                model.setPositionX(-999)
                                        .setPositionY(-999)
                                        .setContainerType(1)
                                        .setClickType(AdModel2.ClickType.INTERACTION);
                                actionListener.onScreenClick(model);
                            }
                        }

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

    /**
     * Builds the end card web view; it needs the dynamic config and cardLoaded. A download start
     * reports 1 when the web view had no click and 0 when it had one.
     */
    private void setupEndCardWebView() {
        if (adContainerView != null && boundAd != null && boundAd
                .getDynamicConfig() != null && cardLoaded
                && adModel.getVafContext() != null) {
            bannerView = (AdEndCardView) new AdEndCardView.Builder()
                    .setStyle(1).build(adModel.getVafContext(),
                            adContainerView.getViewCache());
            webView = bannerView
                    .createWebView(boundAd, positionId, boundAd.getDynamicConfig().getUrl(), actionListener, 1,
                            adModel.getVafContext());
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength) {
                    AdReporter3.reportDownloadStart(boundAd, positionId,
                            !getWebView(RewardVideoView.this).isClick() ? 1 : 0);
                }
            });
            webView.setWebCallBack(actionListener);
            if (adModel.getVafContext() != null && adModel.getVafContext().getViewManager() != null
                    && adModel.getVafContext().getViewManager().getViewFactory() != null) {
                if (adContainerView instanceof Layout) {
                    Layout.Params originParams = ((Layout) adContainerView)
                            .generateParams(adModel.getVafContext().getViewManager().getViewFactory());
                    originParams.mLayoutWidth = -1;
                    originParams.mLayoutHeight = -1;
                    bannerView.setComLayoutParams(originParams);
                    ((Layout) adContainerView).addView(bannerView);
                    adContainerView.setVisibility(VISIBLE);
                    boundAd.setAdStatus(1);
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
            timer = null;
        }
    }

    private void stopTimedReport() {
        if (timedReportTimer != null) {
            timedReportTimer.cancel();
            timedReportTimer = null;
        }
    }

    /**
     * Stops both the countdown timer and the periodic report timer; the video error path uses it.
     */
    private void cancelTimers() {
        releaseTimer();
        stopTimedReport();
    }

    public static boolean isClicked(RewardVideoView view) {
        return view.isClicked;
    }

    /**
     * Resets AdStatusManager when isReleased is set and clears that flag, then stops the countdown
     * timer; the click report and onDestroy call it.
     */
    private void releaseAll() {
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
            guideView.setVisibility(ViewBase.GONE);
        }
        if (interactionManager != null) {
            interactionManager.stop();
        }
        isVisible = false;
    }

    public static AdEndCardView getBannerView(RewardVideoView view) {
        return view.bannerView;
    }

    /**
     * Acts only when the wrapper's native view is an AdNetworkHelper with scene type 5: the
     * wrapper is paused, the animation cancelled, and the view hidden and detached from its
     * parent.
     */
    private void removeCloseView() {
        if (adInfoWrapper != null) {
            View adView = adInfoWrapper.getNativeView();
            if (adView instanceof AdNetworkHelper) {
                AdNetworkHelper helper = (AdNetworkHelper) adView;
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

    /**
     * Reports the show start, then the show. With an exposure delay, the time is stamped on the
     * view tag, the ad and the callback, and the show report is scheduled; the delay is the
     * configured value minus 100 ms, floored at 0, so 500 gives 400 and 80 gives 0. Without a
     * delay the report goes out now. Both paths send the view's on-screen position with the
     * exposure report.
     */
    private void reportAdShow() {
        final ActiveButton activeButton = getActiveButton();
        AdConfig adConfig = this.boundAd.getAdConfig();
        AdReporter3.reportShowStart(this.boundAd, this.positionId, adToken,
                String.valueOf(SdkConstants.AD_TYPE), 1, errorMessage);
        if (adConfig != null && adConfig.getExposureDelay() != 0) {
            long exposureDelay = adConfig.getExposureDelay();
            long delay;
            // the exposure report is sent slightly before the configured delay
            if (exposureDelay == 0L || (delay = exposureDelay - 100L) <= 0L) {
                delay = 0L;
            }
            setTag(538120228, Long.valueOf(exposureTime = System.currentTimeMillis()));
            this.boundAd.setLastShowTime(exposureTime);
            this.boundAd.setRenderTime(exposureTime);
            AdViewCallback<AdData> callback = dataLoader;
            if (callback instanceof AdShowCallback) {
                ((AdShowCallback) callback).setShowTime(exposureTime);
            }
            ExposureScheduler.getInstance().schedule(exposureTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter3.reportShow(boundAd, activeButton, -1, positionId, adToken,
                            String.valueOf(SdkConstants.AD_TYPE), 1, renderStyle,
                            getAdContext(RewardVideoView.this), -1,
                            Base64DecryptUtils.decrypt(new byte[]{106, 81, 61, 61, 10}, 185),
                            RewardVideoView.this.getVisibility());
                    int[] location = ViewLocationUtil.getLocation(RewardVideoView.this);
                    ExposureReporter.report(boundAd, AdModel2.ReportType.SHOW, location[0], location[1],
                            location[2], location[3], positionId, null);
                }
            }, delay, this.boundAd);
        } else {
            AdReporter3.reportShow(this.boundAd, activeButton, -1, this.positionId, adToken,
                    String.valueOf(SdkConstants.AD_TYPE), 1, renderStyle, this.adContext, -1,
                    HexDecryptUtils.decrypt(new byte[]{73}, 125), getVisibility());
            int[] location = ViewLocationUtil.getLocation(this);
            ExposureReporter.report(this.boundAd, AdModel2.ReportType.SHOW, location[0], location[1],
                    location[2], location[3], this.positionId, null);
        }
        NativeHelper.onShow();
        AdReporter3.reportViewProperty(this.boundAd, ViewPropertyUtil.buildViewInfo(this),
                SdkConstants.AD_TYPE.intValue());
    }

    public static boolean isDownloading(RewardVideoView view) {
        return view.downloading;
    }

    public static long setLastProgress(RewardVideoView view, long progress) {
        view.lastProgress = progress;
        return progress;
    }

    public static NativeImage getImageView(RewardVideoView view) {
        return view.imageView;
    }

    /**
     * Sorts the click into FIRST, SECOND or THIRD and adds the ad to that manager; returns null
     * for null inputs or when no rule matches. A FIRST ad that the manager does not hold after the
     * add also removes the close view.
     */
    private AdModel2.AdViewModel resolveViewModel(AdModel model, AdData data) {
        AdModel2.AdViewModel viewModel = null;
        if (model == null || data == null) {
            return viewModel;
        }
        if (FirstAdManager.getInstance().accepts(model.getActionSource())) {
            FirstAdManager.getInstance().add(data);
            viewModel = AdModel2.AdViewModel.FIRST;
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
        view.appDownloadView = layout;
        return layout;
    }


    /**
     * Builds the extra click report fields: the native style code, a flag for codes 505 and 503,
     * and interaction parameters when the model came from the interaction. The model must not be
     * null. The interaction manager is reset on each call, and model.interactive is cleared so the
     * interaction fields go out once.
     */
    private Map<String, String> buildReportParams(AdModel model, int code) {
        Map<String, String> map = new HashMap<>();
        if (boundAd != null) {
            String styleCode = String.valueOf(boundAd.getNativeStyleCode());
            map.put(Base64DecryptUtils.decrypt(new byte[] {}, 247), styleCode);
        }
        if (code == 505) {
            String close = String.valueOf(0);
            map.put(
                    HexDecryptUtils.decrypt(new byte[] {}, 132), close);
        } else if (code == 503) {
            String leave = String.valueOf(1);
            map.put(Base64DecryptUtils.decrypt(new byte[] {}, 108),
                    leave);
        }
        AdInteractionManager manager = interactionManager;
        if (manager != null) {
            manager.reset();
        }
        if (model.interactive) {
            Map<String, String> params = ReportParamsUtil.buildInteractionParams(String.valueOf(hideDelaySeconds), currentPosition);
            map.putAll(params);
            model.interactive = false;
        }
        return map;
    }

    /**
     * Acts only on an ended page with ad control: codes 503 and 505 ask for the reward with type 2
     * and stop there when a listener received it; otherwise onEndCardShown runs.
     */
    private void handleAdError(int code) {
        if (boundAd != null && boundAd.getAdControl() != null) {
            if (isEnded2) {
                if (code == 503 || code == 505) {
                    boolean process = notifyPlayProgress(2);
                    if (process) {
                        return;
                    }
                }

                onEndCardShown();
            }
        }
    }


    /**
     * Needs a live activity. It registers the broadcast listener, fills the model, refreshes the
     * display type, reports through onAdReport and then jumps with jumpListener. Scene 14 with
     * trigger 3 on a full-screen page that has a type-2 ad switches the report title and sets
     * trigger scene 8.
     */
    private void handleAdClick(View view, AdModel model,
                               boolean clicked, int clickType,
                               JumpUtil.OnJumpListener listener) {
        Activity activity = ContextUtils.findActivity(getContext());
        if (ActivityUtils.isValid(activity)) {
            boolean triggerFlag = model.triggerType == 2;
            AdClickUtil.register(boundAd, broadcastListener);

            model.setPositionId(positionId)
                    .setAdToken(adToken)
                    .setBackUrlInfo(backUrlInfo)
                    .setClickMode(1)
                    .setActionType(actionType)
                    .setTriggerFlag(triggerFlag);
            boundAd.refreshDisplayType();
            String eventName = HexDecryptUtils.decrypt(new byte[] {},
                    11);

            if (model.clickScene == 14 && model.triggerType == 3 && isFullScreen) {
                if (boundAd.getType2Ad() != null) {
                    eventName = HexDecryptUtils.decrypt(new byte[] {}
                            ,
                            119);
                    model.setTriggerScene(8);
                }
            }
            onAdReport(view, model, clicked, eventName, clickType);
            JumpUtil.jump(model, activity, boundAd, jumpListener);
        }
    }


    /**
     * Sets the jump scene on the model before handing it to handleAdClick.
     */
    public static void reportClick(RewardVideoView view, View clickView, AdModel model, boolean clicked, int clickType,
                                   int jumpScene) {
        view.handleAdClick(clickView, model.setClickScene(jumpScene), clicked, clickType, view.jumpListener);
    }

    /**
     * Builds the interaction manager only when the dynamic config has grouped ads; its listeners
     * report clicks, track the interaction's time and length, and show the end card when it
     * finishes.
     */
    private void initInteraction(AdData adInfo) {
        if (adInfo.getDynamicConfig() == null) {
            return;
        }
        LinkedHashMap<Integer, LinkedList<AdDetail>> map =
                adInfo.getDynamicConfig().getGroupedAds();
        if (map != null && map.size() > 0) {
            interactionManager = new AdInteractionManager(adModel, context, autoPlay2, cardController);
            interactionManager.bind(adInfo, new AdClickListener() {
                                @Override
                                public void onClick(AdModel model) {

                                    if (model != null) {
                                        model.setClickSource(AdClickInfo.Source.ACTION_CLICK);
                                        model.interactive = true;
                                        model.setInteractionType(1);
                                        RewardVideoView.this.onActionClick(model);
                                    }
                                    if (actionListener != null) {
                                        model.setClickSource(AdClickInfo.Source.ACTION_CLICK);
                                        actionListener.onScreenClick(model);
                                    }
                                }

                                @Override
                                public void onViewClick(View view, AdModel model) {
                                    if (model != null) {
                                        model.interactive = true;
                                        model.setClickSource(AdClickInfo.Source.VIEW_CLICK);
                                    }
                                    if (orientation == 1) {
                                        checkReward();
                                    }
                                    if (rewardListener
                                        != null) {
                                        rewardListener.onAdClick();
                                    }
                                    if (adInfo != null) {
                                        int styleCode = adInfo.getNativeStyleCode();
                                        if (styleCode >= 2 && styleCode <= 5) {
                                            updateClickState(RewardVideoView.this, 1);
                                        }
                                    }
                                    model.setTriggerScene(1).setInteractionType(1);
                                    handleAdClick(view, model,
                                            false, 1,
                                            getJumpListener(RewardVideoView.this));
                                }
                            }, new ADWidgetClickListener() {
                                @Override
                                public void onClick(View view, AdModel model) {
                                    if (model != null && actionListener != null) {
                                        model.interactive = true;
                                        model.setInteractionType(1);
                                        actionListener.onAreaClick(view, model, model.clickArea);
                                    }
                                }
                            }, new AdStateListener() {

                                @Override
                                public void onStart(int curTime) {
                                    setInteractionActive(RewardVideoView.this, false);
                                }

                                @Override
                                public void onProgress(int curTime, int totalTime,
                                                       String currentPosition) {
                                    RewardVideoView target = RewardVideoView.this;
                                    setInteractionActive(
                                            target, true);
                                    updateInteractionTime(target, curTime);
                                    updateInteractionDuration(target,
                                            totalTime);
                                    if (isLoadingDone(RewardVideoView.this)
                                        && countdownPresenter != null
                                        && getBottomBar(RewardVideoView.this) != null) {
                                        startPlayback(RewardVideoView.this);
                                        setBottomBarShown(target,
                                                getBottomBar(RewardVideoView.this).getVisibility() ==
                                                1);
                                    }
                                    Map<String, String> map = ReportParamsUtil.build(adInfo,
                                            4,
                                            AdTextUtils.getTitle(adInfo),
                                            adIndex,
                                            String.valueOf(curTime),
                                            totalTime, currentPosition,
                                            autoPlay2);
                                    AdReporter.reportPlay(adInfo, positionId, map);
                                }

                                @Override
                                public void onFinish(int curTime, boolean isEnd) {
                                    if (isEnd) {
                                        if (usesLayoutController(RewardVideoView.this)) {
                                            AdLayoutController controller = cardController;
                                            if (controller != null) {
                                                controller.showEndCard();
                                            }
                                        } else {

                                            if (cardView != null) {
                                                cardView.setVisibility(ViewBase.VISIBLE);

                                                if (getEndCardView(RewardVideoView.this) != null) {
                                                    getEndCardView(RewardVideoView.this).setVisibility(ViewBase.VISIBLE);
                                                }
                                                cardView.playShowAnimation();
                                            }
                                        }

                                        if (isPlaying(RewardVideoView.this) || endCardShown3) {

                                            if (cardView != null) {
                                                cardView.setActive(true);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(String clickStr, String reason) {
                                    trackEvent(RewardVideoView.this, clickStr, reason);
                                    setInteractionActive(RewardVideoView.this, false);
                                    setBottomBarShown(RewardVideoView.this, false);
                                }

                            }
            );

            // Hides the player tips while the interaction view shows and restores them when it
            // hides.
            interactionManager.setViewListener(new AdViewListener() {

                @Override
                public void onReset() {
                    if (countdownPresenter != null) {
                        countdownPresenter.hideTips();
                    }
                }

                @Override
                public void onViewShown(View view) {
                    VADLog.d(
                            HexDecryptUtils.decrypt(new byte[] {},
                                    75),
                            HexDecryptUtils.decrypt(new byte[] {},
                                    29));
                    if (countdownPresenter != null) {
                        countdownPresenter.hideTips();
                        countdownPresenter.hideWithAnimation();
                    }
                }

                @Override
                public void onViewHidden(View view) {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[] {},
                            107),
                            Base64DecryptUtils.decrypt(new byte[] {},
                                    187));
                    if (countdownPresenter != null) {
                        countdownPresenter.showTips();
                    }
                }
            });
        }

    }

    /**
     * Finds the template views by name in the root container and sets their start state: video
     * shown; cover, close and bottom bar gone; ad container, button and action button invisible
     * until later. It configures the player view, the sound icon and the numbered text views,
     * binds the end card and the controller, then registers the page for template events, adds the
     * root view and starts the player through updateAdStatus.
     */
    private void bindVirtualView(AdData data, AdParams params, Context context) {
        if (params != null) {
            positionId = params.getSourceAppend();
        }

        if (params != null) {
            params.getVideoPolicy();
        }


        View view = adModel.getRootView();
        if (view instanceof IContainer) {
            IContainer container = (IContainer) view;
            ViewBase rootView = container.getVirtualView();
            endCardView = rootView;

            if (rootView != null) {
                videoView = rootView.findViewBaseByName(
                        Base64DecryptUtils.decrypt(new byte[] {},
                                76));
                if (videoView != null) {
                    videoView.setVisibility(ViewBase.VISIBLE);
                    coverView = videoView.findViewBaseByName(
                            Base64DecryptUtils.decrypt(new byte[] {}
                                    ,
                                    224));
                }
                if (coverView != null) {
                    coverView.setVisibility(ViewBase.GONE);
                }
                closeView2 = rootView.findViewBaseByName(
                        Base64DecryptUtils.decrypt(new byte[] {},
                                134));
                if (closeView2 != null) {
                    closeView2.setVisibility(ViewBase.GONE);
                    View closeNativeView = closeView2.getNativeView();
                    if (closeNativeView != null) {
                        closeNativeView.setOnTouchListener(new TouchListener(context, data));
                    }
                    bannerView2 = closeView2.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {},
                            237));
                }
                skipView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {}, 123));
                if (skipView != null) {
                    View backView = skipView.getNativeView();
                    if (backView != null) {
                        backView.setOnTouchListener(new TouchListener(context, data));
                    }
                }

                adContainerView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {}, 5));
                if (adContainerView != null) {
                    adContainerView.setVisibility(ViewBase.INVISIBLE);
                }
                ViewBase bakedContainer = rootView.findViewBaseByName(
                        Base64DecryptUtils.decrypt(new byte[] {},
                                193));
                if (bakedContainer != null) {
                    bakedContainer.findViewBaseByName(
                            HexDecryptUtils.decrypt(new byte[] {}, 65));
                }
                buttonView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[] {}, 135));
                if (buttonView != null) {
                    buttonView.setVisibility(ViewBase.INVISIBLE);
                }
                actionButtonView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[] {}, 190));
                if (actionButtonView != null) {
                    actionButtonView.setVisibility(ViewBase.INVISIBLE);
                }
                mTitleView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {}, 77));
                if (mTitleView != null) {
                    mTitleView.setVisibility(ViewBase.VISIBLE);
                    if (mTitleView instanceof NativeText) {
                        NativeText nativeText = (NativeText) mTitleView;
                        AdConfig adControl = data.getAdControl();
                        // The title view is hidden when the ad control has no title.
                        String title = "";
                        if (adControl != null) {
                            AdConfig config = adControl;
                            title = config.getTitle();
                        }

                        if (!TextUtils.isEmpty(title)) {
                            nativeText.setText(title);
                        } else {
                            mTitleView.setVisibility(ViewBase.GONE);
                        }
                    }
                }
                bottomBarView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[] {}, 26));

                if (bottomBarView != null) {
                    bottomBarView.setVisibility(ViewBase.GONE);
                }

                cardController.bindViews(adModel, rootView);

                ViewBase v = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {},
                        66));
                // Progress and time display default to on and follow the picture info when there
                // is one; tips stay off unless confirmShown is set.
                if (v instanceof PlayerControlView) {
                    countdownPresenter = (PlayerControlView) v;
                    countdownPresenter.bindAd(data);
                    countdownPresenter.setShowProgress(true);
                    countdownPresenter.setShowTime(true);
                    AdAppInfo urls = data.getPicture();
                    if (urls != null) {
                        countdownPresenter.setShowProgress(urls.isShowProgress());
                        countdownPresenter.setShowTime(urls.isShowTime());
                    }
                    countdownPresenter.setAppName(data.getAppName());
                    countdownPresenter.setConfigText(data.getConfigText());
                    if (!confirmShown) {
                        countdownPresenter.setTipsEnabled(false);
                    }
                    countdownPresenter.setCountdownEnabled(true);
                    countdownPresenter.setMuted(muted);
                }

                v = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {}, 179));
                if (v instanceof AdStateImageView) {
                    cardStyle = (AdStateImageView) v;
                    // The sound icon uses the template's two images, or two bundled defaults when
                    // either URL is empty. The bitmaps are set only when both load, and the muted
                    // state picks the first image. When the end page is marked visible, the icon
                    // is hidden instead.
                    if (!isEndPageVisible) {
                        String firstImage = cardStyle.getFirstImageUrl();
                        String secondImage = cardStyle.getSecondImageUrl();
                        if (TextUtils.isEmpty(firstImage) || TextUtils.isEmpty(secondImage)) {
                            firstImage = HexDecryptUtils.decrypt(new byte[] {},
                                    236);
                            secondImage = HexDecryptUtils.decrypt(new byte[] {},
                                    222);
                        }
                        Bitmap firstBitmap = BitmapUtils.getBitmap(context, firstImage);
                        Bitmap secondBitmap = BitmapUtils.getBitmap(context, secondImage);
                        if (firstBitmap != null && secondBitmap != null) {
                            Bitmap[] bitmaps = new Bitmap[2];
                            bitmaps[0] = firstBitmap;
                            bitmaps[1] = secondBitmap;
                            cardStyle.setBitmaps(bitmaps);
                        }
                        if (muted) {
                            cardStyle.showFirstImage();
                        } else {
                            cardStyle.showSecondImage();
                        }
                    } else {
                        v.setVisibility(ViewBase.GONE);
                    }
                }


                // bindEndCardViews replaces coverView when the end card's icon region is a
                // NativeImage, and it also overwrites autoPlay from the ad control.
                bindEndCardViews(rootView, data, context);
                endCardHolder.bindViews(rootView);
                bindEndCardIcons(videoView, data, context, skipView, closeView2);
                cardController.loadCover(context);
                // text views in the video view are named with a numeric suffix from 1 to 10
                int index = 1;
                while (index < 11) {
                    String name = Base64DecryptUtils.decrypt(new byte[] {}
                            ,
                            248) + index;
                    ViewBase video = videoView;
                    if (video != null) {
                        v = video.findViewBaseByName(name);
                        if (v instanceof AdTextView) {
                            AdTextView adText = (AdTextView) v;
                            // autoPlay2 selects source type 2 for the text views, otherwise 1.
                            if (autoPlay2) {
                                adText.setSourceType(2);
                            } else {
                                adText.setSourceType(1);
                            }
                            adText.bindAd(boundAd);
                        }
                    }
                    index = index + 1;
                }
                cardController.bindButtons();

            }
            if (adModel != null) {
                VafContext vafContext = adModel.getVafContext();
                if (vafContext != null) {
                    // Registered with event type 0 so process() receives the template's events;
                    // without a VafContext the root view is not added and the player is not
                    // started.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    updateAdStatus(data);
                }
            }
        }

    }

    /**
     * Shows the download dialog only while attached. A click inside it is passed on as a virtual
     * button click with coordinates -999; showing it turns the volume flag on and reports the
     * whole seconds since startTime, so 12500 ms later reports 12.
     */
    private void startDownload(final AdNativeInfo nativeInfo,
                               final int trigger) {
        if (nativeInfo != null) {
            if (isAttachedToWindow()) {
                String title = nativeInfo.getTitle();
                String packageName = nativeInfo.getPackageName();
                DownloadDialogManager.getInstance().show(getContext(), packageName, title, trigger, new DownloadDialogManager.Callback() {
                    @Override
                    public void onDownloadClick() {
                        PlainContextView clickView = new PlainContextView(getContext());
                        AdModel model = new AdModel().setView(clickView).setDownX(-999).setDownY(-999).setUpX(-999)
                                .setUpY(-999).setVirtualClick(true).setClickSource(AdClickInfo.Source.ACTION_CLICK);
                        actionListener.onButtonClick(clickView, model, 0);
                    }

                    @Override
                    public void onShow() {
                        setVolumeOn(RewardVideoView.this, true);
                        int diffTime = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                        AdReporter.reportEvent(boundAd, (AdReportInfo) null, 7, diffTime, trigger);
                    }
                });
            }
        }


    }


    /**
     * Without native info the view is hidden; an image with no source gets the bundled default.
     */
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
                vView.setVisibility(ViewBase.GONE);
            }
        }
    }

    /**
     * The click listener is told before the activity check, so onAdClick fires even when no live
     * activity is found and nothing else happens. Orientation 1 checks the reward, onEndCardShown
     * may grant or schedule it, and the model gets the position, token and scene 1 before the
     * click report and the jump.
     */
    private void onAdClicked(final AdPriceInfo priceInfo, final AdModel adModel, final String jumpPage, final String jumpMessage, final JumpUtil.OnJumpListener listener) {

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
        final Activity activity = ContextUtils.findActivity(getContext());
        if (!ContextUtils.isActivityAlive(activity)) {
            return;
        }
        if (this.orientation == 1) {
            this.checkReward();
        }

        this.onEndCardShown();
        AdClickUtil.register(this.boundAd, this.broadcastListener);
        adModel.setAreaX(-1).setAreaY(-1).setPositionId(positionId).setAdToken(adToken)
                .setBackUrlInfo(this.backUrlInfo)
                .setClickScene(1)
                .setActionType(actionType)
                .setAutoClick(false);
        this.boundAd.refreshDisplayType();
        //上报视频点击情况
        this.reportAdShow(priceInfo, adModel, jumpPage, Base64DecryptUtils.decrypt(new byte[]{}, 121), -1, jumpMessage);


        JumpUtil.jump(adModel, this.getContext(), this.boundAd, this.jumpListener);
    }

    /**
     * Reads the click-area switch from the ad control into autoPlay, which onVideoPrepared later
     * uses to decide whether to start. adData must not be null. When no cached bitmap exists for
     * the button text, the label is the CTA text plus the subtitle, with the CTA cut to 4
     * characters for wide text or 8 otherwise, so a plain 13-character CTA keeps its first 8.
     */
    private void bindEndCardViews(ViewBase viewBase, AdData adData, Context context) {
        TimeUtils.mark(this.boundAd);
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
            // Without clickable extras the close image is hidden.
            if (!this.clickable) {
                this.imageView.setVisibility(ViewBase.GONE);
            }
        }
        this.cardController.setAdContent(buttonText, resourceBitmap);
    }

    /**
     * Fills empty icons in the banner and side roots with a default, or hides them when the ad has
     * no native info.
     */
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

    /**
     * Collects view info for the numbered views 1 to 10 that are AdTextViews; does nothing without
     * an array.
     */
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

    /**
     * Sends the play progress report once, when the ad was not clicked and played seconds plus one
     * exceed the picture's priority. Example: a priority of 10 reports once playedSeconds is 10,
     * since 11 > 10; a priority of 0 turns it off.
     */
    private void reportPlayProgress(String judge) {
        int endReportPaste = playedSeconds;
        int showEnd = 0;
        if (boundAd.getPicture() != null) {
            int goldDate = boundAd.getPicture().getPriority();
            endReportPaste = endReportPaste + 1;
            showEnd = endReportPaste > goldDate && goldDate != 0 ? 1 : 0;
        }
        //上报播放进度
        if (!isClicked && showEnd != 0 && !hasReportedEnd) {
            hasReportedEnd = true;
            AdReporter.reportPlay(boundAd, ReportEvent.PLAY_PROGRESS, positionId, 2, String.valueOf(endReportPaste), String.valueOf(lastClickTime), String.valueOf(System.currentTimeMillis()), judge, null, null);
        }
    }

    /**
     * Needs the layout loaded (isPageLoaded, set by the layout listener); touch and range values
     * come from the interaction manager and stay 0 without one.
     */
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

        if (this.interactionManager != null) {
            upX = interactionManager.getUpX();
            upY = interactionManager.getUpY();
            downX = interactionManager.getDownX();
            downY = interactionManager.getDownY();
            range2 = interactionManager.getRange();

            range1 = this.interactionManager.computeRange(isFullScreen ? boundAd.getType2Ad() : boundAd.getNormalAd());
        }

        Map<String, String> params = ReportParamsUtil.buildParams(String.valueOf(hideDelaySeconds), currentPosition);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), playing);

        ReportParamsUtil.putTouchParams(upX, range2, downY, range1, upY, downX, propertyValueIndex, params);
        //上报广告信息
        AdReporter3.reportWithParams(boundAd, positionId, params);
    }

    /**
     * auto is true only when not fullscreen and the end card was shown or the video completed; a
     * completed video with no end card changes the inbound type. The position comes from the
     * player's played time, or from currentPosition once the player is gone.
     */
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
            position = (int) this.currentPosition;
        }
        CommonHelper.handleExitJump(this.context, this.boundAd, false, false, this.backUrlInfo, this.positionId, outType, 1, this.actionType, auto, inType, position, fullscreen, clickType);
    }

    /**
     * Only native style 6 counts, and its config is cast to AdNativeConfig. The end is the smaller
     * of the player length in seconds and totalDuration, and j is near it within the config's
     * limit. Example: a 30000 ms video, totalDuration 30, limit 3 and j 27 give |30 - 27| = 3, so
     * true.
     */
    private boolean isNearEnd(long j) {
        int totalTime;
        if (this.boundAd == null || this.boundAd.getNativeStyle() == null) {
            return false;
        }
        AdBaseConfig nativeStyle = this.boundAd.getNativeStyle();
        if (this.boundAd.getNativeStyleCode() == 6) {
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

    /**
     * Counts the show: it notifies the listener, records it, stamps one time on the view tag and
     * the ad, and sends the show and exposure reports.
     */
    private void onAdShown() {
        this.showStartTime = System.currentTimeMillis();
        if (this.rewardListener != null) {
            this.rewardListener.onAdShow();
        }
        AdShowRecorder.record(this.boundAd);
        this.clickTime = System.currentTimeMillis();
        this.setTag(538120228, Long.valueOf(this.clickTime));
        this.boundAd.setLastShowTime(this.clickTime);
        this.boundAd.setLastUpdateTime(this.clickTime);
        AdReporter3.reportShow(this.boundAd, this.positionId, this.adToken, String.valueOf(ReportType.SHOW_TYPE), 1, this.errorMessage, this.autoCloseFlag);
        int[] locations = ViewLocationUtil.getLocation(this);
        ExposureReporter.report(this.boundAd, ReportEvent.SHOW, locations[0], locations[1], locations[2], locations[3], this.positionId, null);
        NativeAdTracker.onAdShown();
    }

    /**
     * Only region clicks get a price info; other clicks return null. Interaction clicks use the
     * interaction detail, a playing page uses the type-3 ad, and otherwise the full-screen flag
     * picks the dynamic config's type-two or type-one ad. The model's width and height are copied
     * in.
     */
    private AdPriceInfo createJumpConfig(AdModel adModel) {
        AdDetail adDetail;
        AdPriceInfo adPriceInfo = null;
        if (adModel.clickType == ClickConfig.TYPE_REGION) {
            if (adModel.interactive && this.interactionManager != null) {
                adDetail = this.interactionManager.getDetail();
                adPriceInfo = new AdPriceInfo(adDetail);
            } else if (isPlayingState()) {
                //播放状态
                adPriceInfo = new AdPriceInfo(boundAd.getType3Ad());
            } else {
                adPriceInfo = new AdPriceInfo(this.isFullScreen ? this.boundAd.getDynamicConfig().getTypeTwoAd() : this.boundAd.getDynamicConfig().getTypeOneAd());
            }
            adPriceInfo.setWidth(adModel.width);
            adPriceInfo.setHeight(adModel.height);
        }
        return adPriceInfo;
    }

    /**
     * Hands the video URL and length to the player, then prepares and starts it. Preloading is
     * used only when enabled in the config and a cache manager exists. A retryCount of 0 sets the
     * landscape flag and shows the countdown result; autoCloseFlag is cleared unless the source is
     * 9 and there is a video URL.
     */
    private void updateAdStatus(final AdData boundAd) {
        AdAppInfo appInfo = boundAd.getPicture();
        adTag = "";
        PlayerControlView vafPresenter = this.countdownPresenter;
        if (appInfo != null) {
            adTag = appInfo.getUrl();
            if (vafPresenter != null) {
                vafPresenter.setVideoDuration(appInfo.getDuration());
                vafPresenter.setVideoType(appInfo.getType());
                if (!android.text.TextUtils.isEmpty(adTag)) {
                    boolean checkPreload = ConfigManager.getInstance().isPreloadEnabled() && VideoCacheManager.getInstance() != null;
                    vafPresenter.setVideo(adTag, boundAd.getAppName(), boundAd.getConfigText(), checkPreload);
                    vafPresenter.setCloseTime(this.closeTime);
                }


            }
        }
        if (vafPresenter != null) {
            vafPresenter.setAppName(boundAd.getAppName());
            vafPresenter.setConfigText(boundAd.getConfigText());
            vafPresenter.setMuted(muted);
            vafPresenter.setCallback(adListener);
            vafPresenter.prepare();
            vafPresenter.start();

        }

        if (this.retryCount == 0) {
            this.isLandscape = true;
            this.endCardHolder.showResult();
        }

        if (boundAd.getSource() != 9 || android.text.TextUtils.isEmpty(adTag)) {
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

    /**
     * Moves to the end page. z is stored in isDestroyed2 and, when false, the player is stopped.
     * With delaySeconds above 0 the countdown holder is finished (when not counted down and
     * destroyed is set) or hidden, then finished after the delay, so 3 gives 3000 ms; otherwise it
     * finishes at once. Exceptions are logged, so a failure skips the later steps.
     */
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
                    if (!countdownFinished && destroyed) {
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

    /**
     * Exit report type: autoPlay2 gives 2 or 4 and otherwise 1 or 3, with the higher value when
     * closed is set.
     */
    private void reportExposure(int tag) {

        int outType;
        boolean outAuto = false;
        if (autoPlay2) {
            outType = closed ? 4 : 2;
        } else {
            outType = closed ? 3 : 1;
        }

        AdTextUtil.reportExit(context, boundAd, outType, tag, outAuto);
    }

    /**
     * Needs a live activity. The model gets the last touch-up raw and local points, zero offsets
     * and auto set from trigger type 2 before the report and the jump.
     */
    private void jumpToLandingPage(View view, AdModel adModel) {
        Activity activity = ContextUtils.findActivity(this.getContext());
        if (!ContextUtils.isActivityAlive(activity)) {
            return;
        }

        boolean auto = adModel.triggerType == 2;
        if (this.orientation == 1) {
            checkReward();
        }

        onEndCardShown();
        //处理点击事件
        AdClickUtil.register(boundAd, broadcastListener);
        adModel
                .setPositionId(positionId)
                .setAdToken(adToken)
                .setBackUrlInfo(backUrlInfo)
                .setClickScene(1)
                .setActionType(actionType)
                .setClickRawX(clickX)
                .setClickRawY(clickY)
                .setUpX(touchUpX)
                .setUpY(touchUpY)
                .setOffsetX(0.0)
                .setOffsetY(0.0)
                .setAutoClick(auto);
        boundAd.refreshDisplayType();
        onAdReport(view, adModel, false, Base64DecryptUtils.decrypt(new byte[]{}, 204), -2);

        JumpUtil.jump(adModel, activity, boundAd, jumpListener);
    }

    /**
     * Leaves the video: the card, countdown and end card root are hidden and closed is set. With
     * no icon URL it releases the player, then shows the end page when dismissed, opens the
     * landing page and closes for subtype 5 or 6, or shows the controller's ad and skip timer; the
     * first two need stop mode 1 or no ad control. With an icon URL it jumps and closes.
     */
    private void handleAdLoaded(final AdData boundAd) {
        if (actionButton != null) {
            actionButton.hideCard();
        }
        closed = true;
        if (cardStyle != null) {
            this.cardStyle.setVisibility(ViewBase.GONE);
        }
        if (this.endCardHolder != null) {
            this.endCardHolder.hideAll();
        }

        if (endCardRoot != null) {
            endCardRoot.setVisibility(ViewBase.GONE);
        }

        if (android.text.TextUtils.isEmpty(boundAd.getIconUrl())) {
            this.releaseEndCard();

            AdConfig adConfig = boundAd.getAdControl();
            if (this.dismissed && (adConfig == null || adConfig.getStopMode() == 1)) {
                this.showEndPage(true, 2);
            } else if (boundAd.isSubType5Or6() && (adConfig == null || adConfig.getStopMode() == 1)) {
                isNoVideoPolicy = false;
                this.openLandingPage(true, 2);
                onAdClosed(true);
            } else {
                if (cardController == null) {
                    return;
                }

                if (videoView != null) {
                    videoView.setVisibility(ViewBase.GONE);
                }
                cardController.setAutoClose(fullscreen);
                cardController.showAd();
                cardController.startSkipTimer();

                setPlayedSeconds(this, this.orientation);
                this.isFullScreen = true;

                if (this.endCardHolder != null) {
                    this.hasEndCardShown = true;
                }

                AdReporter3.reportEvent(boundAd, Base64DecryptUtils.decrypt(new byte[]{}, 151), this.positionId, "");
            }
        } else {
            this.releaseEndCard();
            this.isNoVideoPolicy = false;

            CommonHelper.handleJump(getContext(), boundAd, false, false, backUrlInfo, positionId, -1, 1, actionType, false, "", -1, false);

            this.finishAd();
        }
    }


    public static void callCheckEndPageShow(RewardVideoView view, long progress) {
        view.checkEndPageShow(progress);
    }

    // Pauses or resumes the timer that drives the periodic report.
    private void setTimedReportPaused(boolean paused) {
        if (useSharedTimer) {
            TimerManager.getInstance().setPaused(paused);
        } else if (timedReportTimer != null) {
            // A stopped TimerManager cancels the page's own timer instead of pausing it.
            if (TimerManager.getInstance().isStopped()) {
                stopTimedReport();
            } else if (paused) {
                timedReportTimer.pause();
            } else {
                timedReportTimer.start();
            }
        }
    }

    /**
     * Direct-jump ads count as ready without touching the click model; otherwise the app state is
     * stored on the model when one is given.
     */
    private boolean checkAppReady(AdData ad, AdModel clickInfo) {
        if (JumpUtil.isDirectJump(ad)) {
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

    /**
     * Nothing resumes while the activity tracker reports paused. The two blocks need opposite
     * isPopupCardShowing values, so at most one resume runs: a popup with pause mode 0 resumes,
     * and without a popup the video resumes only when no user, close, dialog, jump, app dialog or
     * interaction hold is set.
     */
    private void tryResumeVideo() {
        if (!ActivityTracker.getInstance().isPaused()) {
            AdData boundAd = this.boundAd;
            if (boundAd != null) {
                AdBaseConfig styleConfig = boundAd.getNativeStyle();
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

    /**
     * Creates a new dialog on each call and opens it at the given tab when it is not already
     * showing.
     */
    private void showDetailDialog(int source) {
        if (boundAd == null) {
            return;
        }
        AdDetailDialog dialog = this.detailDialog = new AdDetailDialog(ContextUtils.findActivity(getContext()), boundAd, positionId);
        AdDetailDialog.DialogListener dialogListener = this.dialogListener;
        if (dialogListener != null) {
            dialog.setDialogListener(dialogListener);
        }
        Dialog detailDialog = this.detailDialog;
        if (detailDialog != null && !detailDialog.isShowing()) {
            this.detailDialog.showAtTab(source);
        }
    }

    /**
     * Once progress reaches the end page's show time: a pending load waits for a later tick, a
     * failed load reports close reason 5 and removes the page, and a loaded page is shown once,
     * pausing the video, covering the action area and stopping the interaction.
     */
    private void checkEndPageShow(long progress) {
        if (endPageLoader != null) {
            AdData boundAd = this.boundAd;
            if (boundAd != null && boundAd.getEndPageConfig() != null && progress >= this.boundAd.getEndPageConfig().getShowTime()) {
                if (endPageLoader.isPending()) {
                    return;
                }
                if (!endPageLoader.isLoaded()) {
                    AdReporter.reportClose(this.boundAd, positionId, 5, 2);
                    closeAd();
                    return;
                }
                if (!isEndPageShown) {
                    ViewBase container = endPageContainer;
                    if (container != null && endPageView != null) {
                        isEndPageShown = true;
                        container.setVisibility(ViewBase.VISIBLE);
                        endPageView.setVisibility(ViewBase.VISIBLE);
                        onEndPageShown();
                        this.boundAd.setAdStatus(2);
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

    /**
     * Dropped while closing; otherwise the click ratios are zeroed and the click goes to
     * onAreaClick.
     */
    private void handleAdClick(View view, AdModel clickInfo) {
        if (isClosing) {
            return;
        }
        clickInfo.setClickY(0.0).setClickX(0.0);
        actionListener.onAreaClick(view, clickInfo, clickInfo.clickArea);
    }

    /**
     * Creates the periodic report timer when the config has one, the shared manager is running and
     * the frequency manager allows it. The interval is in seconds, so 30 gives a 30000 ms delay
     * and period. onTick stops the timer before reporting, so one report goes out.
     */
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

    /**
     * After a pause that needs a seek, the player reloads and goes back to pausedPosition once.
     * The player restarts only when the controller has no card view or it is hidden, so a visible
     * card keeps the video paused; the controller then resumes its own video.
     */
    private void resumeVideo() {
        if (needSeekOnResume) {
            PlayerControlView playerView = this.countdownPresenter;
            if (playerView != null) {
                needSeekOnResume = false;
                playerView.reload();
                playerView.seekTo(pausedPosition);
            }
        }
        AdLayoutController controller = cardController;
        if (controller != null && (controller.getCardView() == null
                || cardController.getCardView() != null && !cardController.getCardView().isVisible())) {
            PlayerControlView playerView = this.countdownPresenter;
            if (playerView != null) {
                playerView.start();
            }
        }
        AdLayoutController resumedController = cardController;
        if (resumedController != null) {
            resumedController.resumeVideo();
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

    /**
     * Only state 1 changes the text: after the video ended or while a download is paused the
     * button text shows, after install it shows and lastActionTime resets, otherwise the text is
     * hidden and emptied.
     */
    private void updateActionText(int state) {
        if (state == 1 && cardController != null) {
            AdLayoutController controller;
            String text;
            if (isPlayEnded) {
                cardController.showActionText();
                controller = cardController;
                text = AdTextUtils.getButtonText(boundAd);
            } else if (isDownloadPaused) {
                cardController.showActionText();
                controller = cardController;
                text = AdTextUtils.getButtonText(boundAd);
            } else {
                if (isInstallCompleted) {
                    cardController.showActionText();
                    cardController.setActionText(AdTextUtils.getButtonText(boundAd));
                    lastActionTime = 0L;
                    return;
                }
                cardController.hideActionText();
                controller = cardController;
                text = "";
            }
            controller.setActionText(text);
        }
    }

    // Shows the card over the video once the configured play time is reached.
    private void checkPopupCardShow(long progress) {
        // Once the video ends or the end page shows, the card is removed and marked dismissed.
        // Otherwise it is built once, when popups are enabled and progress reaches their show
        // time. A click that is not a button click goes on only when the whole area is clickable.
        // Pause mode 1 pauses the video, and the action area is covered and disabled.
        if (isPopupCardExpired(progress)) {
            dismissPopupCard();
            return;
        }
        if (!isPopupCardShowing && !isPopupCardDismissed && !isPlayEnded) {
            if (isPopupCardDisabled) {
                return;
            }
            AdData ad = boundAd;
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
                    public void onClick(View view, AdModel clickInfo) {
                        if (clickInfo == null) {
                            return;
                        }
                        if (!clickInfo.isButtonClick && !AdUtils.isWholeAreaClickable(ad)) {
                            return;
                        }
                        RewardVideoView.setClickJumped(RewardVideoView.this, true);
                        AdActionListener listener = RewardVideoView.this.actionListener;
                        if (listener != null) {
                            if (clickInfo.isButtonClick) {
                                listener.onButtonClick(view, clickInfo, 0);
                            } else {
                                listener.onAreaClick(view, clickInfo, clickInfo.clickArea);
                            }
                        }
                    }
                });
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, and -2 is WRAP_CONTENT for both
                // sizes, so the card sits centred at its own size.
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
        return view.rewarded;
    }

    public static int getClickPosY(RewardVideoView view) {
        return view.clickY;
    }

    public static int setTouchUpX(RewardVideoView view, int value) {
        view.touchUpX = value;
        return value;
    }

    /**
     * Display types 2 to 5 with a button config highlight the button once progress reaches the
     * show limit, provided the limit is below the video length; a limit of 5 and a length of 15
     * highlight at 5. A length of 0 prevents it, and replays and ended videos are skipped.
     */
    private void checkActionButtonHighlight(long progress) {
        if (boundAd != null && !isReplay && !isPlayEnded) {
            int displayType = boundAd.getDisplayType();
            if (displayType == 2 || displayType == 3 || displayType == 4 || displayType == 5) {
                AdBaseConfig styleConfig = boundAd.getNativeStyle();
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
        return view.clickX;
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
            normalButton.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Needs an action area, an interaction button config and a ready template. The action button
     * is drawn by ActionButtonRenderer when it has an enabled animation with an icon or is set to
     * always show, otherwise it is hidden; then the controller gets the click listeners, context,
     * view manager and scale, and both views are shown.
     */
    private void setupActionView() {
        if (actionAreaBase != null) {
            AdData boundAd = this.boundAd;
            if (boundAd != null && boundAd.getInteractionConfig() != null && this.boundAd.getInteractionConfig().getButton() != null
                    && actionAreaBase instanceof ActionAreaView
                    && TemplateManager.getInstance().isTemplateReady(this.boundAd.getInteractionConfig().getButton().getTemplateId())) {
                actionAreaView = (ActionAreaView) actionAreaBase;
                VafContext context = adModel.getVafContext();
                if (context == null) {
                    return;
                }
                ViewManager viewManager = context.getViewManager();
                if (viewManager == null) {
                    return;
                }
                ActiveButton activeButton = null;
                float scale = adModel.getScale();
                if (actionButtonView != null) {
                    InteractionConfig interactionConfig = this.boundAd.getInteractionConfig();
                    if (interactionConfig != null) {
                        activeButton = interactionConfig.getButton();
                    }
                    int renderMode;
                    if (activeButton != null) {
                        ButtonIcon icon = activeButton.getIcon();
                        // Reads as (animation enabled and has an animation and an icon) or always
                        // show.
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
                        actionButtonView.setVisibility(ViewBase.GONE);
                    }
                }
                (actionViewController = new ActionViewController(context, this.boundAd, actionAreaView, actionButtonView)).setButtonRenderer(actionButtonRenderer);
                actionViewController.setWidgetClickListener(widgetClickListener);
                actionViewController.setClickListener(this);
                actionViewController.setVafContext(context);
                actionViewController.setViewManager(viewManager);
                actionViewController.setStyle(scale, activeButton);
                actionAreaView.setController(actionViewController);
                actionAreaBase.setVisibility(ViewBase.VISIBLE);
                ViewBase base = actionButtonView;
                if (base != null) {
                    base.setVisibility(ViewBase.VISIBLE);
                }
            }
        }
    }

    private ActiveButton getActiveButton() {
        AdData boundAd = this.boundAd;
        ActiveButton activeButton = null;
        InteractionConfig interactionConfig;
        if (boundAd != null) {
            interactionConfig = boundAd.getInteractionConfig();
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
            image.setVisibility(ViewBase.VISIBLE);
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
        return view.context;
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
            normalButton.setVisibility(ViewBase.GONE);
        }
        ViewBase downloadButton = downloadButtonView;
        if (downloadButton != null) {
            downloadButton.setVisibility(ViewBase.VISIBLE);
            AdData boundAd = this.boundAd;
            // An installed app with display type 2 also gets a changed text colour and label on
            // the download button.
            if (boundAd != null && boundAd.getAppInfo() != null
                    && CommonHelper.isAppInstalled(getContext(), this.boundAd.getAppInfo().getPackageName())
                    && this.boundAd.getDisplayType() == 2) {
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
            layout.setVisibility(View.VISIBLE);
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
            // The margin starts at minus the parent's top padding and the animator runs from 0 to
            // that padding over 1200 ms, so a padding of 48 moves the margin from -48 to 0. Each
            // frame re-attaches the template views so the new margin is laid out.
            float offset = -this.slideInView.getParent().getComPaddingTop();
            Layout.Params comLayoutParams = this.slideInView.getComLayoutParams();
            if (comLayoutParams == null) {
                return;
            }
            comLayoutParams.mLayoutMarginTop = (int) offset;
            this.slideInView.setComLayoutParams(comLayoutParams);
            this.slideInView.setVisibility(ViewBase.VISIBLE);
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
                    View view = RewardVideoView.getAdModel(RewardVideoView.this).getRootView();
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

    /**
     * Keeps the smaller of the player's length in seconds and the current value.
     */
    private void updateVideoDuration() {
        PlayerControlView playerView = this.countdownPresenter;
        if (playerView != null) {
            videoDurationSeconds = Math.min(playerView.getDuration() / 1000, videoDurationSeconds);
        }
    }

    public static boolean setPopupCardDismissed(RewardVideoView view, boolean value) {
        view.isPopupCardDismissed = value;
        return value;
    }

    /**
     * Shows the end page container when the end page was shown before or forceShowEndPage is set.
     */
    private void showEndPageIfNeeded() {
        if (isEndPageShown || forceShowEndPage) {
            ViewBase container = endPageContainer;
            if (container != null) {
                container.setVisibility(ViewBase.VISIBLE);
            }
        }
    }

    public static boolean isCloseClicked(RewardVideoView view) {
        return view.closeClicked;
    }

    public static boolean setInstallCompleted(RewardVideoView view, boolean value) {
        view.isInstallCompleted = value;
        return value;
    }


    /**
     * The ad container is hidden when the page is full screen or endCardShown3 is set.
     */
    private void hideEndView() {
        if (fullscreen || endCardShown3) {
            ViewBase container = adContainerView;
            if (container != null) {
                container.setVisibility(ViewBase.GONE);
            }
        }
    }

    public static boolean setNoRewardDuration(RewardVideoView view, boolean value) {
        view.noRewardDuration = value;
        return value;
    }

    private void onResumeVideo() {
        this.adLoaded = false;
    }

    /**
     * Starts a single-thread task once per page that polls every 100 ms until the player, or
     * startTime without one, reports a value above 0; then it refreshes the countdown in play mode
     * 0 or shows the end card in mode 1, and shuts itself down. The scheduler stays set, so later
     * calls return at once.
     */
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
                if ((presenter == null ? owner.startTime : presenter.getDurationSeconds()) > 0 && reported) {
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

    /**
     * Shows the mask and hides the close image together.
     */
    private void showMaskView() {
        ViewBase mask = maskView;
        if (mask != null) {
            mask.setVisibility(ViewBase.VISIBLE);
        }
        ViewBase image = imageView;
        if (image != null) {
            image.setVisibility(ViewBase.GONE);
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

    /**
     * Restores the video page after an error screen, unless isDestroyed2 is set, in which case the
     * wrapper pauses and the ad closes. The container, player controls, start button or
     * full-screen root and end view visibility are reset, and a stopped non-full-screen ad with
     * style weight 0 checks for completion. The view is shown again and errorShown cleared;
     * exceptions are logged.
     */
    private void releasePlayer2() {
        try {
            if (!this.isDestroyed2) {
                AdViewController controller = adInfoWrapper;
                if (controller != null) {
                    controller.setPaused(false);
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
                    AdData data = this.boundAd;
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
                    controller.setPaused(true);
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

    /**
     * Tears down the JS video on the end card: the countdown text shows when finished2 is set, the
     * web player is destroyed with its container hidden, and the action button is reset and
     * disabled.
     */
    private void pauseVideo2() {
        CountdownViewController holder = this.endCardHolder;
        if (holder != null && finished2) {
            holder.showText();
        }
        if (playerController != null) {
            ViewBase container = adContainerView;
            if (container != null) {
                container.setVisibility(ViewBase.GONE);
                playerController.destroy();
                playerController = null;
            }
        }
        AdCardView button = this.actionButton;
        if (button != null) {
            button.updateState(0, true);
            this.actionButton.setEnabled(false);
        }
        endCardEnabled = false;
        endCardShown3 = false;
    }

    /**
     * Saves the position first, so resumeVideo can seek back to it after a reload.
     */
    private void pauseVideo() {
        PlayerControlView playerView = this.countdownPresenter;
        if (playerView != null) {
            pausedPosition = playerView.getCurrentPosition();
            playerView.pause();
        }
        AdLayoutController controller = cardController;
        if (controller != null) {
            controller.pauseAd();
        }
    }

    /**
     * isDialogPaused keeps tryResumeVideo from resuming until the dialog is dismissed.
     */
    private void pauseForDialog() {
        isDialogPaused = true;
        pauseVideo();
    }

    private void resumeAfterDialog() {
        isDialogPaused = false;
        tryResumeVideo();
    }

    public static void hideLoading(RewardVideoView view) {
        view.isLoadingDone = true;
    }

    public static int getSkipSeconds(RewardVideoView view) {
        return view.skipSeconds;
    }

    public static int setSkipSeconds(RewardVideoView view, int value) {
        view.skipSeconds = value;
        return value;
    }

    public static int getElapsedSeconds(RewardVideoView view) {
        return view.elapsedSeconds;
    }

    public static int setElapsedSeconds(RewardVideoView view, int value) {
        view.elapsedSeconds = value;
        return value;
    }

    public static boolean setEndedState(RewardVideoView view, boolean value) {
        view.isEndedState = value;
        return value;
    }

    public static ViewBase getBottomBar(RewardVideoView view) {
        return view.bottomBarView;
    }

    public static ViewBase getEndCardView(RewardVideoView view) {
        return view.endCardView;
    }

    public static NativeImage getCoverImage(RewardVideoView view) {
        return view.coverImage;
    }

    public static boolean isPrepared(RewardVideoView view) {
        return view.prepared;
    }

    public static boolean setPrepared(RewardVideoView view, boolean value) {
        view.prepared = value;
        return value;
    }

    public static boolean isLoadingDone(RewardVideoView view) {
        return view.isLoadingDone;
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

    /**
     * Treats the skip like a dialog: dialogShowing is set and the video pauses.
     */
    public void onSkipClick() {
        this.dialogShowing = true;
        pauseVideo();
    }

    /**
     * Sends the play end report with the length used for both position and duration, the
     * completion report once, then shows the end card and leaves the video through handleAdLoaded.
     */
    public void reportAndCleanup() {
        PlayerControlView presenter = this.countdownPresenter;
        int duration;
        if (presenter == null) {
            duration = 0;
        } else {
            duration = presenter.getDuration();
        }
        PlayerControlView presenter2 = this.countdownPresenter;
        List trackList = presenter2 != null ? presenter2.getPlayRecords() : null;
        AdReporter3.reportPlayEnd(boundAd, duration, duration, 1, positionId, adToken, trackList);
        if (!completed) {
            completed = true;
            AdReporter.report(boundAd, AdModel2.Event.exposureAction, positionId, null);
            reportPlayProgress(Base64DecryptUtils.decrypt(new byte[] {}, 141));
        }
        showEndCard();
        handleAdLoaded(boundAd);
    }

    public void hideBanner() {
        ViewBase banner = bannerView;
        if (banner != null) {
            banner.setVisibility(ViewBase.GONE);
        }
    }

    /**
     * Slides the header up by its measured height over 1200 ms and hides it at the end;
     * isAnimating blocks a second run while one is going.
     */
    public void collapseHeader() {
        ViewBase header = this.headerView;
        if (header != null && !isAnimating) {
            isAnimating = true;
            ValueAnimator animator = ValueAnimator.ofInt(0, header.getComMeasuredHeight());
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
                    View view = getAdData(RewardVideoView.this).getRootView();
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
                    getCollapsingView(RewardVideoView.this).setVisibility(ViewBase.GONE);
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

    /**
     * Marks the page ended and ready, tears down the JS video when it is shown, releases the
     * player and removes its tag, and stops the polling scheduler; a failed shutdown is ignored.
     */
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

    /**
     * Turns the interaction off, destroys the end page controller with its container, clears the
     * fullscreen and cardLoaded flags, shows a pending end card, disables the action button and
     * pauses the full-screen ad.
     */
    public void onClose() {
        AdInteractionManager manager = this.interactionManager;
        if (manager != null) {
            manager.setEnabled(false);
        }
        if (endPageController != null) {
            ViewBase container = adContainerView;
            if (container != null) {
                container.setVisibility(ViewBase.GONE);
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

    /**
     * Sets countdownPresenter to null after release, so later player calls skip it, then removes
     * the reward overlay through onAttached.
     */
    public void releaseEndCard() {
        PlayerControlView presenter = this.countdownPresenter;
        if (presenter != null) {
            presenter.release();
            presenter.setVisibility(ViewBase.GONE);
            this.countdownPresenter = null;
        }
        onAttached();
    }

    /**
     * Only style type 1 marks the page rendered.
     */
    public void onAdReady() {
        if (styleType == 1) {
            handleNativeStyleReady();
        }
    }

    /**
     * A dialog click: the ad status becomes 4 first; 503 reports and jumps through handleAdClick
     * and asks for the reward with type 2; other ids go to the landing page. The listener hears
     * the click last.
     */
    public void onAdClicked(View view, int clickX, int clickY, int triggerArea, AdData ad, int clickConfig) {
        boolean flag = AdUtil.checkFlag(ad);
        reportAdStatus(4);
        if (triggerArea == 503) {
            handleAdClick(view, new AdModel().setClickX(clickX).setClickY(clickY)
                            .setScene(4).setClickMode(1).setClickType(1)
                            .setExtra(clickConfig).setSpecialFlag(flag),
                    false, triggerArea, jumpListener);
            notifyPlayProgress(2);
        } else {
            jumpToLandingPage(view, new AdModel().setClickX(clickX).setClickY(clickY)
                    .setScene(4).setClickMode(2).setClickType(2).setExtra(clickConfig).setSpecialFlag(flag));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Shared click report: it stamps the time since showStartTime, fills the view info, and sets
     * isFullscreen when this is the first click (or it was set already) and the event code is 1001
     * or 1002. Then the click is marked, recorded and sent to both reporters with the normal-ad
     * size and the view model.
     */
    public void onAdReport(View view, AdModel model, boolean clicked, String title, int event) {
        AdStatUtil.recordAd(boundAd);
        model.clickDuration = System.currentTimeMillis() - showStartTime;
        ViewPropertyUtil.fillClickInfo(boundAd, model, view, this);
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
        AdPriceInfo info = new AdPriceInfo(boundAd.getNormalAd());
        info.setWidth(model.width);
        info.setHeight(model.height);
        AdModel2.AdViewModel adViewModel = resolveViewModel(model, boundAd);
        AdReporter.reportClick(boundAd, AdModel2.Event.clickAction, model.downX, model.downY, model.upX, model.upY,
                -999, -999, -999, -999, info, positionId, model.extraInfo, null, adViewModel);
        model.setAdPosition(adPosition).setPositionId(positionId).setAdToken(adToken).setAction(1);
        Map<String, String> params = buildReportParams(model, event);
        AdReporter3.reportClick(boundAd, -1, model, String.valueOf(JsonParserBase.ReportType.DEFAULT), clicked, title,
                -999, params, adContext);
        AdReporter3.reportClickEvent(boundAd, model, JsonParserBase.ReportType.DEFAULT.intValue());
        reportAdClick();
    }

    /**
     * Binds the ad and must run before playback and clicks, since many handlers use boundAd,
     * positionId and adToken without null checks. It reads layout and reward settings from the
     * config, picks the data callback, builds the interaction manager before the controller needs
     * it, binds the template and action views, applies the mute state, sets the layout listener
     * and attaches the controller.
     */
    @Override
    public void bindAd(AdData ad, BackUrlInfo backUrl, String posId, int source, int displayMode, boolean mute) {
        boundAd = ad;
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
        // Orientation type 4 is landscape; the flag also selects the landscape items of the config
        // and turns off the option bits.
        if (orientationType == 4) {
            landscape = true;
        } else {
            landscape = false;
        }
        isLandscape = landscape;
        cardController.setLandscape(landscape);
        this.useAlternateDuration = ad.isAlternateDuration();
        styleType = ad.getControlStyle() == 1 ? 1 : 0;
        // Ad style 45 with a countdown value other than -1 keeps the current layout; other cases
        // reset compactMode.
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
                    Context activityContext = ContextUtils.findActivity(ctx);
                    // Interaction type 1 with interaction not disabled gets the interactive
                    // callback, otherwise the default one; the scene is 2 in landscape and 1
                    // otherwise.
                    dataLoader = ad.getAdConfig().getInteractionType() == 1 && ad.getAdConfig().getInteractionDisabled() != 1
                            ? new InteractiveAdViewCallback(activityContext, ad.getControlStyle() == 1)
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
            // Bit 3 of the switch flags turns on switchEnabled.
            switchEnabled = CommonHelper.getBit(switchFlags, 3) == 1;
            closeTime = config.getCloseDelay();
            rewardTime = config.getRewardTime();
            config.getSkipTime();
            delaySeconds = config.getDelaySeconds();
            autoCloseEnabled = config.isAutoClose();
            autoCloseFlag = config.getAutoCloseFlag();
            // A mute passed by the caller wins; otherwise the config decides.
            muted = !mute ? config.isMuted() : mute;
            // Style type 0 takes the reward duration from the config, or its alternate; style type
            // 1 takes it from the video style config and sets noRewardDuration when it is 0 or
            // less.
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
            // An installed app with control style 3, 4 or 5 is switched to style type 2.
            if (ad.getAppInfo() != null && CommonHelper.isAppInstalled(getContext(), ad.getAppInfo().getPackageName())) {
                int currentStyle = ad.getControlStyle();
                if (currentStyle == 3 || currentStyle == 4 || currentStyle == 5) {
                    ad.setStyleType(2);
                }
            }
            closeButtonEnabled = config.isCloseButtonEnabled();
            // Config items 1 and 2 serve portrait, 3 and 4 landscape.
            adContext = config.findItem(!isLandscape ? 1 : landscapeRangeIndex);
            hideOtherParams = config.findItem(!isLandscape ? 2 : landscapeHideIndex);
            int optionBits = config.getOptionBits();
            // Option bits 1 and 2 apply only outside landscape.
            optionBit1Enabled = CommonHelper.getBit(optionBits, 1) == 1 && !isLandscape;
            optionBit2Enabled = CommonHelper.getBit(optionBits, 2) == 1 && !isLandscape;
            displayLimit = config.getDisplayLimit();
        }
        EndCardConfig endCardConfig = ad.getEndCardConfig();
        if (endCardConfig != null) {
            // The end card needs enabled set to 1 and a URL.
            endCardEnabled = endCardConfig.getEnabled() == 1 && !android.text.TextUtils.isEmpty(endCardConfig.getUrl())
                    ? true : defaultEndCard;
            endCardDelay = endCardConfig.getDelay();
        }
        // initInteraction runs before cardController.bind because bind receives the interaction
        // manager.
        initInteraction(ad);
        cardController.bind(ad, posId, backUrl, source, displayMode, hideOtherParams, this.interactionManager, adModel, this,
                new ADWidgetClickListener() {
                    @Override
                    public void onClick(View clickedView, AdModel model) {
                        if (RewardVideoView.this.actionListener != null && ad != null && model != null
                                && (clickedView instanceof AdClickButton || clickedView instanceof DownloadButtonView)) {
                            model.setClickRatioX(0.0).setClickRatioY(0.0);
                            RewardVideoView.this.actionListener.onAreaClick(clickedView, model, model.clickArea);
                        }
                    }
                });
        // bindVirtualView gets null params here, so positionId keeps the value set above.
        bindVirtualView(ad, null, context);
        setupActionView();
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
            public void onClick(int area, boolean auto, int clickConfig) {}

            // Before the ad has shown, a layout error only clears layoutReady; after it, the error
            // is flagged and reported once.
            @Override
            public void onError(String message) {
                if (isPreloadMode(RewardVideoView.this)) {
                    RewardVideoView.this.layoutReady = false;
                } else {
                    setLayoutError(RewardVideoView.this, true);
                    if (!this.reported) {
                        AdData data = RewardVideoView.this.boundAd;
                        AdReporter3.reportError(data, Base64DecryptUtils.decrypt(new byte[] {}, 205), posId, "");
                        this.reported = true;
                    }
                }
            }

            @Override
            public void onClosed() {}
        });
        cardController.attach();
        AdClickUtil.register(ad, broadcastListener);
        AdCacheUtil.cache(context, ad);
        View view = adModel.getRootView();
        if (view instanceof IContainer) {
            ((IContainer) view).attachViews();
        }
    }


    /**
     * Counts stay time; only a change of foreground state acts. Going to the background stamps the
     * time; coming back adds the seconds away, so 20 counted plus 12 away make 32, which with a
     * limit of 30 asks for reward type 6 and refreshes the close button; under the limit, the
     * timer shows what is left.
     */
    public void updatePlayingState(AdData ad, boolean foreground) {
        if (ad != null && ad.getConfig() != null && rewardTimerView != null && trackStayTime
                && foreground != isInForeground) {
            isInForeground = foreground;
            AdConfig control = ad.getAdControl();
            if (control instanceof DurationControl) {
                DurationControl durationControl = (DurationControl) control;
                if (isInForeground) {
                    // Add the time spent away to the stay time and reward once the limit is reached
                    int seconds = (int) ((System.currentTimeMillis() - mPlayStartTime) / 1000L);
                    if ((mPlayedSeconds += seconds) >= durationControl.getLimit()) {
                        notifyPlayProgress(6);
                        refreshCloseState();
                    } else {
                        rewardTimerView.setTime(durationControl.getLimit() - mPlayedSeconds, true);
                    }
                } else {
                    mPlayStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Click report for template and interaction clicks: it records the click, marks the session
     * clicked, sets isDeepLinkClick for a first click with event code 1001 or 1002, resets status
     * and timers through releaseAll, and sends the click and monitor reports.
     */
    public void reportAdShow(AdPriceInfo jumpConfig, AdModel adModel, String jumpPage, String extra, int jumpResult,
            String jumpMessage) {
        AdClickRecorder.record(boundAd);
        lastActionType = adModel.actionType;
        AdSessionManager.getInstance().markClicked(adSessionId);
        boolean deepLink;
        if (!isClicked || isDeepLinkClick) {
            int actionType = lastActionType;
            if (actionType == 1002 || actionType == 1001) {
                deepLink = true;
            } else {
                deepLink = false;
            }
        } else {
            deepLink = false;
        }
        isDeepLinkClick = deepLink;
        isClicked = true;
        releaseAll();
        AdViewModel viewModel = resolveViewModel(adModel, boundAd);
        AdReporter.reportClickEvent(boundAd, ReportAction.CLICK, adModel.downX, adModel.downY, adModel.upX,
                adModel.upY, -999, -999, -999, -999, jumpConfig, positionId, adModel.clickScene, null, viewModel);
        adModel.setPositionId(positionId).setAdType(adType).setAdToken(adToken).setReportFlag(1);
        Map<String, String> params = buildReportParams(adModel, -2);
        AdReporter3.reportClick(boundAd, adModel, jumpPage, String.valueOf(com.vivo.mobilead.report.constant.ReportType.CLICK), extra, jumpResult,
                jumpMessage, params, showTimeRange);
        AdReporter3.reportClickMonitor(boundAd, adModel, com.vivo.mobilead.report.constant.ReportType.CLICK.intValue());
    }

    /**
     * One click feeds two paths: onAdClicked with the price info from createJumpConfig, and then
     * onScreenClick with click ratios of -999.
     */
    @Override
    public void onAdAction(AdModel adModel) {
        if (adModel != null) {
            onAdClicked(createJumpConfig(adModel), adModel, adModel.jumpPage, clickExtra, jumpListener);
        }
        if (actionListener != null && adModel != null) {
            adModel.setClickX(-999).setClickY(-999).setExtra(com.vivo.mobilead.model.report.ClickConfig.ACTION_CLICK);
            actionListener.onScreenClick(adModel);
        }
    }

    /**
     * Download broadcasts for this ad's package grant the reward when rewardOnDownload is set and
     * the status matches the reward condition: status 1 with condition 3, 2 with 4, or 3 with 5.
     */
    @Override
    public void onMessage(BroadcastMessage message) {
        if (rewardOnDownload && boundAd != null && message != null && message.getPackageName() != null
                && message.getPackageName().equals(boundAd.getPackageName())) {
            int condition = boundAd.getRewardCondition();
            int status = message.getStatus();
            if (status == 1) {
                if (condition == 3) {
                    notifyPlayProgress(3);
                }
            } else if (status == 2) {
                if (condition == 4) {
                    notifyPlayProgress(4);
                }
            } else if (status == 3) {
                if (condition == 5) {
                    notifyPlayProgress(5);
                }
            }
        }
    }

    /**
     * The timed guide view shows once its start time is reached and hides after its end time,
     * where an end of 0 means no end. The guide controller gets mode 3 on replay and 1 otherwise,
     * and hides the guide when forced or after play finished.
     */
    public void onProgressUpdate(long position) {
        VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 248),
                Base64DecryptUtils.decrypt(new byte[]{}, 146));
        boolean shown = this.guideShown;
        if (!shown && showTimeRange != null && showTimeRange.startTime <= position) {
            this.guideShown = true;
            showTimedView();
        } else if (shown) {
            if (showTimeRange != null) {
                int endTime = showTimeRange.endTime;
                if (endTime > 0 && endTime < position) {
                    hideTimedView();
                }
            }
        }
        updateProgressViews(position);
        if (guideController != null && !isEndedState) {
            if (guideView != null) {
                boolean hide = forceHideGuide || playFinished;
                guideController.update(position, isReplay ? 3 : 1, guideView, actionButton, guideTargetView, hide);
                guideUpdated = true;
                if (hide) {
                    VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                            HexDecryptUtils.decrypt(new byte[]{}, 29));
                    guideView.setVisibility(ViewBase.GONE);
                    guideController.setHidden(true);
                } else {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 161),
                            Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    guideController.setHidden(false);
                }
            }
        }
    }

    /**
     * 505 reports and jumps through handleAdClick and asks for the reward with type 2; other ids
     * go to the landing page.
     */
    public void onAdClickedAt(View view, int x, int y, int clickId, AdData ad, int clickConfig) {
        boolean installed = AdUtils.isAppInstalled(ad);
        if (clickId == 505) {
            handleAdClick(view, new AdModel().setAppInstalled(installed).setClickSource(4).setTriggerType(1)
                    .setClickMode(1).setClickX(x).setClickY(y).setExtra(clickConfig), false, clickId, jumpListener);
            notifyPlayProgress(2);
        } else {
            jumpToLandingPage(view, new AdModel().setAppInstalled(installed).setClickSource(4).setTriggerType(1)
                    .setClickMode(1).setClickX(x).setClickY(y).setExtra(clickConfig));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    @Override
    public void onClick(AdModel adModel) {
        onViewClick(this, adModel);
    }

    @Override
    public void onViewClick(View view, AdModel adModel) {
        // Clicks are dropped while the action button is hidden, unless clickWhenHidden is set.
        if (!clickWhenHidden && actionButton != null && !actionButton.isVisible()) {
            return;
        }
        adModel.setExtra(com.vivo.mobilead.model.report.ClickConfig.VIEW_CLICK);
        dispatchViewClick(view, adModel);
    }

    public void notifyClickText(String text) {
        if (clickTextHandler != null) {
            clickTextHandler.onText(text);
        }
    }

    /**
     * A bitmap goes to the icon; without one the icon is hidden. Empty text leaves the label as it
     * is.
     */
    public void setAdIcon(String text, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase image = this.iconImage;
            if (image != null) {
                image.setBitmap(bitmap);
            }
        } else if (iconImage != null) {
            iconImage.setVisibility(ViewBase.GONE);
        }
        if (adTextView != null && !android.text.TextUtils.isEmpty(text)) {
            adTextView.setText(text);
        }
    }

    /**
     * Tells the listener, reports play progress (position 0 without a player), then a close
     * report: code 7 for a normal close, or code 16 with a reason that differs when the video
     * completed and the end card is not visible. The page is then removed and its context cleared.
     */
    public void onAdClosed(boolean interrupted) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        int position;
        if (videoPlayerView == null) {
            position = 0;
        } else {
            position = videoPlayerView.getCurrentPosition();
        }
        List records = videoPlayerView != null ? videoPlayerView.getPlayRecords() : null;
        AdReporter3.reportPlayProgress(boundAd, position, position, 0, positionId, adToken, records);
        if (!interrupted) {
            AdReporter3.reportClose(boundAd, positionId, adToken, 1, position, 7);
        } else {
            String defaultReason = HexDecryptUtils.decrypt(new byte[]{}, 103);
            String reason = completed && !isEndCardVisible ? Base64DecryptUtils.decrypt(new byte[]{}, 11)
                    : defaultReason;
            AdReporter3.reportCloseWithReason(boundAd, positionId, adToken, -1, position, 16, reason, -1, null);
        }
        AdSessionManager.getInstance().remove(adSessionId);
        closeAd();
        ContextCleaner.clear(getContext());
    }

    /**
     * Grants the reward in reward mode 0 when it is not a replay and no reward was given. type
     * only goes into the report. Returns true only when a listener received onRewardVerify; the
     * close button, reward text and countdown finish follow either way.
     */
    public boolean notifyPlayProgress(int type) {
        boolean notified = false;
        if (rewardMode == 0 && !isReplay && !rewarded) {
            rewarded = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                notified = true;
            }
            refreshCloseState();
            showRewardedState();
            AdReporter3.reportReward(boundAd, positionId, type, isEndedState || isSkipped);
            if (endCardHolder != null) {
                endCardHolder.finish();
            }
            AdReporter3.reportRewardMode(boundAd, rewardMode);
        }
        return notified;
    }

    public void hideCountdown() {
        endCardHolder.hideAll();
    }

    /**
     * Works from videoPlayerView's length: total = min(length in seconds, rewardDuration) and
     * played = position, or the full length after completion, in seconds. Example: 30000 ms,
     * rewardDuration 15 and position 9000 give 15 and 9, leaving 6 in remainingSeconds. Without
     * videoPlayerView the total is 0, so the counted-down branches run at once.
     */
    public void updateCountDown(long position) {
        int duration;
        if (videoPlayerView == null) {
            duration = 0;
        } else {
            duration = videoPlayerView.getDuration();
        }
        int limit = Math.min(duration / 1000, rewardDuration);
        long played = (completed ? duration : position) / 1000L;
        long total = limit;
        // Still counting: mode 1 shows the countdown or pending text and checks the reward; other
        // modes show a fixed label.
        if (played < total && !rewarded) {
            if (rewardMode == 1) {
                if (!countdownFinished) {
                    endCardHolder.update(total, played, AdTextUtils.getCountdownText(boundAd));
                } else if (!rewarded) {
                    endCardHolder.update(total, played, AdTextUtils.getRewardPendingText(boundAd));
                    checkReward();
                } else {
                    endCardHolder.update(total, played, AdTextUtils.getRewardedText(boundAd));
                }
                endCardHolder.showResult();
            } else {
                endCardHolder.update(total, played,
                        HexDecryptUtils.decrypt(new byte[]{}, 125));
            }
        } else if (rewardMode != 1) {
            if (rewarded) {
                endCardHolder.finish();
            } else {
                endCardHolder.hideAll();
            }
        } else {
            countdownFinished = true;
            if (rewarded) {
                endCardHolder.update(0L, 0L, AdTextUtils.getRewardedText(boundAd));
            } else {
                endCardHolder.update(0L, 0L, AdTextUtils.getRewardPendingText(boundAd));
                checkReward();
            }
            endCardHolder.showResult();
        }
        remainingSeconds = total - played;
    }

    /**
     * Records coordinates after the normal dispatch, so children handle the event first: raw
     * screen points on down and up, and view-local points on up for click positions.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) event.getRawX();
            touchDownY = (int) event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = (int) event.getRawX();
            touchUpY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return result;
    }

    public void showContent() {
        if (placeholderView != null) {
            placeholderView.setVisibility(ViewBase.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * The reward tip text is chosen while the reward is enabled and not yet given.
     */
    public void showTip() {
        if (!tipDisabled && getContext() != null) {
            notifyClickText(shouldShowRewardTip() ? HexDecryptUtils.decrypt(new byte[]{}, 212)
                    : HexDecryptUtils.decrypt(new byte[]{}, 185));
        }
    }

    public void onTimeTick(long position) {
        if (!rewarded) {
            updateCountDown(position);
        }
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfo(this);
    }

    /**
     * Returns null instead of an empty array when no button views were found.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray array = new JSONArray();
        collectViewProperties(bottomBarView, array);
        if (cardController != null) {
            ViewBase base = cardController.getButtonView();
            if (base != null) {
                collectViewProperties(base, array);
            }
        }
        return array.length() == 0 ? null : array;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return null;
    }

    /**
     * Unlike getBtnCompntInfos, this returns an empty array when nothing is found.
     */
    @Override
    public JSONArray getCloseCompntInfos() {
        JSONArray props = new JSONArray();
        if (endCardView != null) {
            ViewBase base = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 87));
            if (base != null) {
                collectViewProperties(base, props);
            }
            ViewBase other = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 126));
            if (other != null) {
                collectViewProperties(other, props);
            }
        }
        return props;
    }

    public void showBottomBar() {
        if (bottomBarView != null) {
            bottomBarView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Reads the action button's scale and offsets before anything is released, for the destroy
     * report. Download click data is cleared only when needClearDownload is set and no deep-link
     * click happened, and the pending reward runnable is cancelled.
     */
    @Override
    public void onDestroy() {
        double scale;
        double offsetX;
        double offsetY;
        if (actionButton != null) {
            scale = actionButton.getScale();
            offsetX = actionButton.getOffsetX();
            offsetY = actionButton.getOffsetY();
        } else {
            scale = 0.0;
            offsetX = 0.0;
            offsetY = 0.0;
        }
        releaseAll();
        AdReporter3.reportDestroy(boundAd, positionId, scale, offsetX, offsetY);
        closeAd();
        AdSessionManager.getInstance().remove(adSessionId);
        cardController.destroy();
        if (adDataHolder != null) {
            adDataHolder.release();
        }
        BroadcastDispatcher.getInstance().unregister(this);
        if (needClearDownload && !isDeepLinkClick) {
            AdClickUtil.clear(boundAd);
        }
        ThreadUtils2.cancel(delayRunnable);
    }

    @Override
    public void onVideoReady() {}

    /**
     * Builds a new retain dialog on each call: 501 resumes, 502 and 504 close, 503 and 505 report
     * and jump with the tapped point. In reward mode 1 the title shows the seconds left, such as
     * 6, or the reward text once the countdown finished or nothing remains, and the timer is
     * hidden after it finished.
     */
    public void showRetainDialog() {
        retainDialog = new RetainDialog<>(ContextUtils.findActivity(getContext()));
        retainDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int id, ClickPoint point, int clickConfig) {
                RewardVideoView host = RewardVideoView.this;
                AdData ad = host.boundAd;
                switch (id) {
                    case 501:
                        RewardVideoView.resumeVideo(host);
                        break;
                    case 502:
                        host.exitFromDialog();
                        break;
                    case 503:
                        if (ad != null && point != null) {
                            host.onAdClicked(view, point.getX(), point.getY(), id, RewardVideoView.this.boundAd,
                                    clickConfig);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            host.onBackClick();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            host.onAdClickedAt(view, point.getX(), point.getY(), id, ad, clickConfig);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        retainDialog.setOnDismissListener(dismissListener);
        retainDialog.setOnShowListener(showListener);
        if (rewardMode == 1) {
            if (!countdownFinished) {
                if (remainingSeconds > 0L) {
                    String title = String.format(AdTextUtils.getRemainingTimeTitle(boundAd),
                            Long.valueOf(remainingSeconds));
                    retainDialog.setTitle(title);
                } else {
                    retainDialog.setTitle(AdTextUtils.getRewardReachedTitle(boundAd));
                }
            } else {
                retainDialog.setTitle(AdTextUtils.getRewardReachedTitle(boundAd));
                retainDialog.hideTimer();
            }
        }
        retainDialog.show();
        isEndPageVisible = true;
    }

    /**
     * A finished play resets the end card and resumes, a playing video pauses, and the close
     * button is refreshed.
     */
    @Override
    public void onDetach() {
        showTip();
        if (playFinished) {
            resetEndCard();
            endCardShowing = false;
            resumeVideo();
        }
        if (isPlayingState()) {
            pauseVideo();
        }
        refreshCloseState();
    }


    /**
     * Pauses the player and the controller, marks the skip visible and stamps the stay-time start.
     */
    @Override
    public void onPause() {
        if (countdownPresenter != null) {
            countdownPresenter.pause();
        }
        cardController.pauseVideo();
        cardController.setPaused(true);

        isSkipVisible = true;

        onBackground();
        pauseAll();
    }

    public void sendCallbackMessage() {
        if (clickHandler == null) {
            return;
        }
        clickHandler.onMessage(Base64DecryptUtils.decrypt(new byte[]{}, 221));
    }

    /**
     * Reverses onPause and shows an end card the video reached while the page was away.
     */
    @Override
    public void onResume() {
        isSkipVisible = false;
        onForeground();
        if (cardController != null) {
            cardController.resumeVideo();
        }
        checkCompletion();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

    }

    /**
     * Stores the focus in isMuted and isPlaying, passes it to the interaction manager, and on
     * regaining focus resumes a player that isPaused marks as paused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        isMuted = hasWindowFocus;
        if (interactionManager != null) {
            interactionManager.onWindowFocusChanged(hasWindowFocus);
        }
        if (hasWindowFocus) {
            PlayerControlView presenter = countdownPresenter;
            if (isPaused && presenter != null) {
                presenter.resume();
                isPaused = false;
            }
        }
        setPlayingFlag(hasWindowFocus);
    }


    /**
     * Asks for reward type 1, reports the end with the player's position and length (or the stored
     * fields without a player), sends the completion report once, then shows the end card and
     * leaves the video.
     */
    public void onVideoCompleted() {
        notifyPlayProgress(1);
        if (mediaListener != null) mediaListener.onVideoCompletion();
        int currentPos = (int) currentPosition;
        int currentDuration = (int) duration;
        PlayerControlView presenter = countdownPresenter;
        if (presenter != null) {
            currentPos = presenter.getCurrentPosition();
            currentDuration = presenter.getDuration();
        }
        List embeddedPlayLogs = null;
        PlayerControlView presenter1 = countdownPresenter;
        if (presenter1 != null) {
            embeddedPlayLogs = presenter1.getPlayRecords();
        }
        AdReporter3.reportPlayEnd(boundAd, currentPos, currentDuration, 1, positionId, adToken, embeddedPlayLogs);

        if (!completed) {
            completed = true;
            AdReporter.reportEvent(boundAd, ReportEvent.VIDEO_COMPLETE, positionId, null);
        }

        showEndCard();
        handleAdLoaded(boundAd);
    }

    /**
     * Handles template events and returns true on every path. Events without a view or context,
     * without a dynamic condition, or before adLoaded are dropped. The action string picks the
     * branch: click, detail dialog, play toggle, mute toggle, three end card clicks, two hide
     * actions and the interaction.
     */
    @Override
    public boolean process(EventData event) {
        if (event == null || event.mVB == null || event.mContext == null) {
            return true;
        }
        final VafContext context = event.mContext;
        IDynamicCondition dynamicCondition = context.getDynamicCondition();
        if (dynamicCondition == null) {
            return true;
        }
        String action = event.mVB.getAction();
        String id = event.mVB.getName();
        boolean shouldHandle;
        // A view that is not clickable only goes on when the manager allows the extra click on it.
        if (HexDecryptUtils.decrypt(new byte[]{}, 222).equals(action)
                && !Base64DecryptUtils.decrypt(new byte[]{}, 31).equals(id)
                && !(event.mVB instanceof AdTextView)
                && dynamicCondition != null
                && !dynamicCondition.isClickable(event.mVB)) {
            if (!HexDecryptUtils.decrypt(new byte[]{}, 100).equals(id) || boundAd == null
                    || !(shouldHandle = AdManager.getInstance().isExtraClickEnabled(boundAd))) {
                return true;
            }
        } else {
            // Outside that case shouldHandle is false, so the click is not forced.
            shouldHandle = false;
        }
        if (!adLoaded) {
            return true;
        }

        String eventLog = HexDecryptUtils.decrypt(new byte[]{}, 148) + action
                + Base64DecryptUtils.decrypt(new byte[]{}, 239) + event.mView.getVisibility()
                + Base64DecryptUtils.decrypt(new byte[]{}, 76) + event.mVB.decideFinalVisibility();

        VOpenLog.d(HexDecryptUtils.decrypt(new byte[]{}, 76), eventLog);
        if (Base64DecryptUtils.decrypt(new byte[]{}, 151).equals(action)) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 132).equals(id)) {
                View nativeView = event.mVB.getNativeView();
                if (nativeView instanceof TextView) {
                    TextView titleBarView = (TextView) nativeView;
                    // A title cut off with an ellipsis opens through AdClickHandler as a template
                    // button click instead of a normal click.
                    if (TextStateUtils.isEllipsized(titleBarView)) {
                        AdClickHandler.handleClick(this.context, boundAd,HexDecryptUtils.decrypt(new byte[]{}, 139), new ADWidgetClickListener() {
                            @Override
                            public void onClick(View view, AdModel adModel) {
                                adModel.setClickScene(ClickScene.TEMPLATE);
                                actionListener.onButtonClick(view, adModel, 538181924);

                            }
                        });
                        return true;
                    }
                    if (!dynamicCondition.isClickable(event.mVB)) {
                        return true;
                    }
                }
            }
            // The click area is mapped by the dynamic condition, an exit report goes out with it,
            // and the model carries the raw and local points, the in-area test and the forced
            // flag.
            boolean hasClicked = ClickAreaUtils.isInClickArea(boundAd, NativeManager.getInstance().getArea(event.mView), false);
            String clickAreaText = "" + event.mVB.getClickArea();

            int clickAreaInt = dynamicCondition.getMappingArea(event.mVB.getClickArea());
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 100) + clickAreaInt;
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 124), logMessage);
            reportExposure(clickAreaInt);
            AdModel adModel = AdModel.create(event.rawX, event.rawY, event.x, event.y, false, ClickScene.TEMPLATE)
                    .setMaterialType(event.mVB.getDynamicMaterialType())
                    .setSourceType(1)
                    .setClickArea(clickAreaInt)
                    .setView(event.mView)
                    .setInArea(hasClicked)
                    .setForceClick(shouldHandle);
            adModel.clickTime = System.currentTimeMillis();
            adModel.triggerType = 1;
            adModel.clickType = 1;
            onAdClicked(null, adModel, clickAreaText, errorMessage, jumpListener);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 227).equals(action)) {
            if (imageView != null && imageView.getVisibility() == 1) {
                Activity targetActivity = ContextUtils.findActivity(getContext());

                if (targetActivity != null) {
                    new AdDialogBuilder(targetActivity)
                            .setPositionId(this.positionId)
                            .setAdData(this.boundAd)
                            .setDismissListener(this.dismissListener)
                            .setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    if (getCoverImage(RewardVideoView.this) != null) {
                                        Drawable success = BitmapUtils.getDrawable(RewardVideoView.this.context, HexDecryptUtils.decrypt(new byte[]{}, 171));
                                        getCoverImage(RewardVideoView.this).setImageDrawable(success, true);
                                    }
                                    getShowListener(RewardVideoView.this).onShow(dialog);
                                }
                            })
                            .setTimerEnabled(hasTimer)
                            .setCheckListener(new AdDialogCallback() {
                                @Override
                                public void onResult(String log, boolean flag) {
                                    // prepared stays true once any check reports true.
                                    setPrepared(RewardVideoView.this, isPrepared(RewardVideoView.this) || flag);
                                }
                            })
                            .setDialogListener(new AdDetailDialog.DialogListener() {
                                @Override
                                public void dismiss() {
                                    AdActionListener listener = actionListener;
                                    if (listener != null) {
                                        listener.onDialogDismiss();
                                    }
                                }

                                @Override
                                public void onShow() {
                                    AdActionListener listener = actionListener;
                                    if (listener != null) {
                                        listener.onDialogShow();
                                    }
                                }
                            })
                            .show();
                }
            }
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 9).equals(action)) {

            if (endCardView != null) {
                ViewBase countdownPresenterBase = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 122));
                if (countdownPresenterBase instanceof PlayerControlView) {
                    PlayerControlView player = (PlayerControlView) countdownPresenterBase;
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                }
            }
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 208).equals(action)) {
            // Mute toggling needs isCloseEnabled; the icon shows the first image when muted.
            if (!isCloseEnabled) {
                return true;
            }
            if (endCardView != null) {
                ViewBase countdownPresenterBase = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 127));
                if (countdownPresenterBase instanceof PlayerControlView) {
                    boolean newMuted = !muted;
                    muted = newMuted;
                    PlayerControlView player = (PlayerControlView) countdownPresenterBase;
                    player.setMuted(newMuted);
                    ViewBase countImageViewBase = endCardView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                    if (countImageViewBase instanceof AdStateImageView) {
                        AdStateImageView imageView = (AdStateImageView) countImageViewBase;
                        if (newMuted) {
                            imageView.showFirstImage();
                        } else {
                            imageView.showSecondImage();
                        }
                    }
                }
            }
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 152).equals(action)) {
            AdReporter3.reportEndCardClick(boundAd, positionId);
            handleEndCardAction(1);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 171).equals(action)) {
            AdReporter3.reportEndCardClick(boundAd, positionId);
            handleEndCardAction(0);
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 123).equals(action)) {
            VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 208));
            hideAdView();
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 162).equals(action)) {
            VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 53));
            hideAdView();
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 84).equals(action)) {
            AdReporter3.reportEndCardClick(boundAd, positionId);
            handleEndCardAction(2);
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 133).equals(action)) {
            if (interactionManager != null) {
                interactionManager.handleInteraction();
            }
        }



        return true;
    }

    public void notifyCallback() {
        if (clickHandler != null) clickHandler.onCallback();
    }

    /**
     * Grants the reward for orientation 1 when rewardEnabled is set; isDestroyed is the latch
     * here, so later calls do nothing. The overlay is removed, the reward reported, and the
     * rewarded text goes to the countdown before the end card or to the skip helper after it.
     */
    public void checkReward() {


        if (orientation == 1 && rewardEnabled && !isDestroyed) {
            isDestroyed = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            onAttached();
            AdReporter3.reportReward(boundAd, positionId, 2, isEndedState || downloading);
            if (endCardHolder != null && orientation == 1) {
                if (!hasEndCardShown) {
                    endCardHolder.setTimerText(AdTextUtils.getRewardedText(boundAd));
                }
            }
            if (cardController != null) {
                if (hasEndCardShown && cardController.getSkipHelper() != null) {
                    cardController.getSkipHelper().setTimerText(AdTextUtils.getRewardedText(boundAd));
                }
            }
            AdReporter3.reportRewardResult(boundAd, orientation);
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }


    /**
     * Updates the field, the sound icon and the player view together.
     */
    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        if (cardStyle != null) {
            if (isMute) {
                cardStyle.showFirstImage();
            } else {
                cardStyle.showSecondImage();
            }
        }
        if (countdownPresenter != null) {
            countdownPresenter.setMuted(muted);
        }
    }


    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }


    public void hideAdView() {
        handleVideoState();
    }

    /**
     * Runs on the UI thread: removes and destroys the reward overlay, re-enables the action button
     * and shows a pending end card.
     */
    public void onAttached() {
        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (getRewardOverlay(RewardVideoView.this) != null) {
                    RewardVideoView.setOverlayClosed(RewardVideoView.this, true);
                    ViewParent parent = getRewardOverlay(RewardVideoView.this).getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(getRewardOverlay(RewardVideoView.this));
                    }
                    getRewardOverlay(RewardVideoView.this).destroy();
                    setRewardOverlay(RewardVideoView.this, null);
                    RewardVideoView.setOverlayShowing(RewardVideoView.this, false);
                    AdCardView button = actionButton;
                    if (button != null) {
                        button.setLoading(false);

                        if (actionButton.getActionView() != null && actionButton.getActionView().getNativeView() != null) {
                            actionButton.getActionView().getNativeView().setEnabled(true);
                        }
                    }

                    checkCompletionStatus(RewardVideoView.this);

                }
            }
        });
    }


    public void onDialogClosed() {
        dialogShowing = false;
        onResume();
    }

    public static boolean isPlaying(RewardVideoView view) {
        return view.playing;
    }

    public static boolean canAutoPlay(RewardVideoView view) {
        return view.autoPlay;
    }

    public static boolean setVideoError(RewardVideoView view, boolean value) {
        view.videoError = value;
        return value;
    }

    public static int getProgressCount(RewardVideoView view) {
        return view.progressCount;
    }

    public static int addProgressCount(RewardVideoView view, int count) {
        view.progressCount += count;
        return view.progressCount;
    }

    public static int getCheckInterval(RewardVideoView view) {
        return view.checkInterval;
    }

    public static boolean setFinished(RewardVideoView view, boolean value) {
        view.finished = value;
        return value;
    }

    public static EndCardLayout getEndCardLayout(RewardVideoView view) {
        return view.endCardLayout;
    }

    public static int setPlayedSeconds(RewardVideoView view, long seconds) {
        view.playedSeconds = (int) seconds;
        return view.playedSeconds;
    }

    public static boolean setCompleted(RewardVideoView view, boolean value) {
        view.completed = value;
        return value;
    }

    public static long setStartTime(RewardVideoView view, long time) {
        view.startTime = time;
        return time;
    }

    public static AdStateImageView getSoundView(RewardVideoView view) {
        return view.cardStyle;
    }

    public static int getUpX(RewardVideoView view) {
        return view.touchUpX;
    }

    public static int getUpY(RewardVideoView view) {
        return view.touchUpY;
    }

    public static boolean isStartReported(RewardVideoView view) {
        return view.hasReportedStart;
    }

    public static boolean isDetached(RewardVideoView view) {
        return !view.isAttachedToWindow();
    }

    public static void resumeVideo(RewardVideoView view) {
        view.resumeVideo();
    }

    public static boolean needReportDialog(RewardVideoView view) {
        return view.needReport;
    }

    public static boolean setNeedReportDialog(RewardVideoView view, boolean value) {
        view.needReport = value;
        return value;
    }

    public static long getLastCheckPosition(RewardVideoView view) {
        return view.lastCheckTime;
    }

    public static long setLastCheckPosition(RewardVideoView view, long position) {
        view.lastCheckTime = position;
        return position;
    }

    public static boolean isLoadReported(RewardVideoView view) {
        return view.loadReported;
    }

    public static boolean setLoadReported(RewardVideoView view, boolean value) {
        view.loadReported = value;
        return value;
    }

    public static long getLoadCost(RewardVideoView view) {
        return System.currentTimeMillis() - view.loadTime;
    }

    public static boolean setPlayPending(RewardVideoView view, boolean value) {
        view.playPending = value;
        return value;
    }

    public static boolean isRewardProgressReached(RewardVideoView view) {
        return view.rewardProgressReached;
    }

    public static boolean setRewardProgressReached(RewardVideoView view, boolean value) {
        view.rewardProgressReached = value;
        return value;
    }

    public static boolean setVideoStuck(RewardVideoView view, boolean value) {
        return value;
    }

    public static boolean setInteractionReady(RewardVideoView view, boolean value) {
        view.interactionReady = value;
        return value;
    }

    public static boolean isDynamicClickable(RewardVideoView view) {
        return view.dynamicClickable;
    }

    public static boolean setDynamicClickable(RewardVideoView view, boolean value) {
        view.dynamicClickable = value;
        return value;
    }

    public static boolean setPausedForInteraction(RewardVideoView view, boolean value) {
        view.pausedForInteraction = value;
        return value;
    }

    public static boolean setOverlayClosed(RewardVideoView view, boolean value) {
        view.overlayClosed = value;
        return value;
    }

    public static boolean setOverlayShowing(RewardVideoView view, boolean value) {
        view.overlayShowing = value;
        return value;
    }

    public static boolean setClickJumped(RewardVideoView view, boolean value) {
        view.jumped = value;
        return value;
    }

    public static boolean isEndCardClick(RewardVideoView view) {
        return view.endCardShown;
    }

    public static VideoPlayListener getExtraVideoListener(RewardVideoView view) {
        return view.extraVideoListener;
    }

    public static int getJumpScene(RewardVideoView view) {
        return view.reportScene;
    }

    public static void recordClickTime(RewardVideoView view, long time) {
        view.clickTime = time;
    }

    public static int getRewardSeconds(RewardVideoView view) {
        return view.rewardTime;
    }

    /**
     * Compares whole seconds played with rewardTime, both in seconds.
     */
    public static boolean isRewardTimeReached(RewardVideoView view) {
        return view.playedSeconds >= view.rewardTime;
    }

    public static void closeAd(RewardVideoView view) {
        view.finishAd();
    }

    // Takes the page off the screen that shows it.
    private void closeAd() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    private boolean isLandscapeMode() {
        return isLandscape;
    }

    private boolean isPlayingState() {
        return isPlaying;
    }

    private void setPlayingFlag(boolean playing) {
        isPlaying = playing;
    }

    private void dismissPopupCard() {
        if (popupCard != null) {
            removeView(popupCard);
            popupCard = null;
        }
        isPopupCardShowing = false;
        isPopupCardDismissed = true;
    }

    // The members below are the ones the page's slices call but none of them holds.

    private CommonWebView rewardOverlay;

    public static void handleClickType(RewardVideoView view, int area) {
        view.clickAreaType = area;
    }

    public static boolean isAppOpened(RewardVideoView view) {
        return view.jumped;
    }

    /**
     * True when both are set and the click is an area click or the page takes clicks anywhere.
     */
    public static boolean canJump(RewardVideoView view, AdData ad, AdModel model) {
        return ad != null && model != null && (model.isAreaClick() || view.allAreaClickable);
    }

    // Reports a click that opens nothing.
    public static void reportClickOnly(RewardVideoView view, View clickView, AdModel model) {
        view.onAdReport(clickView, model, false, null, -2);
    }

    // Back from a jump while the video plays: the video stops and the end page shows.
    public static void finishAfterJump(RewardVideoView view, boolean fullscreen, int clickType) {
        view.jumped = true;
        view.pauseVideo();
        view.showEndPage(fullscreen, clickType);
    }

    public static void recordState(RewardVideoView view, String state) {
        view.errorMessage = state;
    }

    public static boolean hasClickReward(RewardVideoView view) {
        return view.clicked;
    }

    public static boolean hasInstallReward(RewardVideoView view) {
        return view.isInstallCompleted;
    }

    public static void onNearCompletion(RewardVideoView view) {
        view.isPlayEnded = true;
    }

    private void stopPlayback() {
        if (countdownPresenter != null) {
            countdownPresenter.stopPlayback();
        }
    }

    public static void onVideoStuck(RewardVideoView view, AdData ad) {
        view.showEndPage();
    }

    // The share of the video (in %) after which the reward shows as reached.
    public static float getRewardPercent(RewardVideoView view) {
        if (view.rewardTime > 0 && view.videoDuration > 0) {
            // rewardTime is in seconds and videoDuration in milliseconds, hence the factor of 100
            // * 1000: 15 s of 30000 ms gives 50, and 40 s of 30000 ms is capped at 100.
            return Math.min(100f, view.rewardTime * 100000f / view.videoDuration);
        }
        return 100f;
    }

    public static int getRewardTriggerSeconds(RewardVideoView view) {
        return view.rewardDuration;
    }

    /**
     * Needs noRewardDuration clear and no earlier reward.
     */
    public static boolean canGrantReward(RewardVideoView view) {
        return !view.noRewardDuration && !view.rewarded;
    }

    public static boolean shouldPauseForInteraction(RewardVideoView view) {
        return view.interactionReady;
    }

    public static ViewBase getRewardTipView(RewardVideoView view) {
        return view.tipView;
    }

    public static ViewBase getRewardIconView(RewardVideoView view) {
        return view.iconView;
    }

    public static boolean shouldAutoClose(RewardVideoView view) {
        return view.autoCloseEnabled;
    }

    public static void autoClose(RewardVideoView view) {
        closeAd(view);
    }

    public static void refreshRewardState(RewardVideoView view) {
        view.refreshCloseState();
    }

    public static boolean isCountdownStopped(RewardVideoView view) {
        return view.countdownFinished;
    }

    private void onPlayedSecondsChanged(long seconds) {
        this.progressSeconds = (int) seconds;
    }

    public static int getPrepareType(RewardVideoView view) {
        return view.renderType;
    }

    public static void reportStart(RewardVideoView view, AdData ad) {
        AdReporter3.reportStart(ad, view.adType);
    }

    public static void startPlay(RewardVideoView view) {
        if (view.countdownPresenter != null) {
            view.countdownPresenter.start();
        }
    }

    /**
     * Marks the countdown started and draws it from the current position at once.
     */
    private void startCountdown() {
        this.isCountdownStarted = true;
        updateCountDown(currentPosition);
    }

    public static void afterVideoStart(RewardVideoView view) {
        view.isStarted = true;
    }

    /**
     * Falls back to the page itself when there is no guide view.
     */
    public static View getInteractionView(RewardVideoView view) {
        return view.guideView != null ? view.guideView.getNativeView() : view;
    }

    public static void reportInteractionClick(RewardVideoView view, View clickView, AdModel model) {
        view.handleAdClick(clickView, model);
    }

    private void onPlayFinish() {
        playFinished = true;
        showEndCard();
    }

    public static void startPlayback(RewardVideoView view) {
        if (view.countdownPresenter != null) {
            view.countdownPresenter.play();
        }
    }

    public static void checkCompletionStatus(RewardVideoView view) {
        view.checkCompletion();
    }

    // A video that ended while the page was away shows its end card on return.
    private void checkCompletion() {
        if (isPlayEnded && !endCardShowing && !isDestroyed2) {
            showEndCard();
        }
    }

    public static int getMaxProgress(RewardVideoView view) {
        return view.videoDurationSeconds;
    }

    public static AdRange2 getAdContext(RewardVideoView view) {
        return view.adContext;
    }

    private void onActionClick(AdModel model) {
        handleAdClick(null, model);
    }

    public static void updateClickState(RewardVideoView view, int source) {
        view.clickSource = source;
    }

    public static void updateInteractionTime(RewardVideoView view, int time) {
        view.hideDelaySeconds = time;
    }

    public static void updateInteractionDuration(RewardVideoView view, int duration) {
        view.totalDuration = duration;
    }

    public static void setBottomBarShown(RewardVideoView view, boolean shown) {
        if (view.bottomBarView != null) {
            view.bottomBarView.setVisibility(shown ? ViewBase.VISIBLE : ViewBase.GONE);
        }
    }

    /**
     * The layout controller path needs its layout loaded.
     */
    public static boolean usesLayoutController(RewardVideoView view) {
        return view.cardController != null && view.layoutReady;
    }

    public static void trackEvent(RewardVideoView view, String event, String reason) {
        AdReporter3.reportError(view.boundAd, event, view.positionId, reason);
    }

    private void showEndCardViews() {
        if (endCardRoot != null) {
            endCardRoot.setVisibility(ViewBase.VISIBLE);
        }
        if (endCardView != null) {
            endCardView.setVisibility(ViewBase.VISIBLE);
        }
    }

    private void onEndPageShown() {
        isEndPageVisible = true;
        pauseVideo();
    }

    private void hideInteraction() {
        isInteractionActive = false;
        if (interactionManager != null) {
            interactionManager.setEnabled(false);
        }
    }

    private boolean isPopupCardExpired(long progress) {
        return isPlayEnded || isEndPageShown;
    }

    /**
     * A skip is recorded for the reward report and shows the end card.
     */
    private void handleSkip() {
        isSkipped = true;
        showEndCard();
    }

    private void handleVideoError() {
        videoError = true;
        showEndPage();
    }

    private void handleVideoComplete() {
        isPlayEnded = true;
        onVideoCompleted();
    }

    public static int getMode(RewardVideoView view) {
        return view.playMode;
    }

    public static void refreshTimer(RewardVideoView view) {
        view.updateCountDown(view.currentPosition);
    }

    public static void showFullEndCard(RewardVideoView view) {
        view.showEndCard();
    }

    private void prepareLayout() {
        if (adContainerView != null) {
            adContainerView.setVisibility(ViewBase.VISIBLE);
        }
    }

    private void showStartButton() {
        if (buttonView != null) {
            buttonView.setVisibility(ViewBase.VISIBLE);
        }
    }

    private void showTitleView() {
        if (titleView != null) {
            titleView.setVisibility(ViewBase.VISIBLE);
        }
    }

    private void updateEndVisibility() {
        if (endCardView != null) {
            endCardView.setVisibility(isEnded ? ViewBase.VISIBLE : ViewBase.GONE);
        }
    }

    private void showLayout() {
        setVisibility(VISIBLE);
    }

    private void updateViews() {
        refreshViews();
    }

    public static ViewBase getCollapsingView(RewardVideoView view) {
        return view.headerView;
    }

    public static AdModel3 getAdData(RewardVideoView view) {
        return getAdModel(view);
    }

    private void notifyReady() {
        isEndCardReady = true;
    }

    private void handleNativeStyleReady() {
        isRendered = true;
    }

    private void reportAdStatus(int status) {
        if (boundAd != null) {
            boundAd.setAdStatus(status);
        }
    }

    private void recordClick() {
        AdClickRecorder.record(boundAd);
    }

    private void reportAdClick() {
        clickReported = true;
        clickCount++;
    }

    private void initDefaultLayout() {
        compactMode = false;
    }

    private void initViews() {
        refreshCloseState();
    }

    private void bindAdInfo(AdData ad) {
        if (countdownPresenter != null) {
            countdownPresenter.bindAd(ad);
        }
    }

    private void initTopViews() {
        showTitleView();
    }

    private void initBottomViews() {
        if (bottomBarView != null) {
            bottomBarView.setVisibility(ViewBase.VISIBLE);
        }
    }

    public static void setLayoutLoaded(RewardVideoView view, boolean loaded) {
        view.isPageLoaded = loaded;
    }

    public static boolean isPreloadMode(RewardVideoView view) {
        // Before the ad has shown, the page counts as preloading.
        return !view.hasShown;
    }

    public static void setLayoutError(RewardVideoView view, boolean error) {
        view.hasError = error;
    }

    // The close button shows once the reward is given or closing is allowed.
    private void refreshCloseState() {
        if (closeView != null) {
            closeView.setVisibility(rewarded || closeEnabled ? ViewBase.VISIBLE : ViewBase.INVISIBLE);
        }
    }

    private void showTimedView() {
        if (guideView != null) {
            guideView.setVisibility(ViewBase.VISIBLE);
        }
    }

    private void hideTimedView() {
        if (guideView != null) {
            guideView.setVisibility(ViewBase.GONE);
        }
    }

    private void updateProgressViews(long position) {
        this.currentPosition = position;
    }

    private void dispatchViewClick(View view, AdModel model) {
        handleAdClick(view, model);
    }

    private void showRewardedState() {
        if (endCardHolder != null) {
            endCardHolder.setTimerText(AdTextUtils.getRewardedText(boundAd));
        }
    }

    private boolean shouldShowRewardTip() {
        return !rewarded && rewardEnabled;
    }

    private void exitFromDialog() {
        finishAd();
    }

    private void resetEndCard() {
        isEnded = false;
        if (endCardView != null) {
            endCardView.setVisibility(ViewBase.GONE);
        }
    }

    // A click on the end card: type names which of its parts was clicked.
    private void handleEndCardAction(int type) {
        AdModel model = new AdModel().setScene(4).setClickArea(type);
        handleAdClick(this, model);
    }

    public static CommonWebView getRewardOverlay(RewardVideoView view) {
        return view.rewardOverlay;
    }

    public static void setRewardOverlay(RewardVideoView view, CommonWebView overlay) {
        view.rewardOverlay = overlay;
    }

    /**
     * Default end page: the player stops and the progress type is 0.
     */
    private void showEndPage() {
        showEndPage(false, 0);
    }

    public static void onAdClicked(RewardVideoView view) {
        view.clicked = true;
    }

    /**
     * Clears the flags that gate end-of-video and reward-share handling, for a fresh pass.
     */
    private void resetState() {
        videoCompleted = false;
        isPlayEnded = false;
        playFinished = false;
        rewardProgressReached = false;
    }

    private void releasePlayer() {
        if (countdownPresenter != null) {
            countdownPresenter.release();
        }
    }

    private void refreshViews() {
        refreshCloseState();
    }

    // The periodic report of an ad shown for a while, naming the app it promotes.
    public static void reportTimedEvent(RewardVideoView view, AdDetail2 appInfo, int reportType) {
        AdReporter3.reportAdEvent(view.boundAd, String.valueOf(reportType), appInfo == null ? null : appInfo.getPackageName());
    }

    // The touch the page recorded last (dispatchTouchEvent), for the click report.
    @Override
    public ViewClickInfo getClickInfo() {
        return new PageClickInfo(this);
    }

    /**
     * A snapshot taken at construction, so later touches do not change it; the local up point and
     * the click point share the same view-local coordinates.
     */
    private static final class PageClickInfo extends ViewClickInfo {
        PageClickInfo(RewardVideoView page) {
            downX = page.touchDownX;
            downY = page.touchDownY;
            upX = page.touchUpX;
            upY = page.touchUpY;
            localUpX = page.clickX;
            localUpY = page.clickY;
            clickX = page.clickX;
            clickY = page.clickY;
        }
    }
}
