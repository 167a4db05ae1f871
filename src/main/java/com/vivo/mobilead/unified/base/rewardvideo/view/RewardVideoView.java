package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ViewTreeObserver;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRange2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.unified.base.ad.ClickReporter;
import com.vivo.mobilead.unified.base.ad.component.AdComponent;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutView;
import com.vivo.mobilead.unified.base.ad.layout.BottomLayout;
import com.vivo.mobilead.unified.base.ad.layout.EndCardLayout;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.rewardvideo.RewardVideoController;
import com.vivo.mobilead.unified.base.rewardvideo.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.rewardvideo.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.rewardvideo.view.endcard.EndCardView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One instance serves as the event processor, click listener, download listener and lifecycle
 * listener, so all four kinds of callback read and write the same state fields below.
 */
public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener, AdDownloadListener,
        AdLifecycleListener {
    public boolean videoCompleted;
    private AdComponent adComponent;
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
     * Volatile makes a newly assigned executor visible to other threads without locking. A check
     * for null followed by an assignment is still not atomic, so two threads can both see null.
     */
    private volatile ScheduledExecutorService scheduler;
    private boolean dialogShowing;
    private long lastClickTime;
    public int clickCount;
    public boolean exposed;
    public long startTime;
    private boolean countdownFinished;
    public long playDuration;
    private boolean errorReported;
    public boolean clickThrough;
    private String adToken;
    private boolean hideAnimating;
    private int skipSeconds;
    private boolean confirmShown;
    private int closeSeconds;
    private CountdownTimer timer;
    public MediaListener mediaListener;
    private String positionId;
    private boolean paused;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    private int orientation;
    private ViewBase skipView;
    public boolean adClosed;
    public int currentPosition;
    private AdDetailDialog detailDialog;
    private long lastProgress;
    public boolean fullScreen;
    private boolean prepared;
    public boolean autoPlay;
    private int retryCount;
    private ViewBase videoView;
    private ViewBase bannerView;
    private boolean coverShown;
    private boolean finishing;
    public ViewBase adContainerView;
    private AdLayoutView topLayoutView;
    private CommonWebView webView;
    private AdLayoutView bottomLayoutView;
    private boolean cardLoaded;
    public boolean hasCountdown;
    private EndCardView endCardView;
    private ViewBase actionButton;
    public boolean endCardEnabled;
    private AdRange2 clickRange;
    private int elapsedSeconds;
    private AdRange2 hideRange;
    private int totalDuration;
    public AdData adData;
    private ViewBase titleView;
    private int delaySeconds;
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
    private boolean loadingDone;
    public String requestId;
    public boolean clicked;
    public BottomLayout bottomLayout;
    private boolean closed;
    private ViewBase bottomBarView;
    private boolean ended;
    private ViewBase coverView;
    private AdInteractionManager interactionManager;
    public AdLayoutController layoutController;
    public boolean dialogShown;
    private boolean loaded;
    private boolean dismissed;
    public boolean completed;
    private boolean closeEnabled;
    private boolean retried;
    private boolean hasReportedEnd;
    /**
     * Volatile so a write on one thread is seen by reads on other threads. It gives no ordering
     * with the non-volatile fields, so those can still be read stale alongside it.
     */
    public volatile boolean playing;
    private boolean skipEnabled;
    private boolean showedOnce;
    private int videoWidth;
    private int videoHeight;
    private int closeType;
    private long clickTime;
    private Handler handler;
    private long playStartTime;
    private boolean beginShown;
    private ViewBase buttonView;
    public boolean adError;
    public PlayerControlView playerControlView;
    private boolean endReported;
    private boolean exposureReported;
    private ClickReporter clickReporter;
    private boolean downloading;
    private int refreshCount;
    private boolean muteEnabled;
    private boolean savedPlayPosition;
    private boolean clickable;
    public long resumeTime;
    public int adStyle;
    private boolean hadRefresh;
    private boolean countdownDone;
    private int clickSource;
    /**
     * Volatile also makes each read and write of this long a single atomic access. A plain long
     * may be read half-updated across threads.
     */
    private volatile long lastPlayTime;
    private boolean noVideoPolicy;
    private boolean animating;
    private int skipType;
    private boolean finishFlag;
    private DialogInterface.OnDismissListener dismissListener;
    public AdActionListener actionListener;
    private JumpUtil.OnJumpListener jumpListener;
    /**
     * Final, so this is assigned exactly once during construction and cannot be replaced later.
     */
    private final ADWidgetClickListener widgetClickListener;
    private DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener externalDismissListener;
    public AdWebCallback webCallback;
    /**
     * Final, so the same controller is kept for the whole life of the view.
     */
    private final AdPlayController playController;
    private AdDetailDialog.DialogListener dialogListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Final, so the same runnable object is used wherever it is scheduled or removed. Removal by
     * reference matches only this instance.
     */
    private final SafeRunnable exposureRunnable;
    /**
     * This is separate from the class's own AdDownloadListener implementation. Callers holding
     * this field reach a different object than callers holding the view itself.
     */
    public final AdDownloadListener downloadListener;
    private Context context;
    private AdModel adModel;
    private int playMode;
    private boolean closeRequested;
    private RewardVideoController rewardController;
    private AdViewCallback<AdData> dataCallback;
    public CountdownViewController countdownController;
}
