package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.ad.model.AdReportInfo;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdTemplateData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.ui.dialog.DownloadDialogManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.unified.base.bridge.AdDialogListener;
import com.vivo.mobilead.unified.base.rewardvideo.interaction.AdStateListener;
import com.vivo.mobilead.unified.base.rewardvideo.interaction.AdViewListener;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.rewardvideo.listener.AdClickListener;
import com.vivo.mobilead.unified.base.rewardvideo.view.card.RewardCardHelper;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.clicks.PlainContextView;
import com.vivo.mobilead.unified.base.util.ContextUtils;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.AdTextView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportParamsUtil;
import com.vivo.mobilead.util.TouchListener;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class RewardVideoView extends BaseAdView implements IEventProcessor,
        AdClickListener, AdDownloadListener, AdLifecycleListener {
    private boolean endCardShown;
    private ViewBase actionButtonView;
    private int currentPosition;
    private int hideDelaySeconds;
    public boolean isEnded2;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    private ViewBase bottomBarView;
    public int adIndex;
    public boolean endCardShown3;
    private boolean hasTimer;
    private int playCount;
    private ViewBase endCardView;
    private ViewBase adContainerView;
    public ViewBase videoView;
    private AdEndCardView firstEndCard;
    private CommonWebView webView;
    private AdEndCardView secondEndCard;
    public boolean clickable;
    private RewardCardHelper cardHelper;
    private ViewBase coverView;
    private AdExtraInfo extraInfo;
    public AdData adData2;
    private ViewBase closeView2;
    public BackUrlInfo backUrlInfo;
    private ViewBase skipView;
    public String positionId;
    private ViewBase bannerView2;
    public int actionType;
    public PlayerControlView countdownPresenter;
    private boolean finished;
    private int skipSeconds;
    public int adPosition;
    private boolean isFullScreen;
    public String adToken;
    public boolean autoPlay2;
    public AdCardView cardView;
    private ViewBase buttonView;
    private ViewBase mTitleView;
    private AdInteractionManager interactionManager;
    public AdStateImageView cardStyle;
    public boolean isEndPageVisible;
    public boolean muted;
    private Handler handler;
    private long delaySeconds;
    private boolean hasReportedEnd;
    public boolean closeEnabled;
    public CountdownViewController endCardHolder;
    private boolean confirmShown;
    public int orientation;
    public AdActionListener actionListener;
    private JumpUtil.JumpListener jumpListener;
    private DialogInterface.OnShowListener showListener;
    private final AdDialogListener dialogListener;
    private AdDetailDialog detailDialog;
    private final SafeRunnable delayedTask;
    public final AdDownloadListener clickListener;
    private Context context;
    private AdTemplateData adData;
    private int adType;
    public AdLayoutController cardController;

    private Map<String, String> buildReportParams(AdModel model, int code) {
        Map<String, String> map = new HashMap<>();
        if (adData2 != null) {
            String styleCode = String.valueOf(adData2.getNativeStyleCode());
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

    private void handleAdError(int code) {
        if (adData2 != null && adData2.getAdControl() != null) {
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


    private void handleAdClick(View view, AdModel model,
                               boolean clicked, int clickType,
                               JumpUtil.JumpListener listener) {
        Activity activity = ContextUtils.getActivity(getContext());
        if (ActivityUtils.isValid(activity)) {
            boolean triggerFlag = model.triggerType == 2;
            AdClickUtil.register(adData2, clickListener);

            model.setSourceAppend(positionId)
                    .setAdToken(adToken)
                    .setBackUrlInfo(backUrlInfo)
                    .setClickMode(1)
                    .setActionType(actionType)
                    .setTriggerFlag(triggerFlag);
            adData2.refreshDisplayType();
            String eventName = HexDecryptUtils.decrypt(new byte[] {},
                    11);

            if (model.clickScene == 14 && model.triggerType == 3 && isFullScreen) {
                if (adData2.getType2Ad() != null) {
                    eventName = HexDecryptUtils.decrypt(new byte[] {}
                            ,
                            119);
                    model.setTriggerScene(8);
                }
            }
            onAdReport(view, model, clicked, eventName, clickType);
            JumpUtil.jump(model, activity, adData2, jumpListener);
        }
    }


    private void initInteraction(AdData adInfo) {
        if (adInfo.getDynamicConfig() == null) {
            return;
        }
        LinkedHashMap<Integer, LinkedList<AdDetail>> map =
                adInfo.getDynamicConfig().getInteractions();
        if (map != null && map.size() > 0) {
            interactionManager = new AdInteractionManager(adData, context, autoPlay2, cardController);
            interactionManager.bind(adInfo, new AdClickListener() {
                                @Override
                                public void onActionClick(AdModel model) {

                                    if (model != null) {
                                        model.setClickSource(AdClickInfo.Source.ACTION_CLICK);
                                        model.interactive = true;
                                        model.setInteractionType(1);
                                        RewardVideoView.this.onActionClick(model);
                                    }
                                    if (actionListener != null) {
                                        model.setClickSource(AdClickInfo.Source.ACTION_CLICK);
                                        actionListener.onClick(model);
                                    }
                                }

                                @Override
                                public void onViewClick(View view, AdModel model) {
                                    if (model != null) {
                                        model.interactive = true;
                                        model.setClickSource(AdClickInfo.Source.VIEW_CLICK);
                                    }
                                    if (orientation == 1) {
                                        grantReward();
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
                                public void onWidgetClick(View view, AdModel model) {
                                    if (model != null && actionListener != null) {
                                        model.interactive = true;
                                        model.setInteractionType(1);
                                        actionListener.onWidgetClick(view, model);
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
                                    Map<String, String> map = ReportParamsUtil.buildPlayParams(adInfo,
                                            4,
                                            AdTextUtils.getDisplayText(adInfo),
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
                                                cardView.setVisibility(1);

                                                if (getEndCardView(RewardVideoView.this) != null) {
                                                    getEndCardView(RewardVideoView.this).setVisibility(1);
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

    private void bindVirtualView(AdData data, AdParams params, Context context) {
        if (params != null) {
            positionId = params.getSourceAppend();
        }

        if (params != null) {
            params.getVideoPolicy();
        }


        View view = adData.getTemplateView();
        if (view instanceof IContainer) {
            IContainer container = (IContainer) view;
            ViewBase rootView = container.getVirtualView();
            endCardView = rootView;

            if (rootView != null) {
                videoView = rootView.findViewBaseByName(
                        Base64DecryptUtils.decrypt(new byte[] {},
                                76));
                if (videoView != null) {
                    videoView.setVisibility(1);
                    coverView = videoView.findViewBaseByName(
                            Base64DecryptUtils.decrypt(new byte[] {}
                                    ,
                                    224));
                }
                if (coverView != null) {
                    coverView.setVisibility(2);
                }
                closeView2 = rootView.findViewBaseByName(
                        Base64DecryptUtils.decrypt(new byte[] {},
                                134));
                if (closeView2 != null) {
                    closeView2.setVisibility(2);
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
                    adContainerView.setVisibility(0);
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
                    buttonView.setVisibility(0);
                }
                actionButtonView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[] {}, 190));
                if (actionButtonView != null) {
                    actionButtonView.setVisibility(0);
                }
                mTitleView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {}, 77));
                if (mTitleView != null) {
                    mTitleView.setVisibility(1);
                    if (mTitleView instanceof NativeText) {
                        NativeText nativeText = (NativeText) mTitleView;
                        AdConfig adControl = data.getAdControl();
                        String title = "";
                        if (adControl != null) {
                            AdConfig config = adControl;
                            title = config.getTitle();
                        }

                        if (!TextUtils.isEmpty(title)) {
                            nativeText.setText(title);
                        } else {
                            mTitleView.setVisibility(2);
                        }
                    }
                }
                bottomBarView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[] {}, 26));

                if (bottomBarView != null) {
                    bottomBarView.setVisibility(2);
                }

                cardController.bindViews(adData, rootView);

                ViewBase v = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[] {},
                        66));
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
                        v.setVisibility(2);
                    }
                }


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
                            if (autoPlay2) {
                                adText.setSourceType(2);
                            } else {
                                adText.setSourceType(1);
                            }
                            adText.bindAd(adData2);
                        }
                    }
                    index = index + 1;
                }
                cardController.bindButtons();

            }
            if (adData != null) {
                VafContext vafContext = adData.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    updateAdStatus(data);
                }
            }
        }

    }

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
                        actionListener.onDialogClick(clickView, model);
                    }

                    @Override
                    public void onShow() {
                        setVolumeOn(RewardVideoView.this, true);
                        int diffTime = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                        AdReporter.reportEvent(adData2, (AdReportInfo) null, 7, diffTime, trigger);
                    }
                });
            }
        }


    }

}
