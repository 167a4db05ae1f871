/*
 * Wires tap, long-press, swipe and shake handling onto a VAF ad card and turns raw gestures into
 * click reports. attachView must run first, because it finds the card, cover and skip children
 * inside the container by name. showAd then checks the ad item and either binds it through bindAd
 * or marks a failure and restores the views. bindAd installs a touch listener on the container's
 * native view. That listener records points into a ClickReporter, drives a main-thread Handler for
 * press start and end, and on release chooses between a slide report to clickStrategy and a plain
 * click to clickListener. The state set by binding gates setViewsVisible, and the static accessors
 * give the anonymous listener and handler access to private fields.
 */
package com.vivo.mobilead.unified.base.widget.interact.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.dialog.AdVideoController;
import com.vivo.ad.dialog.AdVideoPlayer;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.layout.LayoutUtils;
import com.vivo.mobilead.unified.base.view.ClickReporter;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.widget.interact.AdViewListener;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class responsible for intercepting and delegating user touch interactions
 * inside a VAF native ad card.
 *
 * <p>Handles click, press-state, slide/swipe gestures and shake events,
 * and manages the visibility of the participating views.</p>
 */
public class AdTouchController {

    /**
     * Log tag for warnings, also exposed through getTag so that the touch listener's catch block
     * logs under the same tag.
     */
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 206);

    /**
     * Main VAF container for ad content.
     */
    private ViewBase adContainer;

    /**
     * Inner clickable card view used to bind ad data.
     */
    private AdCardView clickView;

    /**
     * Child found by name in attachView, which clears its background. bindAd hides it when
     * priorityMode is false, and setViewsVisible and restoreViews show or hide it together with
     * the card.
     */
    private ViewBase skipView;

    /**
     * Child found by name in attachView and hidden there at once. bindAd hides it again when bit 2
     * of the ad config priority is 1, and only setCoverVisibility can show it again.
     */
    private ViewBase coverView;

    /**
     * Native view of clickView, set in attachView. It is the source view in click reports and in
     * the press start and end callbacks, while the touch listener itself sits on the container's
     * native view.
     */
    public View nativeView;

    /**
     * Stored by the constructor and read only by getClickRatio; showAd binds whichever item it is
     * given instead.
     */
    private AdDetail adItem;

    private AdData adModel;
    private Context context;
    private AdViewListener listener;
    public ADWidgetClickListener clickListener;
    private VafContext vafContext;
    private ClickReporter clickReporter;
    private AdClickListener clickStrategy;

    /**
     * Straight-line distance in raw pixels between down and up that a form ad's gesture must
     * exceed to be treated as a slide. bindAd sets it to 5 for ad type 9 and to 24 for every other
     * type.
     */
    private double swipeThreshold;

    /**
     * Created in bindAd only for download ads and null otherwise, so every shake getter returns
     * 0.0 and visibility changes skip shaking when no manager exists.
     */
    private AdVideoPlayer shakeManager;
    private AdVideoController shakeAction;

    /**
     * Created lazily by initHandler on the first press of a pressable item. It stays null if no
     * such press happens.
     */
    private Handler handler;
    /**
     * Number of active presses. The touch listener only increments it from 0, so it is 0 or 1 in
     * normal use.
     */
    private AtomicInteger pressCount;
    /**
     * Set to true when the 200 ms press-start message fires with a listener present. Once true, a
     * later release reports a click even for an item that is not valid.
     */
    private boolean clickSuppressed;
    /**
     * When true, the touch listener returns false so events pass through unhandled. bindAd also
     * hands it to the shake controller, and setPaused keeps the two in step.
     */
    private boolean paused;

    /**
     * Internal ad state:
     * 0 - not rendered yet
     * 1 - rendered successfully
     * 2 - failed to render or not available
     */
    private int state = 0;

    /**
     * Constructs a touch controller for VAF ad gesture interactions.
     *
     * @param vafContext  the VAF rendering context
     * @param context     the application or activity context
     * @param adModel     the full ad data model
     * @param tag         unused
     * @param listener    listener for ad widget click events
     * @param adItem      ad-type specific model
     * @param clickStrategy listener for slide clicks
     */
    public AdTouchController(VafContext vafContext, Context context, AdData adModel,
                          int tag, ADWidgetClickListener listener, AdDetail adItem, AdClickListener clickStrategy) {
        // Only stores references. The views come later from attachView, and bindAd dereferences
        // adContainer, so attachView must run before showAd.
        this.vafContext = vafContext;
        this.context = context;
        this.adModel = adModel;
        this.clickListener = listener;
        this.clickStrategy = clickStrategy;
        this.adItem = adItem;
    }

    /**
     * Reports a standard click event to the click listener.
     *
     * @param event original touch event
     * @param view  receiving view
     * @param item  ad item configuration
     */
    private void reportTouch(MotionEvent event, View view, AdDetail item) {
        // Builds an AdModel holding both raw screen and view-local coordinates, marks it as
        // non-automatic with action type 1, and takes the click area from the container or 0 when
        // none is attached. It sends the model with nativeView as the source and does nothing when
        // no click listener is set.
        if (clickListener != null) {
            AdModel adModel = new AdModel()
                    .setClickRawX((int) event.getRawX())
                    .setClickRawY((int) event.getRawY())
                    .setClickX((int) event.getX())
                    .setClickY((int) event.getY())
                    .setAutoClick(false)
                    .setAdItem(item)
                    .setActionType(1)
                    .setClickArea(null != adContainer ? adContainer.getClickArea() : 0)
                    .setClickSource(((ClickConfig) null).source)
                    .setView(view);
            clickListener.onClick(nativeView, adModel);
        }
    }

    /**
     * Binds ad data and configures gesture, visibility, and layout parameters.
     *
     * @param adItem     ad item configuration
     * @param adModel    complete ad data model
     * @param ratio      view scaling ratio
     * @param clickView  inner clickable ad card view
     * @param skip       secondary view passed to the card view
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindAd(AdDetail adItem, AdData adModel, float ratio, AdCardView clickView, ViewBase skip) {
        try {
            // Every step below runs inside one try, so any exception (for example a null
            // container, size info or material) skips the rest, sets state to 2 and restores the
            // views.
            clickView.bindData(adModel, skip, adItem);
            final View nativeView = this.adContainer.getNativeView();
            AdLayoutConfig layoutConfig = adItem.getControlInfo();
            if (null != adItem.getMaterial()) {
                AdScaleInfo scaleInfo = adItem.getSizeInfo();
                // Feed ads with a valid size and size info, as well as all form ads, get a
                // ClickReporter. Only in that case is the gesture path recorded and slide
                // detection possible. Otherwise the skip view is hidden, and if the material is
                // null neither branch runs.
                boolean priorityMode =
                        (adItem.isFeedType() && adItem.hasValidSize() && null != scaleInfo) || adItem.isFormAd();
                if (priorityMode) {
                    ClickReporter reporter = new ClickReporter(this.adContainer, this.adContainer.getNativeView());
                    reporter.setAdItem(adItem);
                    reporter.setAdType(adItem.getAdType());
                    if (null != layoutConfig) {
                        reporter.setScaledWidth(layoutConfig.getScaledWidth());
                        reporter.setHeight(layoutConfig.getHeight());
                    }
                    reporter.setCallback(this.clickStrategy);
                    reporter.setVafContext(this.vafContext);
                    reporter.setScale(ratio);
                    this.clickReporter = reporter;
                } else {
                    if (null != this.skipView) {
                        this.skipView.setVisibility(ViewBase.GONE);
                    }
                }
            }
            if (adItem.getAdType() == 9) {
                swipeThreshold = 5;
            } else {
                swipeThreshold = 24;
            }

            // Size info and material are dereferenced without a check here, so a null value throws
            // and ends in the catch with state 2.
            final AdScaleInfo scaleInfo = adItem.getSizeInfo();
            AdScaleInfo material = adItem.getMaterial();
            float ratioA = DensityUtils.getModules(context);
            float ratioB = DensityUtils.getFloatViewXModules(context);
            float ratioC = DensityUtils.getFloatViewYModules(context);
            scaleInfo.setRatioA(ratioA);
            material.setRatioB(ratioB);
            material.setRatioC(ratioC);

            if (null != layoutConfig) {
                layoutConfig.setScale(ratioA);
            }
            // The listener consumes every event (returns true) except while paused, including
            // events whose handling threw.
            nativeView.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * 手指按下时的原始X坐标
                 */
                public float downRawX;
                /**
                 * 手指按下时的原始Y坐标
                 */
                public float downRawY;
                /**
                 * 手指按下时相对于View的Y坐标
                 */
                private float downLocalY;

                // Down records the start point and may start the press timer, move adds path
                // points, up decides between slide, click or nothing, and cancel only closes the
                // press.
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        if (isPaused(AdTouchController.this)) {
                            return false;
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            this.downRawX = event.getRawX();
                            this.downRawY = event.getRawY();
                            this.downLocalY = event.getY();
                            if (adItem.isPressable()) {
                                ensureHandler(AdTouchController.this);
                                // The timer only starts when no press is active. For example, if a
                                // finger is held for 300 ms, message 0 fires at 200 ms, marks the
                                // press and calls onPressStart, and the release then sends message
                                // 1 for onPressEnd.
                                if (getPressCount(AdTouchController.this).get() == 0) {
                                    setClickSuppressed(AdTouchController.this, false);
                                    getPressCount(AdTouchController.this).incrementAndGet();
                                    getHandler(AdTouchController.this).sendEmptyMessageDelayed(0, 200);
                                }
                            }
                            // The reporter's path is cleared on each new gesture and seeded with
                            // the down point, so the slide value covers only the current gesture.
                            if (getClickReporter(
                                    AdTouchController.this) != null) {
                                getClickReporter(AdTouchController.this).reset();
                                getClickReporter(AdTouchController.this).addPoint(new Pair(downRawX, downRawY));
                            }
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (getClickReporter(AdTouchController.this) != null) {
                                getClickReporter(AdTouchController.this).addPoint(new Pair(rawX, rawY));
                            }
                            if (adItem.isPressable()) {
                                // When the count reaches zero, the pending start message is
                                // removed and the end message is sent at once. A release before
                                // 200 ms therefore never triggers onPressStart and leaves the
                                // press flag false.
                                int additionalState = getPressCount(AdTouchController.this).decrementAndGet();
                                if (additionalState == 0) {
                                    getHandler(AdTouchController.this).removeMessages(0);
                                    getHandler(AdTouchController.this).sendEmptyMessage(1);
                                }
                            }
                            //计算是否触发划动跳转逻辑
                            double distance = Math.sqrt(Math.pow(rawX - downRawX, 2) + Math.pow(rawY - downRawY, 2));
                            // Example: a down at (100,100) and an up at (103,104) give a distance
                            // of 5, which is not a slide under threshold 24, nor under threshold 5
                            // since 5 > 5 is false. A form ad past the threshold whose reporter is
                            // null or whose slide is invalid reports nothing, because the click
                            // branch below is skipped.
                            if (adItem.isFormAd() && distance > getSwipeThreshold(
                                    AdTouchController.this)) {
                                if (getClickReporter(
                                        AdTouchController.this) != null) {
                                    // Slide strength comes from the path the reporter recorded.
                                    // Link-type items must also pass a second link-slide check;
                                    // failing it consumes the event with no report, and passing it
                                    // changes the click type from -1 to 1.
                                    double value = getClickReporter(AdTouchController.this).computeSlideValue(adItem);
                                    if (getClickReporter(AdTouchController.this).isSlideValid(value)) {
                                        int jumpStatus = -1;
                                        if (adItem.isLinkType(adItem.getAdType())) {
                                            adItem.isH5Type();
                                            double isLegit = getClickReporter(AdTouchController.this).computeLinkSlideValue(adItem);
                                            if (!getClickReporter(AdTouchController.this).isLinkSlideValid(isLegit)) {
                                                return true;
                                            }
                                            jumpStatus = 1;
                                        }
                                        if (getClickStrategy(
                                                AdTouchController.this) != null) {
                                            // Slide reports carry the slide value and click type
                                            // and go to clickStrategy, not to clickListener.
                                            AdModel actionModel = new AdModel().setClickType(jumpStatus).setSlideValue(value).setClickRawX(
                                                    (int) event.getRawX()).setClickRawY((int) event.getRawY()).setClickX((int) event.getX()).setClickY(
                                                    (int) event.getY()).setAdItem(adItem).setActionType(1).setClickArea(
                                                    null != getContainer(AdTouchController.this) ?
                                                            getContainer(AdTouchController.this).getClickArea() : 0).setView(view);
                                            getClickStrategy(AdTouchController.this).onViewClick(
                                                    view, actionModel);
                                        }
                                        return true;
                                    }
                                }
                            } else {
                                // A plain release reports a click when the item is valid or after
                                // the long press has fired. Otherwise, with threshold 1 and slides
                                // allowed, a click counts only when the vertical local movement is
                                // exactly zero, so a down at y=40.0 and an up at y=40.5 report
                                // nothing.
                                if (adItem.isValid() || (adItem.isPressable() && isClickSuppressed(AdTouchController.this))) {
                                    forwardTouch(AdTouchController.this, event, view, adItem);
                                } else if (adItem.getThreshold() == 1 &&
                                        adItem.isSlideAllowed()) {
                                    float slideY = Math.abs(downLocalY - event.getY());
                                    if (slideY == 0) {
                                        forwardTouch(AdTouchController.this, event, view, adItem);
                                    }
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Move events only extend the recorded path and never report anything.
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (getClickReporter(AdTouchController.this) != null) {
                                getClickReporter(AdTouchController.this).addPoint(new Pair(rawX, rawY));
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // Cancel repeats the press bookkeeping of a release, so onPressEnd
                            // still fires, but no click is ever reported.
                            if (adItem.isPressable()) {
                                int cancel = getPressCount(AdTouchController.this).decrementAndGet();
                                if (cancel == 0) {
                                    getHandler(AdTouchController.this).removeMessages(0);
                                    getHandler(AdTouchController.this).sendEmptyMessage(1);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Exceptions are logged and swallowed, and the event is still returned as
                        // consumed.
                        VOpenLog.w(getTag(),
                                Base64DecryptUtils.decrypt(new byte[]{}, 18) + e.getMessage());
                    }
                    return true;
                }
            });

            // The card's native view is cast to AdNetworkHelper; any other type throws here and
            // ends in the catch with state 2.
            AdNetworkHelper adShowHelper = (AdNetworkHelper) clickView.getNativeView();

            if (adItem.isDownloadAd()) {
                // Download ads get a shake manager whose listener is a controller built with the
                // current paused flag. It is registered on the helper, while other ads clear the
                // helper's manager.
                AdVideoPlayer manager = new AdVideoPlayer(context);
                this.shakeManager = manager;
                manager.setAdType(adItem.getAdType());
                manager.setLayoutConfig(layoutConfig);
                manager.setEnabled(true);
                AdVideoController action =
                        new AdVideoController(context, adItem, manager, adShowHelper, clickStrategy, null,
                                paused);
                this.shakeAction = action;
                manager.setListener(action);
                adShowHelper.setShakeManager(manager);
            } else {
                adShowHelper.setShakeManager(null);
                this.shakeManager = null;
            }

            //修改卡片容器宽高
            Layout.Params params = this.adContainer.getComLayoutParams();
            // The container is sized from the material's center and base values, converted from rp
            // to px. After that, the background alpha is the skip time times 2.55, truncated, so
            // 100 gives 255 and 50 gives 127.
            AdScaleInfo adScaleInfo = adItem.getMaterial();
            if (null != params && null != adScaleInfo) {
                params.mLayoutWidth = LayoutUtils.rpToPx(vafContext, adScaleInfo.getCenterValue());
                params.mLayoutHeight = LayoutUtils.rpToPx(vafContext, adScaleInfo.getBaseValue());
            }
            //背景色
            this.adContainer.setBackground(
                    ColorUtils.applyAlpha(this.adContainer.getBackground(), (int) (adItem.getSkipTime() * 2.55)));
            AdConfig adConfig = adModel.getAdControl();
            // The cover is hidden when bit 2 of the ad config priority is 1, and left unchanged
            // when there is no ad config.
            boolean coverShown = (adConfig != null && CommonHelper.getBit(adConfig.getPriority(), 2) == 1);
            if (coverShown && this.coverView != null) {
                this.coverView.setVisibility(ViewBase.GONE);
            }
            // Reached only when every step succeeded, and setViewsVisible(true) refuses to show
            // anything unless state is 1.
            state = 1;
        } catch (Exception e) {
            // The failure path logs the error, records state 2 and puts the views back to visible
            // with the shake stopped.
            VOpenLog.w(TAG,
                    Base64DecryptUtils.decrypt(new byte[]{},
                            16) + e.getMessage());
            state = 2;
            restoreViews();
        }
    }


    /**
     * Reports a click for the given touch event.
     */
    public static void forwardTouch(AdTouchController controller, MotionEvent event, View view,
            AdDetail adItem) {
        // Static bridge the anonymous touch listener uses to reach the private reportTouch.
        controller.reportTouch(event, view, adItem);
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setClickSuppressed(AdTouchController controller, boolean suppressed) {
        controller.clickSuppressed = suppressed;
        return suppressed;
    }

    public static boolean isClickSuppressed(AdTouchController controller) {
        return controller.clickSuppressed;
    }

    public static ViewBase getContainer(AdTouchController controller) {
        return controller.adContainer;
    }

    public static boolean isPaused(AdTouchController controller) {
        return controller.paused;
    }

    /**
     * Delegates to initHandler, which does nothing after the first call.
     */
    public static void ensureHandler(AdTouchController controller) {
        controller.initHandler();
    }

    /**
     * Null until initHandler has run, so it is only read on paths where a pressable item's down
     * event created it.
     */
    public static AtomicInteger getPressCount(AdTouchController controller) {
        return controller.pressCount;
    }

    public static Handler getHandler(AdTouchController controller) {
        return controller.handler;
    }

    public static ClickReporter getClickReporter(AdTouchController controller) {
        return controller.clickReporter;
    }

    /**
     * Makes the container, card and skip views visible, calls onHide on the card and stops
     * shaking. The cover view is left as it is.
     */
    private void restoreViews() {
        if (null != adContainer) {
            adContainer.setVisibility(View.VISIBLE);
        }

        if (null != clickView) {
            clickView.setVisibility(View.VISIBLE);
            clickView.onHide();
        }
        if (null != skipView) {
            skipView.setVisibility(View.VISIBLE);
        }
        if (null != shakeManager) {
            shakeManager.stopShake();
        }
    }

    public static double getSwipeThreshold(AdTouchController controller) {
        return controller.swipeThreshold;
    }

    /**
     * Creates the counter and handler together, so a non-null handler implies a counter exists.
     * Callbacks run on the main looper. Message 0 means press start and any other value means
     * press end. With no listener, message 0 does not set the press flag.
     */
    private void initHandler() {
        if (null != handler) {
            return;
        }
        pressCount = new AtomicInteger();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (getListener(AdTouchController.this) != null) {
                    if (msg.what == 0) {
                        setClickSuppressed(AdTouchController.this, true);
                        getListener(AdTouchController.this).onPressStart(nativeView);
                    } else {
                        getListener(AdTouchController.this).onPressEnd(nativeView);
                    }
                }
            }
        };
    }

    /**
     * Link slide value from the reporter, or 0.0 when no reporter was built or the item is null.
     */
    public double queryValue(AdItem2 item) {
        if (null != clickReporter && null != item) {
            return clickReporter.computeLinkSlideValue(item);
        }
        return 0.0;
    }

    /**
     * Static accessor the handler uses to reach the listener set by setListener.
     */
    public static AdViewListener getListener(AdTouchController controller) {
        return controller.listener;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessor the touch listener uses to reach the slide callback given to the
     * constructor.
     */
    public static AdClickListener getClickStrategy(AdTouchController controller) {
        return controller.clickStrategy;
    }


    /**
     * Binding needs a non-null item with a valid material size and a secondary cache entry keyed
     * by its title. Failing any of these sets state 2 and restores the views without binding.
     */
    public void showAd(float ratio, AdDetail adItem) {
        if (null == adItem || !adItem.isMaterialSizeValid() ||
                !ResourceCache.getInstance().hasSecondaryEntry(
                        adItem.getTitle())) {
            //隐藏所有参与交互的UI
            this.state = 2;
            restoreViews();
            return;
        }
        // Binds the argument item with the model from the constructor and the card and skip views
        // found by attachView.
        bindAd(adItem, this.adModel, ratio, this.clickView, this.skipView);
    }

    public void setCoverVisibility(int visibility) {
        if (coverView != null) { coverView.setVisibility(visibility); }
    }

    /**
     * A null view is ignored. The card is set only when the named child is an AdCardView. A
     * NativeImage cover with an empty source gets a fallback drawable before it is hidden, and the
     * skip view's background is cleared.
     */
    public void attachView(ViewBase view) {
        if (view == null) { return; }
        adContainer = view;
        ViewBase childView = view.findViewBaseByName(
                Base64DecryptUtils.decrypt(new byte[]{},
                        114));
        if (childView instanceof AdCardView) {
            clickView = (AdCardView) childView;
            nativeView = clickView.getNativeView();
        }
        childView = view.findViewBaseByName(
                HexDecryptUtils.decrypt(new byte[]{},
                        135));
        coverView = childView;
        if (coverView != null) {
            if (coverView instanceof NativeImage) {
                NativeImage bg = (NativeImage) coverView;
                if (TextUtils.isEmpty(bg.getSrc())) {
                    bg.setImageDrawable(BitmapUtils.getDrawable(context,
                            HexDecryptUtils.decrypt(new byte[]{},
                                    198)), true);
                }
            }
            coverView.setVisibility(ViewBase.GONE);
        }
        childView = view.findViewBaseByName(
                HexDecryptUtils.decrypt(new byte[]{},
                        52));
        skipView = childView;
        if (skipView != null) { skipView.setBackground(0); }
    }

    /**
     * Read by the press handler and by notifyComplete; press callbacks are dropped while it is
     * null.
     */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * The touch listener reads the flag on every event, and the shake controller receives it only
     * if bindAd created one.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (shakeAction != null) { shakeAction.setPaused(paused); }
    }

    /**
     * Like the other shake getters, returns 0.0 when bindAd created no shake manager.
     */
    public double getShakeRatio() {
        return shakeManager != null ? shakeManager.getRatio() : 0.0;
    }

    /**
     * Showing requires state 1 and starts the card animation and shaking. Hiding uses INVISIBLE
     * rather than GONE, stops the animation and shaking, and runs in any state.
     */
    public void setViewsVisible(boolean visible) {
        if (visible) {
            if (state != 1) { return; }
            if (clickView != null) clickView.setVisibility(ViewBase.VISIBLE);
            startAnimation();
            if (skipView != null) skipView.setVisibility(ViewBase.VISIBLE);
            if (adContainer != null) adContainer.setVisibility(ViewBase.VISIBLE);
            if (shakeManager != null) shakeManager.startShake();
        } else {
            if (clickView != null) clickView.setVisibility(ViewBase.INVISIBLE);
            stopAnimation();
            if (skipView != null) skipView.setVisibility(ViewBase.INVISIBLE);
            if (adContainer != null) adContainer.setVisibility(ViewBase.INVISIBLE);
            if (shakeManager != null) shakeManager.stopShake();
        }
    }

    /**
     * Uses the item stored by the constructor and returns 0.0 when the reporter, item or context
     * is missing.
     */
    public double getClickRatio() {
        return clickReporter != null && adItem != null && context != null
                ? clickReporter.computeSlideValue(adItem) : 0.0;
    }

    public ViewBase getAdContainer() {
        return adContainer;
    }

    public double getShakeMaxValue() {
        return shakeManager != null ? shakeManager.getMaxValue() : 0.0;
    }

    public double getShakeMinValue() {
        return shakeManager != null ? shakeManager.getMinValue() : 0.0;
    }

    public double getShakeAverage() {
        return shakeManager != null ? shakeManager.getAverage() : 0.0;
    }

    /**
     * Calls the listener's completion callback first, then hides all participating views.
     */
    public void notifyComplete() {
        if (listener != null) listener.onComplete();
        resetVisibility();
    }

    /**
     * Delegates to the card's onHide; does nothing before attachView has found a card.
     */
    public void stopAnimation() {
        if (clickView != null) { clickView.onHide(); }
    }

    /**
     * Does nothing until a container is attached, even if other views are set.
     */
    public void resetVisibility() {
        if (this.adContainer == null) { return; }
        setViewsVisible(false);
    }

    /**
     * Delegates to the card's onShow; setViewsVisible calls it after making the card visible.
     */
    public void startAnimation() {
        if (clickView != null) { clickView.onShow(); }
    }
}
