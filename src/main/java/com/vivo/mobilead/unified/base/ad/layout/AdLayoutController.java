/*
 * Drives the layout of one ad built from virtual views. bind() stores the ad data and its
 * collaborators. bindViews() looks up named child views in an inflated ViewBase tree and hides
 * most of them; showAd(), showVideo() and showRoot() later reveal the chosen parts. showAd() may
 * also build an AdViewController for the card area, and it starts a one-thread scheduler that
 * counts seconds and slides slideView in and out on the UI thread at adParams.minValue and
 * adParams.maxValue. Video calls go to playerView, which exists only for video ads that have a
 * banner container. Call bind before bindViews, because bindViews reads hasVideo, adData and
 * adModel; call bindViews before showAd; call destroy to stop the player and the scheduler.
 */
package com.vivo.mobilead.unified.base.ad.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.ad.model.AdConfig3;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdRange2;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.unified.base.rewardvideo.view.layout.LayoutListener;
import com.vivo.mobilead.unified.base.widget.interact.touch.AdInteractionManager;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.countdown.CountdownViewController;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.ClickReporter;
import com.vivo.mobilead.unified.base.layout.AdViewController;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdTextView;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdLayoutController {
  /**
   * 控制广告控件展示与更新
   */

  private ScheduledExecutorService scheduler;
  /**
   * Counts seconds since the scheduler's first tick. It is compared with adParams on each tick and
   * reset to 0 when the scheduler starts or shuts down.
   */
  private int elapsedSeconds;
  /**
   * Set once the slide-in animation has begun on the UI thread. The slide-out is scheduled only
   * while it is true, so the view never slides out without first sliding in.
   */
  private boolean slideDone;
  private AdInteractionManager styleController;
  private AdData adData;
  private BackUrlInfo backUrlInfo;
  private String sourceId;
  private int adType;
  private AdModel3 adModel;
  /**
   * minValue is the tick at which slideView slides in, and maxValue the tick at which it slides
   * out. When it is null, every tick only increments the counter.
   */
  private AdRange2 adParams;
  private int position;
  private boolean hasVideo;
  /**
   * Selects source type 4 for buttons in bindButtons when true and 3 when false.
   */
  private boolean fullScreen;
  /**
   * When true, showAd starts both the card controller and the style controller paused, and it
   * turns on auto-close in the style controller.
   */
  private boolean autoClose;
  private Context appContext;
  private ViewBase rootView;
  private ViewBase bottomView;
  private ViewBase descView;
  private ViewBase slideView;
  private AdViewController endCardView;
  private AdCardView clickView;
  private ViewBase clickArea;
  private ViewBase skipView;
  private ViewBase bannerView;
  private AdEndCardView playerView;
  private ViewBase infoView;
  private ViewBase logoView;
  private NativeText titleText;
  private NativeImage iconImage;
  private NativeImage coverImage;
  /**
   * Created in the constructor, but it is public, so callers may replace it. Every method that
   * uses it null-checks it first.
   */
  public CountdownViewController skipHelper;
  /**
   * Built only in showAd when the type-two item qualifies for the logo; otherwise it stays null
   * and is passed to AdViewController as null.
   */
  private ClickReporter shakeHelper = null;
  public ADWidgetClickListener eventListener;
  public AdClickListener adCallback;

  public AdLayoutController(Context context) {
    skipHelper = new CountdownViewController();
    this.appContext = context;
  }

  /**
   * Depends on coverImage, which bindViews fills, so before bindViews this does nothing. With a
   * strategy, a cover that has no src gets a fallback drawable loaded by resource name; without a
   * strategy the cover is hidden.
   */
  public void loadCover(Context context) {
    if (adData == null) {
      return;
    }
    if (adData.getStrategy() != null) {
      if (coverImage != null && TextUtils.isEmpty(coverImage.getSrc())) {
        Drawable drawable = BitmapUtils
            .getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 21));
        coverImage.setImageDrawable(drawable, true);
      }
    } else {
      if (coverImage != null) {
        coverImage.setVisibility(ViewBase.GONE);
      }
    }
  }

  public void setTimerText(String text) {
    if (skipHelper != null) {
      skipHelper.setTimerText(text);
    }
  }

  /**
   * A null bitmap hides the icon rather than leaving it empty. An empty or null name leaves the
   * title's current text in place.
   */
  public void setAdContent(String adName, Bitmap bitmap) {
    if (bitmap != null && iconImage != null) {
      iconImage.setBitmap(bitmap);
    } else {
      if (iconImage != null) {
        iconImage.setVisibility(ViewBase.GONE);
      }
    }
    if (titleText != null && !android.text.TextUtils.isEmpty(adName)) {
      titleText.setText(adName);
    }
  }

  /**
   * adData must not be null, because it is dereferenced at once. hasVideo is derived here and
   * decides whether bindViews builds playerView.
   */
  public void bind(AdData adData, String sourceId, BackUrlInfo backUrlInfo, int adType,
                     int position, AdRange2 slideTiming, AdInteractionManager controller,
                     AdModel3 renderModel, AdClickListener callback,
                     ADWidgetClickListener clickListener) {
    this.adData = adData;
    this.backUrlInfo = backUrlInfo;
    this.sourceId = sourceId;
    this.adData.getSourceTag();
    this.adType = adType;
    this.position = position;
    hasVideo = AdTextUtils.isVideoAd(adData);
    this.adParams = slideTiming;
    this.styleController = controller;
    this.adModel = renderModel;
    this.adCallback = callback;
    this.eventListener = clickListener;
  }

  public void bindViews(AdModel3 renderModel, ViewBase viewBase) {
    if (viewBase == null || renderModel == null) {
      return;
    }
    // Both the root and the bottom views must be present. If either is missing the method returns
    // before any other lookup, so the later fields stay null and most methods do nothing.
    rootView = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 135));
    bottomView = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 217));
    if (rootView == null || bottomView == null) {
      return;
    }
    // Both stay invisible until showRoot, showAd or showVideo makes them visible.
    rootView.setVisibility(ViewBase.INVISIBLE);
    bottomView.setVisibility(ViewBase.INVISIBLE);
    descView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 140));
    if (descView != null) {
      descView.setVisibility(ViewBase.VISIBLE);
      if (descView instanceof NativeText) {
        NativeText descText = (NativeText) descView;
        // The tagline comes from the ad's control config. A missing config or an empty tagline
        // hides the description view.
        com.vivo.ad.model.AdConfig config = adData.getAdControl();
        String tagline = "";
        if (config != null) {
          tagline = config.getTagline();
        }
        if (!TextUtils.isEmpty(tagline)) {
          descText.setText(tagline);
        } else {
          descView.setVisibility(ViewBase.GONE);
        }
      }
    }
    clickArea = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 148));
    skipView = rootView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 201));
    logoView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 13));
    // The click area and the logo stay hidden until showAd or showClickArea reveals them; the skip
    // view is kept invisible rather than gone.
    if (clickArea != null) {
      clickArea.setVisibility(ViewBase.GONE);
    }
    if (skipView != null) {
      skipView.setVisibility(ViewBase.INVISIBLE);
    }
    if (logoView != null) {
      logoView.setVisibility(ViewBase.GONE);
    }
    bannerView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 246));
    if (bannerView != null) {
      bannerView.setVisibility(ViewBase.INVISIBLE);
    }
    if (rootView != null) {
      // The count-up views are looked up in the whole tree passed in, not only under rootView.
      skipHelper.bindCountUpViews(viewBase);
    }
    // The player is built only for a video ad whose layout has a banner container and whose render
    // model carries a VafContext. It starts without autoplay.
    if (hasVideo && bannerView != null && renderModel.getVafContext() != null) {
      playerView = (AdEndCardView) new AdEndCardView.Builder().setStyle(0)
          .setAutoStart(false).build(adModel.getVafContext(), bannerView.getViewCache());
      playerView.setVideoEnabled(hasVideo);
      if (adModel != null && adModel.getVafContext() != null
          && adModel.getVafContext().getViewManager() != null
          && adModel.getVafContext().getViewManager().getViewFactory() != null) {
        if (bannerView instanceof Layout) {
          Layout container = (Layout) bannerView;
          Layout.Params layoutParams =
              container.generateParams(adModel.getVafContext().getViewManager().getViewFactory());
          // Sets -1 for both sizes, so the player fills bannerView in both directions once it is
          // added.
          layoutParams.mLayoutWidth = -1;
          layoutParams.mLayoutHeight = -1;
          playerView.setComLayoutParams(layoutParams);
          container.addView(playerView);
        }
      }
      playerView.setVisibility(ViewBase.INVISIBLE);
    }
    // The info view is hidden here with its close layout. Its title and icon are kept so
    // setAdContent can fill them in later.
    infoView = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 116));
    if (infoView != null) {
      ViewBase title = infoView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 223));
      if (title instanceof NativeText) {
        titleText = (NativeText) title;
      }
      ViewBase icon = infoView.findViewBaseByName(HexDecryptUtils.decrypt(new byte[]{}, 180));
      if (icon instanceof NativeImage) {
        iconImage = (NativeImage) icon;
      }
      ViewBase closeLayout =
          infoView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 138));
      if (closeLayout != null) {
        closeLayout.setVisibility(ViewBase.GONE);
      }
      infoView.setVisibility(ViewBase.GONE);
    }
    ViewBase mark = viewBase.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 46));
    if (mark instanceof NativeText) {
      NativeText markText = (NativeText) mark;
    }
    // slideView starts gone; only the scheduler's slide-in makes it visible.
    slideView = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 249));
    if (slideView != null) {
      slideView.setVisibility(ViewBase.GONE);
    }
    ViewBase cover = rootView.findViewBaseByName(Base64DecryptUtils.decrypt(new byte[]{}, 218));
    if (cover instanceof NativeImage) {
      coverImage = (NativeImage) cover;
    }
  }

  public void setVideoListener(AdWebCallback callback) {
    if (playerView != null) {
      playerView.setListener(callback);
    }
  }

  public void setMuted(boolean silent) {
    if (playerView != null) {
      playerView.setMute(silent);
    }
  }

  public void pauseAd() {
    if (endCardView != null) {
      endCardView.setPaused(false);
    }
    if (styleController != null) {
      styleController.setPaused(false);
    }
  }

  public void setAutoClose(boolean autoClose) {
    this.autoClose = autoClose;
  }

  /**
   * shutdownNow stops any pending tick at once. Resetting the counters lets a later showAd start
   * counting from zero. Animations already posted to the UI thread still run.
   */
  public void destroy() {
    if (playerView != null) {
      playerView.destroy();
    }
    if (scheduler != null) {
      scheduler.shutdownNow();
      slideDone = false;
      elapsedSeconds = 0;
      scheduler = null;
    }
  }

  public void setFullScreen(boolean isFullscreen) {
    this.fullScreen = isFullscreen;
  }

  public ViewBase getRootView() {
    return rootView;
  }

  public void setVideoAutoPlay(boolean autoPlay) {
    if (playerView != null) {
      playerView.setAutoPlay(autoPlay);
    }
  }

  public AdEndCardView getVideoView() {
    return playerView;
  }

  public CountdownViewController getSkipHelper() {
    return skipHelper;
  }

  public void hideRoot() {
    if (rootView != null) {
      rootView.setVisibility(ViewBase.GONE);
    }
  }

  /**
   * Uses the same condition as showClickArea: the click area must be an AdCardView and the ad must
   * have a type-two item.
   */
  public void hideLogo() {
    if (clickArea != null && adData.getDynamicConfig() != null
        && adData.getDynamicConfig().getTypeTwoAd() != null && clickArea instanceof AdCardView) {
      if (logoView != null) {
        logoView.setVisibility(ViewBase.GONE);
      }
      clickArea.setVisibility(ViewBase.GONE);
    }
  }

  public void hideContent() {
    if (playerView != null) {
      playerView.setVisibility(ViewBase.GONE);
    }
    if (bannerView != null) {
      bannerView.setVisibility(ViewBase.GONE);
    }
  }

  public boolean isSkipReady() {
    return skipHelper != null && skipHelper.isTimerVisible();
  }

  public void resumeVideo() {
    if (playerView != null) {
      playerView.resume();
    }
  }

  public void pauseVideo() {
    if (playerView != null) {
      playerView.pause();
    }
  }

  /**
   * Probes up to ten child views whose names are a decoded prefix followed by 1 through 10. Only
   * AdTextView matches are bound to the ad; other names are skipped.
   */
  public void bindButtons() {
    ViewBase viewBase = null;
    for (int i = 1; i < 11; ++i) {
      String key = HexDecryptUtils.decrypt(new byte[]{}, 88) + i;
      if (rootView != null) {
        viewBase = rootView.findViewBaseByName(key);
      }
      if (viewBase instanceof AdTextView) {
        AdTextView adTextView = (AdTextView) viewBase;
        adTextView.setSourceType(fullScreen ? 4 : 3);
        adTextView.bindAd(adData);
      }
    }
  }

  /**
   * Enables video again and rebinds the same ad, source and position into the player so it can
   * play once more.
   */
  public void replayVideo() {
    if (playerView != null) {
      playerView.setVideoEnabled(true);
      playerView.bindAd(adData, sourceId, backUrlInfo, adType, position);
    }
  }

  public void playVideo() {
    if (playerView != null) {
      playerView.play();
    }
  }

  public void showRoot() {
    if (rootView != null) {
      rootView.setVisibility(ViewBase.VISIBLE);
    }
    if (bottomView != null) {
      bottomView.setVisibility(ViewBase.VISIBLE);
    }
  }

  public void startSkipTimer() {
    if (skipHelper != null) {
      skipHelper.finish();
    }
  }

  public void restartSkipTimer() {
    if (skipHelper != null) {
      skipHelper.finish();
    }
  }

  /**
   * Reveals the root, bottom and info views and hides the player. The card path below runs only
   * when the click area is an AdCardView and the type-two item's title has a secondary entry in
   * ResourceCache.
   */
  public void showAd() {
    if (adData == null) {
      return;
    }
    if (rootView != null) {
      rootView.setVisibility(ViewBase.VISIBLE);
    }
    if (bottomView != null) {
      bottomView.setVisibility(ViewBase.VISIBLE);
    }
    if (playerView != null) {
      playerView.setVisibility(ViewBase.GONE);
    }
    if (infoView != null) {
      infoView.setVisibility(ViewBase.VISIBLE);
    }
    if (clickArea != null && clickArea instanceof AdCardView && adData.getDynamicConfig() != null
        && adData.getDynamicConfig().getTypeTwoAd() != null
        && ResourceCache.getInstance()
            .hasSecondaryEntry(adData.getDynamicConfig().getTypeTwoAd().getTitle())) {
      clickView = (AdCardView) clickArea;
      VafContext vafContext = adModel.getVafContext();
      ViewManager viewManager = vafContext.getViewManager();
      AdItem2 item = null;
      float scale = adModel.getScale();
      if (logoView != null) {
        AdConfig3 dynamicConfig = adData.getDynamicConfig();
        if (dynamicConfig != null) {
          item = dynamicConfig.getTypeTwoAd();
        }
        // The value 1 means the logo gets a click reporter. For example, a form-ad item gives 1,
        // and so does a feed item with a valid size and a main material. A null item, or any other
        // item, stays at 2, and the logo is hidden.
        int unlockAdType = 2;
        if (item != null) {
          AdScaleInfo materialItem = item.getMainMaterial();
          if ((item.isFeedType() && item.hasValidSize() && materialItem != null) ||
              item.isFormAd()) {
            unlockAdType = 1;
          }
        }
        if (unlockAdType == 1) {
          shakeHelper = new ClickReporter(logoView, logoView.getNativeView());
          shakeHelper.setAdItem(item);
          if (item != null) {
            shakeHelper.setAdType(item.getAdType());
            AdLayoutConfig layoutConfig = item.getControlInfo();
            if (layoutConfig != null) {
              shakeHelper.setScaledWidth(layoutConfig.getScaledWidth());
              shakeHelper.setHeight(layoutConfig.getHeight());
            }
          }
          shakeHelper.setCallback(adCallback);
          shakeHelper.setVafContext(vafContext);
          shakeHelper.setScale(scale);
        } else {
          logoView.setVisibility(ViewBase.GONE);
        }
      }
      // The controller receives shakeHelper even when it is null, along with the click listener,
      // the callback and the view context, and it is then bound with the model's scale and the
      // item.
      endCardView = new AdViewController(appContext, adData, clickView, logoView);
      endCardView.setClickReporter(shakeHelper);
      endCardView.setAdClickHandler(eventListener);
      endCardView.setCallback(adCallback);
      endCardView.setVafContext(vafContext);
      endCardView.setViewManager(viewManager);
      endCardView.bindAd(scale, item);
      clickView.setController(endCardView);
      clickArea.setVisibility(ViewBase.VISIBLE);
      if (logoView != null) {
        logoView.setVisibility(ViewBase.VISIBLE);
      }
      // Resets the card to state 0, the same reset that resetGesture performs.
      clickView.updateState(0, true);
      if (autoClose) {
        endCardView.setPaused(true);
      } else {
        endCardView.setPaused(false);
      }
      // After the card's views change, attachViews is run again on the root container when the
      // root view is an IContainer.
      View rawView = adModel.getRootView();
      if (rawView instanceof IContainer) {
        IContainer container = (IContainer) rawView;
        container.attachViews();
      }
    }
    // This runs whether or not the card path ran. Each call resets the counter and slideDone, but
    // a new scheduler is created only if none is running, so a second showAd restarts the count on
    // the existing timer.
    startScheduler(adData, true);
    // The skip view is hidden and handed to the style controller. clickView may be null here if
    // the card path was skipped.
    if (skipView != null && styleController != null) {
      skipView.setVisibility(ViewBase.GONE);
      styleController.bindViews(skipView, clickView, logoView);
      if (autoClose) {
        styleController.setPaused(true);
      }
    }
    if (autoClose && styleController != null) {
      styleController.setAutoClose(true);
    }
  }

  public void showClickArea() {
    if (clickArea != null && adData.getDynamicConfig() != null
        && adData.getDynamicConfig().getTypeTwoAd() != null && clickArea instanceof AdCardView) {
      if (logoView != null) {
        logoView.setVisibility(ViewBase.VISIBLE);
      }
      clickArea.setVisibility(ViewBase.VISIBLE);
    }
  }

  public void stopSkipTimer() {
    if (skipHelper != null) {
      skipHelper.showResult();
    }
  }

  /**
   * Hides the bottom view and restarts the player from position 0. This is the reverse of showAd,
   * which hides the player and shows the bottom view.
   */
  public void showVideo() {
    if (rootView != null) {
      rootView.setVisibility(ViewBase.VISIBLE);
    }
    if (bottomView != null) {
      bottomView.setVisibility(ViewBase.GONE);
    }
    if (playerView != null) {
      playerView.setVisibility(ViewBase.VISIBLE);
      playerView.seekTo(0);
      playerView.play();
    }
    if (bannerView != null) {
      bannerView.setVisibility(ViewBase.VISIBLE);
    }
  }

  private void startScheduler(AdData item, boolean flag) {
    elapsedSeconds = 0;
    slideDone = false;
    if (scheduler == null && slideView != null && slideView.getNativeView() != null) {
      // One thread, first tick immediately, then one tick every 1000 ms. Ticks run off the UI
      // thread, so all view work is posted to slideView's native view.
      scheduler = Executors.newScheduledThreadPool(1);
      // Ticks every second: slides the view in at showSecond and back out at hideSecond
      scheduler
          .scheduleAtFixedRate(new SafeRunnable() {
            public void safelyRun() {
              if (adParams == null) {
                return;
              }
              // Example: with minValue 3, the ticks at 0, 1 and 2 do nothing and the tick at 3
              // posts the slide-in. The counter is checked before it is incremented, so the first
              // tick sees 0.
              if (scheduler != null && elapsedSeconds == adParams.minValue) {
                slideView.getNativeView().post(new SafeRunnable() {
                  public void safelyRun() {
                    if (slideView.getParent() == null) {
                      return;
                    }
                    // Example: a parent top padding of 40 gives h = -40. The margin starts at -40
                    // and the animator runs the offset from 0 to 40, so the margin moves from -40
                    // to 0 over 1200 ms.
                    float h = -slideView.getParent().getComPaddingTop();
                    Layout.Params param = slideView.getComLayoutParams();
                    if (param == null) {
                      return;
                    }
                    param.mLayoutMarginTop = (int) h;
                    slideView.setComLayoutParams(param);
                    slideView.setVisibility(ViewBase.VISIBLE);
                    ValueAnimator animator = ValueAnimator.ofInt(0, (int) -h);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                      public void onAnimationUpdate(ValueAnimator animation) {
                        int offset = !(animation.getAnimatedValue() instanceof Integer) ? 0
                            : (int) animation.getAnimatedValue();
                        Layout.Params params = slideView.getComLayoutParams();
                        params.mLayoutMarginTop = (int) h + offset;
                        slideView.setComLayoutParams(params);
                        View v = adModel.getRootView();
                        if (v instanceof IContainer) {
                          IContainer container = (IContainer) v;
                          container.attachViews();
                        }
                      }
                    });
                    animator.setDuration(1200L);
                    animator.start();
                    // This is set inside the posted runnable. If the UI thread has not run it by
                    // the maxValue tick, or it returned early because the parent or the params
                    // were null, the slide-out is skipped.
                    slideDone = true;
                  }
                });
              } else {
                // Example: with maxValue 8, the tick at 8 slides the view out. If maxValue is at
                // or below minValue, this never fires, and the scheduler keeps ticking until
                // destroy.
                if (elapsedSeconds == adParams.maxValue && slideDone && slideView != null) {
                  slideView.getNativeView().post(new SafeRunnable() {
                    public void safelyRun() {
                      ValueAnimator animator = ValueAnimator.ofInt(0,
                          slideView.getComMeasuredHeight());
                      animator.addUpdateListener(
                          new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                              int offset = !(animation.getAnimatedValue() instanceof Integer) ? 0
                                  : (int) animation.getAnimatedValue();
                              Layout.Params params = slideView.getComLayoutParams();
                              if (params == null) {
                                return;
                              }
                              // Moves the top margin from 0 to minus the measured height, so the
                              // view slides up by its full height.
                              params.mLayoutMarginTop = -offset;
                              slideView.setComLayoutParams(params);
                              View v = adModel.getRootView();
                              if (v instanceof IContainer) {
                                IContainer container = (IContainer) v;
                                container.attachViews();
                              }
                            }
                          });
                      animator.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(@NonNull Animator animation) {
                        }

                        public void onAnimationEnd(@NonNull Animator animation) {
                          if (slideView != null) {
                            slideView.setVisibility(ViewBase.GONE);
                          }
                          // Runs on the UI thread when the slide-out ends. It stops the ticks and
                          // resets the counters, so a later showAd can start a new scheduler.
                          shutdownScheduler();
                        }

                        public void onAnimationCancel(@NonNull Animator animation) {
                        }

                        public void onAnimationRepeat(@NonNull Animator animation) {
                        }
                      });
                      animator.setDuration(1200L);
                      animator.start();
                    }
                  });
                }
              }

              ++elapsedSeconds;
            }
          }, 0L, 1000L,
              TimeUnit.MILLISECONDS);
    }
  }

  /**
   * Same teardown as the scheduler part of destroy, but it leaves the player alone.
   */
  private void shutdownScheduler() {
    if (scheduler != null) {
      scheduler.shutdownNow();
      slideDone = false;
      elapsedSeconds = 0;
      scheduler = null;
    }
  }

  public void resetGesture() {
    if (clickView != null) {
      clickView.updateState(0, true);
    }
  }

  public void setVideoProgress(int i) {
    if (playerView != null) {
      playerView.setProgress(i);
    }
  }

  // Members the reward video page calls on its layout.
  private LayoutListener layoutListener;

  /** The page's orientation and compact mode: the layout's views read neither. */
  public void setLandscape(boolean landscape) {
  }

  public void setCompact(boolean compact) {
  }

  /**
   * Stored for attach, which reports back to this listener.
   */
  public void setListener(LayoutListener listener) {
    this.layoutListener = listener;
  }

  /** Tells the listener whether the layout's views were found when it was bound. */
  public void attach() {
    // Reports onLoaded only if bindViews found the root view. If attach runs before bindViews, or
    // the root was missing, the listener gets onError with null.
    if (layoutListener == null) {
      return;
    }
    if (rootView != null) {
      layoutListener.onLoaded();
    } else {
      layoutListener.onError(null);
    }
  }

  /**
   * Null until showAd builds the card. getButtonView returns the raw click area even when the card
   * was not built.
   */
  public AdCardView getCardView() {
    return clickView;
  }

  public ViewBase getButtonView() {
    return clickArea;
  }

  /** Shows the card at the end of the video. */
  public void showEndCard() {
    if (clickView != null) {
      clickView.setVisibility(ViewBase.VISIBLE);
      clickView.playShowAnimation();
    }
  }

  public void showActionText() {
    if (descView != null) {
      descView.setVisibility(ViewBase.VISIBLE);
    }
  }

  public void hideActionText() {
    if (descView != null) {
      descView.setVisibility(ViewBase.GONE);
    }
  }

  /**
   * Changes the text only when the description is a NativeText; it does not change visibility.
   */
  public void setActionText(String text) {
    if (descView instanceof NativeText) {
      ((NativeText) descView).setText(text);
    }
  }

  /**
   * Sends the same flag to both controllers. The card controller exists only after showAd took the
   * card path.
   */
  public void setPaused(boolean paused) {
    if (endCardView != null) {
      endCardView.setPaused(paused);
    }
    if (styleController != null) {
      styleController.setPaused(paused);
    }
  }
}
