/*
 * Binds an ad item's layout data to a card view and turns raw touches on that card into click or
 * slide reports. bindAd checks the item and its cached resource, then bindView scales the material
 * infos by the device density factor, installs a touch listener, builds a shake player and
 * controller for download ads, sizes the card from the main material and, for feed items, adds a
 * full-size click overlay. loadState records the outcome, and show acts only after a successful
 * bind, while hide and setPaused pass their state on to the wrapper, view, shake player, reporter
 * and native view. The shake controller takes the callback and the overlay takes the click handler
 * at bind time, so those setters must be called before bindAd.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.ad.model.RectInfo;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.dialog.AdVideoController;
import com.vivo.ad.dialog.AdVideoPlayer;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.ClickReporter;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.template.view.ClickOverlayView;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.TimeUtils;

public class AdViewController {
    /**
     * Log tag for the touch listener's debug and error messages.
     */
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 88);
    private Context context;
    private AdCardView viewWrapper;
    private ViewBase viewBase;
    private AdData adInfo;
    private VafContext vafContext;
    private ViewManager viewManager;
    private ClickReporter clickListener;
    private ADWidgetClickListener adClickHandler;
    private AdClickListener callback;
    /**
     * While true, the touch listener returns false for every ad type it handles. The value is also
     * handed to the shake controller when it is built.
     */
    private boolean paused;
    private AdVideoPlayer shakeManager;
    private AdVideoController shakeAnimator;
    private ClickOverlayView clickOverlay;
    private View nativeView;
    private int clickMode = -1;
    /**
     * 0 before any bind, 1 after bindView reaches its end, 2 after a failed check or an exception.
     * show does nothing unless this is 1.
     */
    private int loadState = 0;
    /**
     * Largest finger travel, in raw pixels between down and up, that still counts as a tap.
     * bindView sets it to 0 for type 9, so any movement there takes the slide path, and to 24 for
     * all other types.
     */
    private double touchSlop;

    public AdViewController(Context context, AdData adInfo, AdCardView adLayout, ViewBase viewBase) {
        this.context = context;
        this.adInfo = adInfo;
        this.viewWrapper = adLayout;
        this.viewBase = viewBase;
    }

    /**
     * Marks the bind as failed and hides everything when the item is null, not ready, or has no
     * secondary cache entry for its title. adWidthScale later multiplies every rp-converted
     * coordinate used in hit testing.
     */
    public void bindAd(float adWidthScale, AdItem2 adItem2) {
        if (adItem2 == null || !adItem2.isAdReady() || !ResourceCache.getInstance().hasSecondaryEntry(adItem2.getTitle())) {
            this.loadState = 2;
            this.hide();
            return;
        }
        this.bindView(adItem2, this.adInfo, adWidthScale, this.viewWrapper, this.viewBase);
    }

    /**
     * Any exception sets loadState to 2 and hides the views, while reaching the end sets it to 1.
     * Examples are a null main material at the layout-params step, or a card native view that is
     * not an AdNetworkHelper for a download ad.
     */
    private void bindView(final AdItem2 adItem2, AdData adData, final float adWidthScale, AdCardView adCardView, ViewBase viewBase) {
        try {
            adCardView.bindData(adData, viewBase, adItem2);
            this.nativeView = adCardView.getInnerView();
            if (adItem2.getAdType() == 9) {
                this.touchSlop = 0;
            } else {
                this.touchSlop = 24;
            }
            final AdScaleInfo mainScaleInfo = adItem2.getMainMaterial();
            final AdScaleInfo subScaleInfo = adItem2.getSubMaterial();
            AdScaleInfo sizeInfo = adItem2.getSizeInfo();
            final AdLayoutConfig controlInfo = adItem2.getControlInfo();
            // The same density factor goes into every scale and control info, so their rp values
            // match this device.
            float modulus = DensityUtils.getModules(this.context);
            if (mainScaleInfo != null) {
                mainScaleInfo.setRatioA(modulus);
            }

            if (subScaleInfo != null) {
                // The sub material also takes the bottom and left of the card's rect info, when
                // there is one, as its B and C ratios.
                RectInfo rectInfo = adCardView.getRectInfo();
                if (rectInfo != null) {
                    subScaleInfo.setRatioB(rectInfo.getBottom());
                    subScaleInfo.setRatioC(rectInfo.getLeft());
                }
                subScaleInfo.setRatioA(modulus);
            }

            if (sizeInfo != null) {
                sizeInfo.setRatioA(modulus);
            }

            if (controlInfo != null) {
                controlInfo.setScale(modulus);
            }

            // The listener is attached to the wrapper's native view. Without one, this card gets
            // no touch handling.
            View viewWrapperView = this.viewWrapper.getNativeView();
            if (viewWrapperView != null) {
                viewWrapperView.setOnTouchListener(new View.OnTouchListener() {
                    // Raw screen coordinates of the last down event, kept between events so the up
                    // event can measure how far the finger travelled.
                    float downX;
                    float downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            AdData adData = adInfo;
                            // Types 5, 6 and 17, and type 3 unless the source is 2, skip to return
                            // false, which leaves the touch to the view's own handling.
                            if (adItem2.getAdType() != 5 && adItem2.getAdType() != 6
                                    && (adItem2.getAdType() != 3 || adData.getSource() == 2)
                                    && adItem2.getAdType() != 17) {
                                if (paused) {
                                    return false;
                                }

                                // With source 5 and click mode 2, types 7 and 4 are also left to
                                // the view's own handling.
                                if (adInfo.getSource() == 5 && clickMode == 2) {
                                    boolean inFeedType = adItem2.getAdType() == 7;
                                    boolean adType4;
                                    if (!inFeedType && adItem2.getAdType() != 4) {
                                        adType4 = false;
                                    } else {
                                        adType4 = true;
                                    }

                                    if (adType4) {
                                        return false;
                                    }
                                }

                                // Types 1, 2 and 6 with a positive control base width are left
                                // alone. The same types with a non-positive base width are treated
                                // as component taps on the up event below.
                                if (controlInfo != null && controlInfo.getBaseWidth() > 0.0F && (adItem2.getAdType() == 1 || adItem2.getAdType() == 2 || adItem2.getAdType() == 6)) {
                                    return false;
                                }

                                // Action 0 is ACTION_DOWN. The reporter's point trail restarts at
                                // this down point.
                                if (event.getAction() == 0) {
                                    this.downX = event.getRawX();
                                    this.downY = event.getRawY();
                                    if (clickListener != null) {
                                        clickListener.reset();
                                        clickListener.addPoint(new Pair<Float, Float>(this.downX, this.downY));
                                    }
                                    // Hit testing uses view-local coordinates, while the stored
                                    // points are raw. checkClickArea is false for every
                                    // non-interactive ad, so a non-interactive feed item always
                                    // declines the gesture here, as do types 12, 13, 14 and 18.
                                    float mRawX = event.getX();
                                    float mRawY = event.getY();
                                    boolean inClick = checkClickArea(adItem2, subScaleInfo, mainScaleInfo, mRawX, mRawY, adWidthScale);
                                    if (!inClick && (adItem2.isFeedType() || adItem2.getAdType() == 12 || adItem2.getAdType() == 13 || adItem2.getAdType() == 14 || adItem2.getAdType() == 18)) {
                                        return false;
                                    }
                                }

                                // Action 1 is ACTION_UP.
                                if (event.getAction() == 1) {
                                    float upX = event.getRawX();
                                    float upY = event.getRawY();
                                    if (clickListener != null) {
                                        clickListener.addPoint(new Pair<Float, Float>(upX, upY));
                                    }

                                    // Straight-line travel in raw pixels. For example, down at
                                    // (100,100) and up at (118,124) gives sqrt(324+576)=30, which
                                    // is above the slop of 24, so the gesture is a slide.
                                    double result = Math.sqrt(Math.pow(upX - this.downX, 2.0) + Math.pow(upY - this.downY, 2.0));
                                    String clickArea = "";
                                    if (result > touchSlop) {
                                        // Slides on non-form ads are consumed without any report.
                                        if (!adItem2.isFormAd()) {
                                            return true;
                                        }

                                        if (clickListener != null) {
                                            // The reporter computes the slide value from its
                                            // recorded points. An invalid value, or fewer than two
                                            // points, consumes the event silently.
                                            double formId = clickListener.computeSlideValue(adItem2);
                                            if (!clickListener.isSlideValid(formId) || result > 0.0 && clickListener.getPointCount() < 2) {
                                                return true;
                                            }

                                            // clickType stays -1 unless the type is a link type
                                            // whose link-slide distance passes its check, in which
                                            // case it becomes 1. A failed link check consumes the
                                            // event silently.
                                            int clickType = -1;
                                            if (adItem2.isLinkType(adItem2.getAdType()) && result > 0.0) {
                                                adItem2.isH5Type();
                                                double distance = clickListener.computeLinkSlideValue(adItem2);
                                                if (!clickListener.isLinkSlideValid(distance)) {
                                                    return true;
                                                }

                                                clickType = 1;
                                            }

                                            // Slides are reported to the callback, not to
                                            // adClickHandler, tagged SLIDE and carrying the
                                            // direction from the down point to the up point.
                                            if (callback != null) {
                                                AdModel adItemModel = (new AdModel()).setClickType(clickType).setSlideValue(formId).setTriggerType(AdModel.TriggerType.SLIDE).setClickRawX((int) event.getRawX()).setClickRawY((int) event.getRawY()).setClickX((int) event.getX()).setClickY((int) event.getY()).setSlideDirection(TimeUtils.getSlideDirection(this.downX, this.downY, upX, upY)).setActionType(1).setClickArea(viewWrapper != null ? viewWrapper.getClickArea() : 0).setView(v);
                                                callback.onViewClick(v, adItemModel);
                                            }
                                            return true;
                                        }

                                        // Without a reporter, a slide is consumed without a
                                        // report.
                                        return true;
                                    }

                                    boolean inComponent;
                                    if (controlInfo != null && controlInfo.getBaseWidth() <= 0.0F && (adItem2.getAdType() == 1 || adItem2.getAdType() == 2 || adItem2.getAdType() == 6)) {
                                        inComponent = true;
                                    } else {
                                        inComponent = false;
                                    }

                                    // Component taps go straight to adClickHandler. Any other tap
                                    // needs a valid item and both scale infos, otherwise it is
                                    // consumed without a report.
                                    if (inComponent) {
                                        if (adClickHandler != null) {
                                            AdModel adItemModel = (new AdModel()).setClickRawX((int) event.getRawX()).setClickRawY((int) event.getRawY()).setClickX((int) event.getX()).setClickY((int) event.getY()).setClicked(true).setActionType(1).setClickArea(viewWrapper != null ? viewWrapper.getClickArea() : 0).setAdType(adItem2.getAdType()).setTriggerType(AdModel.TriggerType.CLICK).setView(v);
                                            adClickHandler.onClick(v, adItemModel);
                                            return true;
                                        }
                                    } else if (!adItem2.isValid() || subScaleInfo == null || mainScaleInfo == null) {
                                        return true;
                                    }

                                    VADLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 92) + event.getX() + HexDecryptUtils.decrypt(new byte[]{}, 104) + event.getY());
                                    float x = event.getX();
                                    float y = event.getY();
                                    // An interactive ad counts the tap unless the sub info has all
                                    // its values and the point falls outside its circle. Other ads
                                    // use a rectangle: y from sub end to sub end plus sub base,
                                    // and x from sub start to sub start plus sub center, each also
                                    // capped by the main base and main center. If rp converted one
                                    // to one at scale 1, a sub info with start 20, end 30, center
                                    // 100 and base 40 would accept x 20..120 and y 30..70.
                                    if (adItem2.isInteractiveAd()) {
                                        if (subScaleInfo.hasAllValues() && !checkClickArea(adItem2, subScaleInfo, mainScaleInfo, x, y, adWidthScale)) {
                                            inComponent = false;
                                        } else {
                                            inComponent = true;
                                        }
                                    } else if (y >= LayoutUtils.rpToPx(vafContext, subScaleInfo.getEndValue()) * adWidthScale && y <= LayoutUtils.rpToPx(vafContext, mainScaleInfo.getBaseValue()) * adWidthScale && y <= LayoutUtils.rpToPx(vafContext, subScaleInfo.getEndValue()) * adWidthScale + LayoutUtils.rpToPx(vafContext, subScaleInfo.getBaseValue()) * adWidthScale && x >= LayoutUtils.rpToPx(vafContext, subScaleInfo.getStartValue()) * adWidthScale && x <= LayoutUtils.rpToPx(vafContext, mainScaleInfo.getCenterValue()) * adWidthScale && x <= LayoutUtils.rpToPx(vafContext, subScaleInfo.getCenterValue()) * adWidthScale + LayoutUtils.rpToPx(vafContext, subScaleInfo.getStartValue()) * adWidthScale) {
                                        inComponent = true;
                                    } else {
                                        return true;
                                    }

                                    if (adClickHandler != null && inComponent) {
                                        AdModel adItemModel = (new AdModel()).setClickRawX((int) event.getRawX()).setClickRawY((int) event.getRawY()).setClickX((int) event.getX()).setClickY((int) event.getY()).setClicked(true).setActionType(1).setClickArea(viewWrapper != null ? viewWrapper.getClickArea() : 0).setAdType(adItem2.getAdType()).setTriggerType(AdModel.TriggerType.CLICK).setView(v);
                                        adClickHandler.onClick(v, adItemModel);
                                    }
                                    return true;
                                } else if (event.getAction() == 2) {
                                    float moveX = event.getRawX();
                                    float moveY = event.getRawY();
                                    if (clickListener != null) {
                                        clickListener.addPoint(new Pair<Float, Float>(moveX, moveY));
                                    }
                                }
                                return true;
                            }
                            return false;
                        } catch (Throwable throwable) {
                            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 85) + throwable.getMessage());
                            return true;
                        }
                    }
                });
            }

            // For download ads, a shake player is set up with the ad type and control info, with a
            // controller as its listener, and attached to the card's native view cast to
            // AdNetworkHelper. The controller captures callback and paused as they are at this
            // moment.
            if (adItem2.isDownloadAd()) {
                this.shakeManager = new AdVideoPlayer(this.context);
                this.shakeManager.setAdType(adItem2.getAdType());
                this.shakeManager.setLayoutConfig(controlInfo);
                AdNetworkHelper downloadButton = (AdNetworkHelper) adCardView.getNativeView();
                this.shakeAnimator = new AdVideoController(this.context, adItem2, this.shakeManager, downloadButton, this.callback, adCardView, this.paused);
                this.shakeManager.setListener(this.shakeAnimator);
                downloadButton.setShakeManager(this.shakeManager);
            }

            // A main-material size of -1 passes through as -1, and any other value is converted
            // from rp to px.
            Layout.Params params = adCardView.getComLayoutParams();
            if (mainScaleInfo.getCenterValue() == -1.0F) {
                params.mLayoutWidth = -1;
            } else {
                params.mLayoutWidth = LayoutUtils.rpToPx(this.vafContext, mainScaleInfo.getCenterValue());
            }

            if (mainScaleInfo.getBaseValue() == -1.0F) {
                params.mLayoutHeight = -1;
            } else {
                params.mLayoutHeight = LayoutUtils.rpToPx(this.vafContext, mainScaleInfo.getBaseValue());
            }

            adCardView.setComLayoutParams(params);
            // Only a Layout view of a feed item with a valid size gets the overlay. It is a
            // full-size child aimed at viewBase and its click area, and it is handed to the
            // reporter and the current adClickHandler.
            if (viewBase != null && viewBase instanceof Layout && adItem2.isFeedType() && adItem2.hasValidSize() && mainScaleInfo != null) {
                Layout viewGroup = (Layout) viewBase;
                ClickOverlayView overlay = (ClickOverlayView) (new ClickOverlayView.Builder()).build(this.vafContext, viewBase.getViewCache());
                Layout.Params viewParams = viewGroup.generateParams(this.viewManager.getViewFactory());
                viewParams.mLayoutWidth = -1;
                viewParams.mLayoutHeight = -1;
                overlay.setComLayoutParams(viewParams);
                viewGroup.addView(overlay);
                overlay.setTargetView(viewBase);
                overlay.setTargetClickArea(viewBase.getClickArea());
                if (controlInfo != null) {
                    overlay.setScaledWidth(controlInfo.getScaledWidth());
                }

                overlay.setAdItem(adItem2);
                overlay.setSizeInfo(adItem2.getSizeInfo());
                overlay.setActionType(1);
                overlay.setMaskDrawable(new ColorDrawable(1714631475));
                overlay.setClickListener(this.adClickHandler);
                if (this.clickListener != null) {
                    this.clickListener.setOverlayView(overlay);
                }
                this.clickOverlay = overlay;
            }

            // Tells the card that parsing is complete, passing the width scale, before the bind is
            // marked as successful.
            adCardView.onParseValueFinished(adWidthScale);
            this.loadState = 1;
        } catch (Exception e) {
            this.loadState = 2;
            this.hide();
        }

    }

    /**
     * Tests whether a point lies in a circle inscribed in the given info's box. The center is
     * (start + center/2, end + base/2) and the radius is center/2, all rp-converted and multiplied
     * by the scale. With start 0, center 200, end 0, base 200 at scale 1 and one-to-one rp, the
     * circle sits at (100,100) with radius 100. The result is false for non-interactive ads or a
     * null info.
     */
    private boolean checkClickArea(AdItem2 adItem2, AdScaleInfo adInfo, AdScaleInfo mainScaleInfo, float mRawX, float mRawY, float adWidthScale) {
        if (adItem2.isInteractiveAd() && adInfo != null) {
            float halfWidth = LayoutUtils.rpToPx(this.vafContext, adInfo.getCenterValue()) * adWidthScale / 2.0F;
            return TimeUtils.isInCircle(mRawX, mRawY, LayoutUtils.rpToPx(this.vafContext, adInfo.getStartValue()) * adWidthScale + halfWidth, LayoutUtils.rpToPx(this.vafContext, adInfo.getEndValue()) * adWidthScale + LayoutUtils.rpToPx(this.vafContext, adInfo.getBaseValue()) * adWidthScale / 2.0F, halfWidth);
        } else {
            return false;
        }
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setAdClickHandler(ADWidgetClickListener adClickHandler) {
        this.adClickHandler = adClickHandler;
    }

    public void setClickReporter(ClickReporter clickReporter) {
        this.clickListener = clickReporter;
    }

    public void setCallback(AdClickListener callback) {
        this.callback = callback;
    }

    /**
     * Passes the pause state to each collaborator that exists. The shake player is disabled while
     * paused. A shake controller built later gets its pause state from the paused field at bind
     * time instead.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (this.shakeManager != null) {
            this.shakeManager.setEnabled(!paused);
        }

        if (this.clickListener != null) {
            this.clickListener.setPaused(paused);
        }

        if (this.nativeView instanceof AdNetworkHelper) {
            ((AdNetworkHelper) this.nativeView).setPaused(paused);
        }

        if (this.shakeAnimator != null) {
            this.shakeAnimator.setPaused(paused);
        }

    }


    public View getNativeView() {
        return this.nativeView;
    }

    public AdCardView getViewWrapper() {
        return this.viewWrapper;
    }

    public ClickOverlayView getClickOverlay() {
        return this.clickOverlay;
    }

    public AdVideoPlayer getShakeManager() {
        return this.shakeManager;
    }

    public ClickReporter getClickListener() {
        return this.clickListener;
    }

    /**
     * Makes the wrapper and view INVISIBLE and stops the shake. It also runs on bind failure, when
     * there may be no shake player yet.
     */
    public void hide() {
        if (this.viewWrapper != null) {
            this.viewWrapper.setVisibility(ViewBase.INVISIBLE);
            this.viewWrapper.onHide();
        }

        if (this.viewBase != null) {
            this.viewBase.setVisibility(ViewBase.INVISIBLE);
        }

        if (this.shakeManager != null) {
            this.shakeManager.stopShake();
        }

    }

    /**
     * Acts only when the native view is an AdNetworkHelper, and does nothing otherwise.
     */
    public void pauseAnimation() {
        View nativeView = this.getNativeView();
        if (nativeView instanceof AdNetworkHelper) {
            ((AdNetworkHelper) nativeView).pauseAnimation();
        }

    }

    /**
     * Same check as pauseAnimation, then resumes instead.
     */
    public void resumeAnimation() {
        View nativeView = this.getNativeView();
        if (nativeView instanceof AdNetworkHelper) {
            ((AdNetworkHelper) nativeView).resumeAnimation();
        }

    }

    /**
     * Does nothing unless the last bind succeeded. viewBase gets visibility 1 when there is no
     * overlay, copies 1 from the overlay when the overlay reports 1, and otherwise gets 0. Shaking
     * starts again if a player exists.
     */
    public void show() {
        if (this.loadState == 1) {
            if (this.viewWrapper != null) {
                this.viewWrapper.setVisibility(ViewBase.VISIBLE);
                this.viewWrapper.onShow();
            }

            if (this.viewBase != null) {
                int visibility;
                if (this.clickOverlay != null) {
                    if (this.clickOverlay.getVisibility() == 1) {
                        visibility = 1;
                    } else {
                        visibility = 0;
                    }
                } else {
                    visibility = 1;
                }

                this.viewBase.setVisibility(visibility);
            }

            if (this.shakeManager != null) {
                this.shakeManager.startShake();
            }
        }

    }
}
