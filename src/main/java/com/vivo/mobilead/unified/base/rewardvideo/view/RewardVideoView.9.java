package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.list.dialog.AdDialogBuilder;
import com.vivo.ad.list.dialog.AdDialogCallback;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRange2;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickScene;
import com.vivo.mobilead.model.constant.ReportEvent;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.AdDialogActionListener;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.widget.RewardCallback;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.rewardvideo.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.rewardvideo.view.widget.WidgetController;
import com.vivo.mobilead.unified.base.util.ContextUtils;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.AdTextView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.TextStateUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import java.util.List;

public class RewardVideoView extends BaseAdView implements
        IEventProcessor,
        AdClickListener ,AdDownloadListener, AdLifecycleListener {

    private int skipSeconds;
    public CountdownViewController endCardHolder;
    private AdEndCardView bannerView;
    private boolean isEndedState;
    public String adToken;
    private JumpUtil.JumpListener jumpListener;
    public int orientation;
    public AdData adData;
    private String errorMessage;
    public boolean completed;
    private boolean isPaused;
    public PlayerControlView countdownPresenter;
    public AdLayoutController cardController;
    public AdStateImageView cardStyle;
    public AdCardView actionButton;
    public AdActionListener actionListener;
    public MediaListener mediaListener;
    private NativeImage imageView;
    private boolean hasTimer;
    private boolean isSkipVisible;
    private boolean isMuted;
    private boolean isCountdownFinished;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    private AdInteractionManager interactionManager;
    public boolean dialogShowing;

    public int actionType;
    public BackUrlInfo backUrlInfo;
    private boolean hasEndCardShown;

    private AdDetailDialog adRequest;
    private ViewBase endCardView;
    private RewardCallback clickHandler;
    public String positionId;
    public boolean closeRequested;
    public long startTime;
    public long duration;
    private boolean closed;
    public boolean isEndPageVisible;
    private int adType;

    private boolean hasReportedEnd;
    public boolean muted;

    private boolean isEnded;
    private Context context;
    private boolean finished;
    private int adIndex;
    private int elapsedSeconds;
    private int adStyle;
    private AdRange2 adContext;
    public volatile boolean isDestroyed;
    private boolean adLoaded;
    private boolean rewardEnabled;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    public boolean isEndCardReady;
    private boolean isFullScreen;
    private boolean downloading;
    private boolean destroyed;
    private AdRange2 hideOtherParams;
    private WidgetController widgetController;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private boolean dismissed;
    private boolean errorShown;
    private boolean isCloseEnabled;
    private final AdPlayController adFactory;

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

    @Override
    public void onResume() {
        isSkipVisible = false;
        onForeground();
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


    public void onVideoCompleted() {
        notifyPlayProgress(1);
        if (mediaListener != null) mediaListener.onVideoCompletion();
        int currentPos = (int) startTime;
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
        AdReporter3.reportPlayEnd(adData, currentPos, currentDuration, 1, positionId, adToken, embeddedPlayLogs);

        if (!completed) {
            completed = true;
            AdReporter.reportEvent(adData, ReportEvent.VIDEO_COMPLETE, positionId, null);
        }

        showEndCard();
        handleAdLoaded(adData);
    }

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
            if (!HexDecryptUtils.decrypt(new byte[]{}, 100).equals(id) || adData == null
                    || !(shouldHandle = AdManager.getInstance().isExtraClickEnabled(adData))) {
                return true;
            }
        } else {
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
                    if (TextStateUtils.isEllipsized(titleBarView)) {
                        AdClickHandler.handleClick(this.context, adData,HexDecryptUtils.decrypt(new byte[]{}, 139), new ADWidgetClickListener() {
                            @Override
                            public void onClick(View view, AdModel adModel) {
                                adModel.setClickScene(ClickScene.TEMPLATE);
                                actionListener.handleClick(view, adModel, 538181924);

                            }
                        });
                        return true;
                    }
                    if (!dynamicCondition.isClickable(event.mVB)) {
                        return true;
                    }
                }
            }
            boolean hasClicked = ClickAreaUtils.isInClickArea(adData, NativeManager.getInstance().getArea(event.mView), false);
            String aNull = "" + event.mVB.getClickArea();

            int clickAreaInt = dynamicCondition.getMappingArea(event.mVB.getClickArea());
            String clickAreaInt1 = HexDecryptUtils.decrypt(new byte[]{}, 100) + clickAreaInt;
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 124), clickAreaInt1);
            reportExposure(clickAreaInt);
            AdModel adModel = AdModel.create(event.rawX, event.rawY, event.x, event.y, false, ClickScene.TEMPLATE)
                    .setMaterialType(event.mVB.getDynamicMaterialType())
                    .setSourceType(1)
                    .setClickArea(aNull)
                    .setView(event.mView)
                    .setInArea(hasClicked)
                    .setForceClick(shouldHandle);
            adModel.clickTime = System.currentTimeMillis();
            adModel.triggerType = 1;
            adModel.clickType = 1;
            onAdClicked(null, adModel, aNull, errorMessage, jumpListener);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 227).equals(action)) {
            if (imageView != null && imageView.getVisibility() == 1) {
                Activity targetActivity = ContextUtils.getActivity(viewContext);

                if (targetActivity != null) {
                    new AdDialogBuilder(targetActivity)
                            .setPositionId(this.positionId)
                            .setAdData(this.adData)
                            .setDismissListener(this.dismissListener)
                            .setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    if (getCoverImage(RewardVideoView.this) != null) {
                                        Drawable success = BitmapUtils.getDrawable(RewardVideoView.this.viewContext, HexDecryptUtils.decrypt(new byte[]{}, 171));
                                        getCoverImage(RewardVideoView.this).setImageDrawable(success, true);
                                    }
                                    getShowListener(RewardVideoView.this).onShow(dialog);
                                }
                            })
                            .setTimerEnabled(hasTimer)
                            .setCheckListener(new AdDialogCallback() {
                                @Override
                                public void onResult(String log, boolean flag) {
                                    setPrepared(RewardVideoView.this, isPrepared(RewardVideoView.this) || flag);
                                }
                            })
                            .setDialogListener(new AdDetailDialog.DialogListener() {
                                @Override
                                public void dismiss() {
                                    AdDialogActionListener listener = actionListener;
                                    if (listener != null) {
                                        listener.onDialogDismiss();
                                    }
                                }

                                @Override
                                public void onShow() {
                                    AdDialogActionListener listener = actionListener;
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
            if (!isCloseEnabled) {
                return true;
            }
            if (endCardView != null) {
                ViewBase countdownPresenterBase = endCardView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 127));
                if (countdownPresenterBase instanceof PlayerControlView) {
                    boolean newMuted = !muted;
                    muted = newMuted;
                    PlayerControlView player = (PlayerControlView) countdownPresenterBase;
                    player.setMute(newMuted);
                    ViewBase countImageViewBase = endCardView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                    if (countImageViewBase instanceof AdStateImageView) {
                        AdStateImageView imageView = (AdStateImageView) countImageViewBase;
                        if (newMuted) {
                            imageView.showMuted();
                        } else {
                            imageView.showUnmuted();
                        }
                    }
                }
            }
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 152).equals(action)) {
            AdReporter3.reportEndCardClick(adData, positionId);
            handleEndCardAction(1);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 171).equals(action)) {
            AdReporter3.reportEndCardClick(adData, positionId);
            handleEndCardAction(0);
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 123).equals(action)) {
            VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 208));
            hideAdView();
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 162).equals(action)) {
            VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 53));
            hideAdView();
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 84).equals(action)) {
            AdReporter3.reportEndCardClick(adData, positionId);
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

    public void checkReward() {


        if (orientation == 1 && rewardEnabled && !isDestroyed) {
            isDestroyed = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            onAttached();
            AdReporter3.reportReward(adData, positionId, 2, isEndedState || downloading);
            if (endCardHolder != null && orientation == 1) {
                if (!hasEndCardShown) {
                    endCardHolder.setRewardText(AdTextUtils.getRewardText(adData));
                }
            }
            if (cardController != null) {
                if (hasEndCardShown && cardController.getRewardTipView() != null) {
                    cardController.getRewardTipView().setRewardText(AdTextUtils.getRewardText(adData));
                }
            }
            AdReporter3.reportRewardResult(adData, orientation);
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }


    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        if (cardStyle != null) {
            if (isMute) {
                cardStyle.showMuted();
            } else {
                cardStyle.showUnmuted();
            }
        }
        if (countdownPresenter != null) {
            countdownPresenter.setMute(muted);
        }
    }


    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }


    public void hideAdView() {
        handleVideoState();
    }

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
}
