/*
 * Builds the on-screen part of an interactive ad item and turns user input on it into click or
 * slide callbacks. The constructor creates an animation view only when the item is ready and the
 * resource cache has a secondary entry for its title. A touch listener on that view records
 * pointer points into a ClickReporter. On release it treats a short move as a click, reported
 * through widgetClickListener, and a longer move on form ads as a slide, reported through
 * actionListener. createTextButton can instead build a rounded text button and replace
 * contentView. setVisible pauses or resumes the shake manager, reporter, animation and controller
 * together, and the shake getters forward to the shake manager or return 0.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.manager.ConfigManager2;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.ClickReporter;
import com.vivo.mobilead.unified.base.clicks.ViewPropertyClickView;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ButtonUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;

/**
 * 互动广告
 */
public class AdInteractionView {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 21);
    private Context context;
    private ClickReporter dataProvider;
    private ADWidgetClickListener widgetClickListener;
    private AdClickListener actionListener;
    /**
     * Only read in the touch handler: when containerSize is 5 and mode is 2, touches on ad types 7
     * and 4 are not consumed. The default of -1 never matches.
     */
    private int mode = -1;
    /**
     * Stored by setPosition and returned by getPosition; nothing else in this class reads it.
     */
    private int position = -1;
    /**
     * Multiplier for the hot-area circle test; it stays above zero because setScale ignores
     * non-positive values. It is copied into the reporter only once during setup, so later
     * setScale calls affect only isInHotArea.
     */
    private float scale = 1.0f;
    /**
     * Holds whichever view was created last, the animation view or the text button; it is null
     * when the constructor built nothing.
     */
    private View contentView;
    private AdItem2 adItem;
    /**
     * When true the touch handler passes events on without consuming them, and setVisible pauses
     * the shake manager, reporter and animation.
     */
    private boolean visible;
    private AdVideoController interactionHandler;
    /**
     * Maximum pointer travel, in raw pixels between down and up, that still counts as a click. It
     * is 0 for ad type 9, so any movement there is a slide, and 24 for every other type.
     */
    private double clickRadius;
    private String sourceId = HexDecryptUtils.decrypt(new byte[]{}, 24);
    /**
     * Created, together with interactionHandler, only for download ads; otherwise both stay null
     * and the shake getters return 0.
     */
    private AdVideoPlayer shakeManager;

    /**
     * containerSize is captured by the touch listener. If the item is null, not ready or missing
     * from the cache, no view is built and contentView stays null.
     */
    public AdInteractionView(Context context, AdItem2 adItem, int containerSize, ADWidgetClickListener clickListener, AdClickListener actionListener) {
        this.context = context;
        this.widgetClickListener = clickListener;
        this.actionListener = actionListener;
        this.adItem = adItem;
        if (adItem != null && adItem.isAdReady()) {
            if (ResourceCache.getInstance().hasSecondaryEntry(this.adItem.getTitle())) {
                setupAnimationView(this.adItem, containerSize);
            }
        }
    }

    /**
     * Any exception is swallowed. contentView is assigned first, so it can point at a partly
     * configured animation view if a later step throws.
     */
    private void setupAnimationView(AdItem2 adItem2, int containerSize) {
        try {
            AdNetworkHelper animationView = new AdNetworkHelper(this.context);
            this.contentView = animationView;
            animationView.loadAnimation(ResourceCache.getInstance().getCachedPath(this.context, adItem2.getTitle()), adItem2.getTitle());
            animationView.setSceneType(adItem2.getCloseDelay());
            // Ad type 7 plays its animation once; every other type loops.
            if (adItem2.getAdType() == 7) {
                animationView.loop(false);
            } else {
                animationView.loop(true);
            }
            TextDelegate delegate = new TextDelegate(animationView);
            animationView.setTextDelegate(delegate);
            delegate.setCacheText(true);
            if (adItem2.getAdType() == 9) {
                this.clickRadius = 0.0d;
            } else {
                this.clickRadius = 24.0d;
            }
            AdScaleInfo layoutArea = adItem2.getMainMaterial();
            AdScaleInfo hotArea = adItem2.getSubMaterial();
            AdScaleInfo guideArea = adItem2.getSizeInfo();
            AdLayoutConfig shakeConfig = adItem2.getControlInfo();
            // The density factor is applied to every material before any scaled getter is read,
            // because the layout params and hit tests below all use the scaled values.
            float modules = DensityUtils.getModules(this.context);
            if (layoutArea != null) {
                layoutArea.setRatioA(modules);
            }
            if (hotArea != null) {
                hotArea.setRatioA(modules);
            }
            if (guideArea != null) {
                guideArea.setRatioA(modules);
            }
            if (shakeConfig != null) {
                shakeConfig.setScale(modules);
            }
            // A reporter is created only for feed ads with a valid size and a layout area, or for
            // form ads. Without one, dataProvider stays null unless set through setDataProvider,
            // and slide handling is skipped.
            if ((adItem2.isFeedType() && adItem2.hasValidSize() && layoutArea != null) || adItem2.isFormAd()) {
                ClickReporter reporter = new ClickReporter(null, animationView);
                if (shakeConfig != null) {
                    reporter.setScaledWidth(shakeConfig.getScaledWidth());
                    reporter.setHeight(shakeConfig.getHeight());
                }
                reporter.setScale(this.scale);
                setDataProvider(reporter);
            }
            animationView.setType(adItem2.getAdType());
            this.contentView.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Ad types 5, 6 and 17, and type 3 unless containerSize is 2, fall through to
                    // return false, so those touches are never consumed here.
                    if (adItem2.getAdType() != 5 && adItem2.getAdType() != 6
                            && (adItem2.getAdType() != 3 || containerSize == 2) && adItem2.getAdType() != 17) {
                        if (visible) {
                            return false;
                        }
                        if (containerSize == 5 && mode == 2 && (adItem2.getAdType() == 7 || adItem2.getAdType() == 4)) {
                            return false;
                        }
                        // The down position is kept in the listener so the release can measure
                        // travel, and the reporter's point trail restarts at this point.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getRawX();
                            downY = event.getRawY();
                            if (dataProvider != null) {
                                dataProvider.reset();
                                dataProvider.addPoint(new Pair<Float, Float>(Float.valueOf(downX), Float.valueOf(downY)));
                            }
                            float touchX = event.getX();
                            float touchY = event.getY();
                            // isInHotArea returns false for non-interactive ads. With
                            // hotAreaTouchOnly set, every down on such an ad is therefore
                            // rejected.
                            if (!isInHotArea(adItem2, hotArea, layoutArea, touchX, touchY) && adItem2.isHotAreaTouchOnly()) {
                                return false;
                            }
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Example: a down at (100,200) and an up at (110,215) travel
                            // sqrt(100+225) ≈ 18.0, which is within a radius of 24, so this is a
                            // click; with radius 0 only an unmoved release is a click.
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (dataProvider != null) {
                                dataProvider.addPoint(new Pair<Float, Float>(Float.valueOf(rawX), Float.valueOf(rawY)));
                            }
                            // a short move counts as a click, a longer one as a slide
                            if (!(Math.sqrt(Math.pow(rawX - downX, 2.0) + Math.pow(rawY - downY, 2.0)) > clickRadius)) {
                                // A click needs a valid item and both areas. Otherwise the event
                                // is consumed with no callback.
                                if (adItem2.isValid() && hotArea != null && layoutArea != null) {
                                    VADLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 170) + event.getX()
                                            + Base64DecryptUtils.decrypt(new byte[]{}, 62) + event.getY());
                                    float touchX = event.getX();
                                    float touchY = event.getY();
                                    int clickable;
                                    // For interactive ads the click is dropped only when the hot
                                    // area has all its values and the touch falls outside the
                                    // circle. A hot area with missing values accepts a click
                                    // anywhere.
                                    if (adItem2.isInteractiveAd()) {
                                        if (hotArea.hasAllValues() && !isInHotArea(adItem2, hotArea, layoutArea, touchX, touchY)) {
                                            clickable = 0;
                                        } else {
                                            clickable = 1;
                                        }
                                    } else {
                                        // The rectangle test measures y from the top. x must lie
                                        // between getScaledStartA and getScaledStartA plus
                                        // getScaledCenterA, and not beyond the layout's
                                        // getScaledCenterA. y is bounded the same way by
                                        // getScaledEndA and getScaledBaseA. Touches outside are
                                        // consumed silently.
                                        if (touchY < hotArea.getScaledEndA() || touchY > layoutArea.getScaledBaseA()
                                                || touchY > hotArea.getScaledBaseA() + hotArea.getScaledEndA()
                                                || touchX < hotArea.getScaledStartA() || touchX > layoutArea.getScaledCenterA()
                                                || touchX > hotArea.getScaledCenterA() + hotArea.getScaledStartA()) {
                                            return true;
                                        }
                                        clickable = 1;
                                    }
                                    // The click is sent as a CLICK trigger with slide direction 0,
                                    // and contentView rather than the touched view is passed as
                                    // the source.
                                    if (widgetClickListener != null && clickable != 0) {
                                        AdModel model = new AdModel()
                                                .setClickRawX((int) event.getRawX()).setClickRawY((int) event.getRawY()).setClickX((int) event.getX())
                                                .setClickY((int) event.getY()).setClicked(true).setAdType(adItem2.getAdType())
                                                .setSourceAppend(sourceId).setTriggerType(AdModel.TriggerType.CLICK)
                                                .setAdItem(adItem2).setSlideDirection(0).setView(view);
                                        widgetClickListener.onClick(contentView, model);
                                    }
                                    return true;
                                }
                                return true;
                            }
                            // A move longer than the click radius on a non-form ad is consumed and
                            // reported to nobody.
                            if (!adItem2.isFormAd()) {
                                return true;
                            }
                            if (dataProvider != null) {
                                // The reporter computes a slide value from the points recorded
                                // since the down, and isSlideValid decides whether it is enough.
                                double distance = dataProvider.computeSlideValue(adItem2);
                                if (dataProvider.isSlideValid(distance)) {
                                    int angleState = -1;
                                    adItem2.getAdType();
                                    // Link-type ads must also pass the reporter's link check;
                                    // passing sets the click type to 1, while other ads report -1.
                                    if (adItem2.isLinkType(adItem2.getAdType())) {
                                        adItem2.isH5Type();
                                        double angle = dataProvider.computeLinkSlideValue(adItem2);
                                        if (!dataProvider.isLinkSlideValid(angle)) {
                                            return true;
                                        }
                                        angleState = 1;
                                    }
                                    // The slide direction is derived from the down and up raw
                                    // positions, and the slide value goes along with the model.
                                    if (actionListener != null) {
                                        AdModel model = new AdModel().setClickType(angleState).setSlideValue(distance)
                                                .setClickRawX((int) event.getRawX()).setClickRawY((int) event.getRawY()).setClickX((int) event.getX())
                                                .setClickY((int) event.getY()).setSourceAppend(sourceId).setAdItem(adItem2)
                                                .setSlideDirection(TimeUtils.getDirection(downX, downY, rawX, rawY))
                                                .setView(view);
                                        actionListener.onViewClick(view, model);
                                    }
                                    return true;
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (dataProvider != null) {
                                dataProvider.addPoint(new Pair<Float, Float>(Float.valueOf(rawX), Float.valueOf(rawY)));
                            }
                        }
                        // Move events, rejected slides and form ads without a reporter all end
                        // here and are consumed.
                        return true;
                    }
                    return false;
                }
            });
            // The controller receives the current visible value at construction; later changes
            // reach it through setVisible.
            if (adItem2.isDownloadAd()) {
                this.shakeManager = new AdVideoPlayer(this.context);
                this.shakeManager.setAdType(adItem2.getAdType());
                if (shakeConfig != null) {
                    this.shakeManager.setLayoutConfig(shakeConfig);
                }
                this.shakeManager.setSourceId(this.sourceId);
                AdVideoController controller = this.interactionHandler = new AdVideoController(this.context, adItem2,
                        this.shakeManager, animationView, this.actionListener, null, this.visible);
                this.shakeManager.setListener(controller);
                animationView.setShakeManager(this.shakeManager);
            }
            // Width comes from getScaledCenterA and height from getScaledBaseA of the layout area.
            // A null layoutArea throws here, and the catch leaves the view without layout params.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) layoutArea.getScaledCenterA(), (int) layoutArea.getScaledBaseA());
            // Show type 1 centers the view horizontally. Any other type pins it bottom-left with a
            // left margin. Both share the bottom margin.
            if (adItem2.getShowType() == 1) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = (int) layoutArea.getScaledStartA();
            }
            layoutParams.bottomMargin = (int) layoutArea.getScaledEndA();
            this.contentView.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the reporter's link value for the given item, or 0 when there is no reporter or no
     * item.
     */
    public double queryPrice(AdItem2 adItem2) {
        if (this.dataProvider != null && adItem2 != null) {
            return this.dataProvider.computeLinkSlideValue(adItem2);
        }
        return 0.0d;
    }

    /**
     * The circle's diameter is the hot area's scaled getScaledCenterA. The touch y is flipped
     * against the layout's height, so it is measured from the bottom. Example with scale 1: start
     * 40, width 100, end 20, base 60 and layout base 300 give centre (90,50) and radius 50. A
     * touch at (100,260) is passed as (100,40).
     */
    private boolean isInHotArea(AdItem2 adItem2, AdScaleInfo clickAnimItem, AdScaleInfo areaInfo, float touchX, float touchY) {
        if (adItem2.isInteractiveAd()) {
            float scaledCenterA = clickAnimItem.getScaledCenterA() / 2.0f;
            float centerX = clickAnimItem.getScaledStartA() + scaledCenterA;
            float centerY = clickAnimItem.getScaledEndA() + (clickAnimItem.getScaledBaseA() / 2.0f);
            float scaleY = areaInfo.getScaledBaseA() * this.scale;
            return TimeUtils.isInCircle(touchX, scaleY - touchY, centerX * this.scale, centerY * this.scale, scaledCenterA * this.scale);
        }
        return false;
    }

    /**
     * Starts from defaults of text size 18, vertical padding 16 and horizontal padding 24, then
     * looks in group 2 of the configured styles for an entry matching the ad kind. With no config
     * or no group 2 it falls back to applyDefaultAction.
     */
    private ButtonStyle createButtonStyle(AdData adData, boolean isInstalled) {
        HashMap<Integer, HashMap<String, ButtonStyle>> buttonStyles = ConfigManager2.getInstance().getConfig().buttonStyles;
        ButtonStyle style = new ButtonStyle();
        style.setTextColor(HexDecryptUtils.decrypt(new byte[]{}, 149));
        style.setTextSize(18);
        style.setPaddingVertical(16);
        style.setPaddingHorizontal(24);
        if (buttonStyles != null) {
            HashMap<String, ButtonStyle> map = buttonStyles.get(2);
            if (map != null) {
                // For quick-app and mini-program ads the entry's size, padding and color are
                // copied. The method returns early only when the entry has download text;
                // otherwise it continues to the generic text below.
                if (adData.isQuickAppAd() || adData.isMiniProgramAd()) {
                    ButtonStyle styleT = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 222));
                    if (styleT != null) {
                        style.setPaddingHorizontal(styleT.getPaddingHorizontal());
                        style.setPaddingVertical(styleT.getPaddingVertical());
                        style.setTextSize(styleT.getTextSize());
                        style.setTextColor(styleT.getTextColor());
                        if (!TextUtils.isEmpty(styleT.getDownloadText())) {
                            style.setText(styleT.getDownloadText());
                            return style;
                        }
                    }
                } else if (adData.isAppAd()) {
                    ButtonStyle styleA = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                    if (styleA != null) {
                        if (TextUtils.isEmpty(styleA.getInstalledText())) {
                            // The entry is the object stored in the config map, so the defaults
                            // filled in here stay in the config for later calls.
                            styleA.setInstalledText(HexDecryptUtils.decrypt(new byte[]{}, 59));
                        }
                        if (TextUtils.isEmpty(styleA.getDownloadText())) {
                            styleA.setDownloadText(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                        }
                        copyStyle(style, styleA, isInstalled);
                        return style;
                    }
                } else if (adData.isDeepLinkAd()) {
                    ButtonStyle styleW = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 18));
                    if (styleW != null) {
                        if (TextUtils.isEmpty(styleW.getInstalledText())) {
                            styleW.setInstalledText(HexDecryptUtils.decrypt(new byte[]{}, 140));
                        }
                        if (TextUtils.isEmpty(styleW.getDownloadText())) {
                            styleW.setDownloadText(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                        }
                        copyStyle(style, styleW, isInstalled);
                        return style;
                    }
                } else {
                    ButtonStyle styleB = map.get(HexDecryptUtils.decrypt(new byte[]{}, 18));
                    if (styleB != null) {
                        if (TextUtils.isEmpty(styleB.getInstalledText())) {
                            styleB.setInstalledText(Base64DecryptUtils.decrypt(new byte[]{}, 25));
                        }
                        if (TextUtils.isEmpty(styleB.getDownloadText())) {
                            styleB.setDownloadText(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                        }
                        copyStyle(style, styleB, isInstalled);
                        return style;
                    }
                }
                // Reached when the matching entry is absent, or when the quick-app entry lacks
                // download text; the style keeps whatever fields were already set.
                style.setText(HexDecryptUtils.decrypt(new byte[]{}, 21));
                return style;
            }
        }
        applyDefaultAction(adData, style);
        return style;
    }

    /**
     * Only the final setText affects the result, so every ad kind gets the same fallback text.
     */
    private void applyDefaultAction(AdData adData, ButtonStyle style) {
        if (!adData.isQuickAppAd() && !adData.isMiniProgramAd()) {
            AdDetail2 appInfo = adData.getAppInfo();
            CommonHelper.isAppInstalled(this.context, appInfo == null ? "" : appInfo.getPackageName());
            if (!adData.isAppAd()) {
                adData.isDeepLinkAd();
            }
        }
        style.setText(Base64DecryptUtils.decrypt(new byte[]{}, 172));
    }

    /**
     * Returns null unless the ad type is 2 and the button type is not 1. The install check runs
     * only for ads that are neither quick apps nor mini programs; missing app info means an empty
     * package name is checked.
     */
    public View createTextButton(AdData adData) {
        if (adData.getAdType() != 2 || adData.getButtonType() == 1) {
            return null;
        }
        boolean isInstalled = false;
        String packageName;
        if (!adData.isQuickAppAd() && !adData.isMiniProgramAd()) {
            AdDetail2 appInfo = adData.getAppInfo();
            if (appInfo == null) {
                packageName = "";
                isInstalled = CommonHelper.isAppInstalled(this.context, packageName);
            } else {
                packageName = appInfo.getPackageName();
                isInstalled = CommonHelper.isAppInstalled(this.context, packageName);
            }
        }
        ButtonStyle style = createButtonStyle(adData, isInstalled);
        ViewPropertyClickView viewButton = new ViewPropertyClickView(this.context);
        // Replacing contentView makes isStaticView true and turns pause, resume and stopAnimation
        // into no-ops.
        this.contentView = viewButton;
        viewButton.setTextColor(ColorUtils.parseColor(style.getTextColor()));
        viewButton.setGravity(Gravity.CENTER);
        viewButton.setMaxLines(1);
        // The filter applies to setText as well, so the final label, suffix included, is capped at
        // 14 characters.
        viewButton.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // A text size of zero or less falls back to 18 dip.
        viewButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, style.getTextSize() <= 0 ? 18.0f : style.getTextSize());
        viewButton.setBackground(ShapeUtils.createRoundRect(this.context, 23.3f, HexDecryptUtils.decrypt(new byte[]{}, 108)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int paddingHorizontal = DensityUtils.dp2px(this.context, style.getPaddingHorizontal());
        int paddingVertical = DensityUtils.dp2px(this.context, style.getPaddingVertical());
        viewButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        layoutParams.bottomMargin = DensityUtils.dp2px(this.context, 33.3f);
        viewButton.setLayoutParams(layoutParams);
        String callToAction = "";
        // Configured button text is used only for uninstalled ads that are not quick-app,
        // mini-program or app ads. An empty result falls back to the style's text.
        if (!isInstalled && !adData.isQuickAppAd() && !adData.isMiniProgramAd() && !adData.isAppAd()) {
            ActiveButton buttonInfo = adData.getInteractionConfig() == null ? null : adData.getInteractionConfig().getButton();
            if (ButtonUtils.hasButtonText(buttonInfo) && buttonInfo != null) {
                callToAction = buttonInfo.getButtonText();
            }
        }
        if (TextUtils.isEmpty(callToAction)) {
            callToAction = style.getText();
        }
        // Text longer than 12 characters is cut to its first 12 before the suffix is appended; the
        // length filter then trims the combined string.
        viewButton.setText((!TextUtils.isEmpty(callToAction) && callToAction.length() > 12 ? callToAction.substring(0, 12) : callToAction)
                + Base64DecryptUtils.decrypt(new byte[]{}, 181));
        Drawable drawable = BitmapUtils.getDrawable(this.context, HexDecryptUtils.decrypt(new byte[]{}, 16));
        if (drawable != null) {
            // The trailing icon is sized to 6 by 10 dip and placed to the right of the text.
            drawable.setBounds(0, 0, DensityUtils.dip2px(this.context, 6.0f), DensityUtils.dip2px(this.context, 10.0f));
            viewButton.setCompoundDrawables(null, null, drawable, null);
        }
        // Button clicks go straight to widgetClickListener without any hot-area or slide checks.
        viewButton.setOnADWidgetClickListener(this.widgetClickListener);
        return this.contentView;
    }

    public void setScale(float scale) {
        if (scale > 0.0f) {
            this.scale = scale;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDataProvider(ClickReporter dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * True disables shake detection, pauses the reporter and the animation, and informs the
     * controller; false reverses each of these. It also controls whether the touch handler
     * consumes events.
     */
    public void setVisible(boolean visibility) {
        this.visible = visibility;
        if (this.shakeManager != null) {
            this.shakeManager.setEnabled(!visibility);
        }
        if (this.dataProvider != null) {
            this.dataProvider.setPaused(visibility);
        }
        View View = this.contentView;
        if (View instanceof AdNetworkHelper) {
            ((AdNetworkHelper) View).setPaused(visibility);
        }
        if (this.interactionHandler != null) {
            this.interactionHandler.setVisible(visibility);
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the item's title, or an empty string when the item or its title is null.
     */
    public String getAdId() {
        return (this.adItem == null || this.adItem.getTitle() == null) ? "" : this.adItem.getTitle();
    }

    /**
     * This and the other shake getters below return 0 whenever no shake manager exists, which is
     * the case for every non-download ad.
     */
    public double getShakeLevel() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeLevel();
        }
        return 0.0d;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Computes the reporter's slide value over the points recorded so far; it returns 0 without a
     * reporter, an item or a context.
     */
    public double getDisplayPrice() {
        if (this.dataProvider != null && this.adItem != null && this.context != null) {
            return this.dataProvider.computeSlideValue(this.adItem);
        }
        return 0.0d;
    }

    public double getShakeX() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeX();
        }
        return 0.0d;
    }

    public double getShakeY() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeY();
        }
        return 0.0d;
    }

    public double getShakeZ() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeZ();
        }
        return 0.0d;
    }

    public double getShakeSpeed() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeSpeed();
        }
        return 0.0d;
    }

    public double getShakeDistance() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeDistance();
        }
        return 0.0d;
    }

    public double getShakeAngle() {
        if (this.shakeManager != null) {
            return this.shakeManager.getShakeAngle();
        }
        return 0.0d;
    }

    /**
     * Copies every field, then picks the installed or the download text as the visible text based
     * on isInstalled.
     */
    private void copyStyle(ButtonStyle target, ButtonStyle source, boolean isInstalled) {
        target.setPaddingHorizontal(source.getPaddingHorizontal());
        target.setPaddingVertical(source.getPaddingVertical());
        target.setTextSize(source.getTextSize());
        target.setTextColor(source.getTextColor());
        target.setDownloadText(source.getDownloadText());
        target.setInstalledText(source.getInstalledText());
        target.setText(isInstalled ? source.getInstalledText() : source.getDownloadText());
    }

    /**
     * Also true when nothing was built, since a null contentView is not an animation view.
     */
    public boolean isStaticView() {
        return !(this.contentView instanceof AdNetworkHelper);
    }

    /**
     * Acts only on the animation view; a text button or a missing view is ignored.
     */
    public void pause() {
        View contentView = getContentView();
        if (contentView instanceof AdNetworkHelper) {
            ((AdNetworkHelper) contentView).pauseAnimation();
        }
    }

    /**
     * Cancels rather than pauses the animation; resume afterwards calls resumeAnimation on the
     * same view.
     */
    public void stopAnimation() {
        View contentView = getContentView();
        if (contentView instanceof AdNetworkHelper) {
            ((AdNetworkHelper) contentView).cancelAnimation();
        }
    }

    /**
     * Resumes the animation paused by pause; a text button or a missing view is ignored.
     */
    public void resume() {
        View contentView = getContentView();
        if (contentView instanceof AdNetworkHelper) {
            ((AdNetworkHelper) contentView).resumeAnimation();
        }
    }
}
