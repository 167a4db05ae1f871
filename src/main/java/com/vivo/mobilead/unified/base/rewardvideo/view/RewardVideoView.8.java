package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdControl;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdJumpConfig;
import com.vivo.ad.model.DurationControl;
import com.vivo.ad.model.ShowTimeRange;
import com.vivo.ad.view.AdComponent;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.model.AdDataHolder;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.report.AdViewModel;
import com.vivo.mobilead.model.report.ClickConfig;
import com.vivo.mobilead.model.report.ReportAction;
import com.vivo.mobilead.report.constant.ReportType;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.manager.ContextCleaner;
import com.vivo.mobilead.unified.base.rewardvideo.ClickTextHandler;
import com.vivo.mobilead.unified.base.rewardvideo.component.guide.GuideController;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.RetainDialog;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.callback.OnItemClickListener;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.model.ClickPoint;
import com.vivo.mobilead.unified.base.rewardvideo.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.widget.element.ActionButtonView;
import com.vivo.mobilead.unified.base.widget.element.AdContainerView;
import com.vivo.mobilead.unified.base.widget.element.AdTemplateView;
import com.vivo.mobilead.unified.base.widget.element.VideoPlayerView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickRecorder;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdSessionManager;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView extends BaseAdView implements IEventProcessor, AdClickListener,
        AdDownloadListener, AdLifecycleListener {
    public boolean completed;
    private boolean isEndCardVisible;
    private ViewBase guideTargetView;
    private boolean isClicked;
    private RewardTimerView rewardTimerView;
    public boolean hasShown;
    private boolean isEndedState;
    private boolean isStarted;
    private boolean endCardShowing;
    private boolean isSkipped;
    private long mPlayStartTime;
    public int lastActionType;
    private boolean isDeepLinkClick;
    public boolean rewardOnDownload;
    private String clickExtra;
    private boolean isEndPageVisible;
    private int posX;
    private int posY;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private ViewBase guideView;
    private AdComponent adComponent;
    private long loadTime;
    public boolean playFinished;
    private boolean isMuted;
    public boolean isResumed;
    private ViewBase endCardView;
    public ViewBase bottomBarView;
    private AdContainerView topContainer;
    private AdContainerView bottomContainer;
    private ShowTimeRange showTimeRange;
    private int clickRawX;
    private ShowTimeRange extraTimeRange;
    private int clickRawY;
    public AdData adData;
    private ViewBase placeholderView;
    private int clickX;
    private ViewBase contentView;
    private int clickY;
    public String positionId;
    private boolean forceHideGuide;
    public VideoPlayerView videoPlayerView;
    private NativeText adTextView;
    private int retryCount;
    private NativeImage iconImage;
    private boolean guideShown;
    public int adType;
    private NativeImage logoImage;
    private boolean clickWhenHidden;
    public String adToken;
    public boolean isReplay;
    public ActionButtonView actionButton;
    private boolean guideUpdated;
    private GuideController guideController;
    public AdTemplateView templateView;
    public boolean autoPlay;
    private boolean isLoaded;
    private boolean tipDisabled;
    public volatile boolean isRewarded;
    private int playCount;
    private boolean hasError;
    public boolean dialogEnabled;
    public CountdownViewController countdownController;
    public long adSessionId;
    public int rewardMode;
    private boolean countdownFinished;
    private int rewardDuration;
    private volatile long remainingSeconds;
    private boolean isInForeground;
    private boolean trackStayTime;
    private int mPlayedSeconds;
    private boolean needClearDownload;
    public AdActionListener adActionListener;
    private JumpUtil.JumpListener jumpListener;
    private DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;
    private final SafeRunnable delayRunnable;
    private Context context;
    private AdDataHolder adDataHolder;
    private ClickTextHandler clickTextHandler;
    private RetainDialog<AdData> retainDialog;
    public AdLayoutController cardController;

    public void updatePlayingState(AdData ad, boolean foreground) {
        if (ad != null && ad.getConfig() != null && rewardTimerView != null && trackStayTime
                && foreground != isInForeground) {
            isInForeground = foreground;
            AdControl control = ad.getAdControl();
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

    public void reportAdShow(AdJumpConfig jumpConfig, AdModel adModel, String jumpPage, String extra, int jumpResult,
            String jumpMessage) {
        AdClickRecorder.record(adData);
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
        AdViewModel viewModel = initInteraction(adModel, adData);
        AdReporter.reportClickEvent(adData, ReportAction.CLICK, adModel.downX, adModel.downY, adModel.upX,
                adModel.upY, -999, -999, -999, -999, jumpConfig, positionId, adModel.clickScene, null, viewModel);
        adModel.setPositionId(positionId).setAdType(adType).setToken(adToken).setReportFlag(1);
        Map<String, String> params = buildReportParams(adModel, -2);
        AdReporter3.reportClick(adData, adModel, jumpPage, String.valueOf(ReportType.CLICK), extra, jumpResult,
                jumpMessage, params, showTimeRange);
        AdReporter3.reportClickMonitor(adData, adModel, ReportType.CLICK.intValue());
    }

    @Override
    public void onAdAction(AdModel adModel) {
        if (adModel != null) {
            onAdClicked(buildJumpConfig(adModel), adModel, adModel.jumpPage, clickExtra, jumpListener);
        }
        if (adActionListener != null && adModel != null) {
            adModel.setX(-999).setY(-999).setClickConfig(ClickConfig.ACTION_CLICK);
            adActionListener.onAction(adModel);
        }
    }

    @Override
    public void onDownloadStatusChanged(BroadcastMessage message) {
        if (rewardOnDownload && adData != null && message != null && message.getPackageName() != null
                && message.getPackageName().equals(adData.getPackageName())) {
            int condition = adData.getRewardCondition();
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
                    guideView.setVisibility(2);
                    guideController.setHidden(true);
                } else {
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 161),
                            Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    guideController.setHidden(false);
                }
            }
        }
    }

    public void onAdClickedAt(View view, int x, int y, int clickId, AdData ad, ClickConfig clickConfig) {
        boolean installed = AdUtils.isAppInstalled(ad);
        if (clickId == 505) {
            jumpToLandingPage(view, new AdModel().setAppInstalled(installed).setSource(4).setTriggerType(1)
                    .setClickMode(1).setX(x).setY(y).setClickConfig(clickConfig), false, clickId, jumpListener);
            notifyPlayProgress(2);
        } else {
            performClick(view, new AdModel().setAppInstalled(installed).setSource(4).setTriggerType(1)
                    .setClickMode(1).setX(x).setY(y).setClickConfig(clickConfig));
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    @Override
    public void onViewClick(View view, AdModel adModel) {
        if (!clickWhenHidden && actionButton != null && !actionButton.isVisible()) {
            return;
        }
        adModel.setClickConfig(ClickConfig.VIEW_CLICK);
        dispatchViewClick(view, adModel);
    }

    public void notifyClickText(String text) {
        if (clickTextHandler != null) {
            clickTextHandler.onText(text);
        }
    }

    public void setAdIcon(String text, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase image = this.iconImage;
            if (image != null) {
                image.setBitmap(bitmap);
            }
        } else if (iconImage != null) {
            iconImage.setVisibility(2);
        }
        if (adTextView != null && !TextUtils.isEmpty(text)) {
            adTextView.setText(text);
        }
    }

    public void onAdClosed(boolean interrupted) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        int position;
        if (videoPlayerView == null) {
            position = 0;
        } else {
            position = videoPlayerView.getCurrentPosition();
        }
        List records = videoPlayerView != null ? videoPlayerView.getPlayRecords() : null;
        AdReporter3.reportPlayProgress(adData, position, position, 0, positionId, adToken, records);
        if (!interrupted) {
            AdReporter3.reportClose(adData, positionId, adToken, 1, position, 7);
        } else {
            String defaultReason = HexDecryptUtils.decrypt(new byte[]{}, 103);
            String reason = completed && !isEndCardVisible ? Base64DecryptUtils.decrypt(new byte[]{}, 11)
                    : defaultReason;
            AdReporter3.reportCloseWithReason(adData, positionId, adToken, -1, position, 16, reason, -1, null);
        }
        AdSessionManager.getInstance().remove(adSessionId);
        closeAd();
        ContextCleaner.clear(getContext());
    }

    public boolean notifyPlayProgress(int type) {
        boolean notified = false;
        if (rewardMode == 0 && !isReplay && !isRewarded) {
            isRewarded = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                notified = true;
            }
            refreshCloseState();
            showRewardedState();
            AdReporter3.reportReward(adData, positionId, type, isEndedState || isSkipped);
            if (countdownController != null) {
                countdownController.showComplete();
            }
            AdReporter3.reportRewardMode(adData, rewardMode);
        }
        return notified;
    }

    public void hideCountdown() {
        countdownController.hide();
    }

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
        if (played < total && !isRewarded) {
            if (rewardMode == 1) {
                if (!countdownFinished) {
                    countdownController.update(total, played, AdTextUtils.getCountdownText(adData));
                } else if (!isRewarded) {
                    countdownController.update(total, played, AdTextUtils.getRewardPendingText(adData));
                    checkReward();
                } else {
                    countdownController.update(total, played, AdTextUtils.getRewardedText(adData));
                }
                countdownController.show();
            } else {
                countdownController.update(total, played,
                        HexDecryptUtils.decrypt(new byte[]{}, 125));
            }
        } else if (rewardMode != 1) {
            if (isRewarded) {
                countdownController.showComplete();
            } else {
                countdownController.hide();
            }
        } else {
            countdownFinished = true;
            if (isRewarded) {
                countdownController.update(0L, 0L, AdTextUtils.getRewardedText(adData));
            } else {
                countdownController.update(0L, 0L, AdTextUtils.getRewardPendingText(adData));
                checkReward();
            }
            countdownController.show();
        }
        remainingSeconds = total - played;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        posX = (int) event.getRawX();
        posY = (int) event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return result;
    }

    public void showContent() {
        if (placeholderView != null) {
            placeholderView.setVisibility(2);
        }
        if (contentView != null) {
            contentView.setVisibility(1);
        }
    }

    public void showTip() {
        if (!tipDisabled && getContext() != null) {
            notifyClickText(shouldShowRewardTip() ? HexDecryptUtils.decrypt(new byte[]{}, 212)
                    : HexDecryptUtils.decrypt(new byte[]{}, 185));
        }
    }

    public void onTimeTick(long position) {
        if (!isRewarded) {
            updateCountDown(position);
        }
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.getComponentInfo(this);
    }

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

    @Override
    public JSONArray getCloseCompntInfos() {
        JSONArray props = new JSONArray();
        if (endCardView != null) {
            ViewBase base = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 87));
            if (base != null) {
                collectViewPropertiesIfPresent(base, props);
            }
            ViewBase other = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 126));
            if (other != null) {
                collectViewPropertiesIfPresent(other, props);
            }
        }
        return props;
    }

    public void showBottomBar() {
        if (bottomBarView != null) {
            bottomBarView.setVisibility(1);
        }
    }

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
        AdReporter3.reportDestroy(adData, positionId, scale, offsetX, offsetY);
        closeAd();
        AdSessionManager.getInstance().remove(adSessionId);
        cardController.release();
        if (adDataHolder != null) {
            adDataHolder.release();
        }
        BroadcastDispatcher.getInstance().unregister(this);
        if (needClearDownload && !isDeepLinkClick) {
            AdClickUtil.clear(adData);
        }
        ThreadUtils2.cancel(delayRunnable);
    }

    @Override
    public void onVideoReady() {}

    public void showRetainDialog() {
        retainDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int id, ClickPoint point, ClickConfig clickConfig) {
                RewardVideoView host = RewardVideoView.this;
                AdData ad = host.adData;
                switch (id) {
                    case 501:
                        RewardVideoView.resumeFromDialog(host);
                        break;
                    case 502:
                        host.exitFromDialog();
                        break;
                    case 503:
                        if (ad != null && point != null) {
                            host.handleAdClick(view, point.getX(), point.getY(), id, RewardVideoView.this.adData,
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
                    String title = String.format(AdTextUtils.getRemainingTimeTitle(adData),
                            Long.valueOf(remainingSeconds));
                    retainDialog.setTitle(title);
                } else {
                    retainDialog.setTitle(AdTextUtils.getRewardReachedTitle(adData));
                }
            } else {
                retainDialog.setTitle(AdTextUtils.getRewardReachedTitle(adData));
                retainDialog.hideTimer();
            }
        }
        retainDialog.show();
        isEndPageVisible = true;
    }

    @Override
    public void onDetach() {
        showTip();
        if (playFinished) {
            resetEndCard();
            endCardShowing = false;
            resumeVideo();
        }
        if (isPlaying()) {
            pauseVideo();
        }
        refreshCloseState();
    }
}
