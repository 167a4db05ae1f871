/*
 * Floating small ad card. bindAd stores the ad and its parameters, then builds the card in order:
 * a header row, a content section chosen by getLayoutType, and a title block. Image loads go
 * through ResourceCache with this view as the callback. onLoaded fills the image views, adds a
 * blurred backdrop and reports render success or failure to renderCallback. On the first pre-draw
 * while attached and visible, the card fires exposure, slides in and starts a one-second countdown
 * that closes it after the configured delay. Closing slides the card out and removes it from its
 * CardContainer, while updatePlayback keeps any video in step with the attach, visibility, focus
 * and dialog flags.
 */
package com.vivo.mobilead.smallcard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.dialog.AdImageView;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.ad.dialog.AdLineView;
import com.vivo.ad.list.builder.AdClickBuilder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDelayInfo;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.listener.AdVisibilityListener;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.model.constant.ReportConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.strings.BaseAdView2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.AdComponentReporter;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureListener;
import com.vivo.mobilead.unified.base.bridge.MediaListenerWrapper;
import com.vivo.mobilead.unified.base.view.banner.AdVideoView;
import com.vivo.mobilead.unified.base.clicks.CallbackClickView;
import com.vivo.mobilead.unified.base.clicks.ClickListenerView;
import com.vivo.mobilead.unified.base.clicks.JumpAdView;
import com.vivo.mobilead.unified.base.view.clicks.RoundImageContainer;
import com.vivo.mobilead.unified.base.view.clicks.RoundTagImageView;
import com.vivo.mobilead.unified.base.view.clicks.RoundVideoContainer;
import com.vivo.mobilead.unified.base.clicks.ScaledAttrClickView;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.unified.nativead.NativeVideoManager;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdTextViewFactory;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextWidthUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.util.ContextUtils;

/**
 * Serves as its own widget click listener by forwarding to widgetClickListener, and reports the
 * geometry of its parent, title button and close button through the component reporter methods.
 */
public class SmallCardView extends BaseAdView2 implements AdComponentReporter, S8View, ADWidgetClickListener, AdVisibilityListener {

    /**
     * Copied from the params in bindAd and passed to dialogs, video loading and reporters, so it
     * is only meaningful after bindAd has run.
     */
    private String sourceAppend;
    private AdData adItem;
    private AdParams adParams;
    /**
     * Wall-clock milliseconds taken when the video starts; sent as the start stamp in the one-time
     * play report.
     */
    private long videoStartTime;
    /**
     * Ensures reportVideoPlay sends its report at most once per card, even though both video error
     * and completion call it.
     */
    private boolean reported;
    /**
     * Last playback position in milliseconds from onProgress; reportVideoPlay turns it into whole
     * seconds.
     */
    private long videoProgress;
    /**
     * Set by a tap on the card body or on the video button; any click suppresses the video play
     * report.
     */
    private boolean clicked;
    private SmallCardRenderCallback renderCallback;
    /**
     * True between show and dismiss of a dialog opened from the tag overlay; isPlayable requires
     * it to be false, so the video pauses while that dialog is up.
     */
    private boolean dialogShowing = false;
    /**
     * visible, attached and windowFocused are the other three flags that isPlayable combines.
     * windowFocused starts true so playback is not held back before the first focus callback
     * arrives.
     */
    private boolean visible = false;
    private boolean attached = false;
    private boolean windowFocused = true;

    /**
     * Once the video has started, updatePlayback stops consulting the global autoplay switch and
     * follows only isPlayable.
     */
    private boolean videoStarted = false;
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout titleBlockLayout;

    private String labelText;
    private String fallbackText;
    private String footerText;
    /**
     * Number of one-second ticks counted by countdownHandler; compared against the share config
     * delay to decide when to auto-close.
     */
    private int elapsedSeconds = 0;
    /**
     * Set to 0, 1 or 2 by the three links in the info row and passed to showAtTab, which uses it
     * to choose the dialog tab.
     */
    private int clickType;
    /**
     * Replaced with a new instance on every showDialog call; earlier instances are not reused.
     */
    private AdDetailDialog dialog;
    private JumpAdView appIcon;
    private TextView appNameView;

    private RelativeLayout tagsLayout;
    private ScaledAttrClickView titleView;

    /**
     * Used only by layout type 2. The first failed tag image sets tagLoadFailed and ignores every
     * later result, while loadedTagCount counts bitmaps placed so far.
     */
    private boolean tagLoadFailed = false;
    private int loadedTagCount = 0;
    private ImageView mediaImage;
    /**
     * Three fixed slots, matching the three images that createTagsLayout builds for layout type 2.
     */
    private ImageView[] tagViews = new ImageView[3];
    private InterstitialContainer mediaContainer;
    private JumpAdView coverImage;
    private AdVideoView videoView;
    private ImageView closeButton;
    private ADWidgetClickListener widgetClickListener;
    private ExposureListener exposureListener;
    private OnClickListener closeClickListener;

    /**
     * The rounded card itself. initRootLayout adds it to this view, and every section built later
     * is added to it.
     */
    private SmallCardView2 rootLayout;
    private VivoNativeSmallCardListener smallCardListener;
    private TextView descView;

    /**
     * Runs on the main looper. Message 1 is the auto-close countdown tick, and message 2 forces a
     * relayout and redraw shortly after the slide-in ends.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // If the ad, its control config or its share config is missing, the tick neither
            // closes nor re-posts, so the countdown simply stops.
            if (msg.what == 1) {
                if (adItem != null) {
                    AdConfig adControl = adItem.getAdControl();
                    if (adControl != null) {
                        AdDelayInfo shareConfig = adControl.getShareConfig();
                        if (shareConfig != null) {
                            // With a delay of 3, ticks at 1 s, 2 s and 3 s raise elapsedSeconds to
                            // 3, and the tick at 4 s closes the card. The card therefore closes
                            // about one second after the delay value is reached.
                            if (elapsedSeconds >= shareConfig.getDelay()) {
                                onCloseRequested();
                            } else {
                                elapsedSeconds++;
                                // Clearing pending ticks before re-posting keeps a single tick
                                // chain alive even if setCountdownRunning also queued one.
                                countdownHandler.removeMessages(1);
                                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                        }
                    }
                }
            } else if (msg.what == 2) {
                // Posted 50 ms after the slide-in animation ends, so the card lays itself out
                // again at its final position.
                requestLayout();
                invalidate();
            }
        }
    };

    private Context context;
    /**
     * Playback callbacks for the video view. Start records the start time, progress tracks the
     * position, and error and completion both try the one-time play report, each with its own mode
     * string.
     */
    private MediaListenerWrapper videoListener = new MediaListenerWrapper() {
        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoCached() {

        }

        // After the first start, updatePlayback no longer checks autoplay, and the view callback
        // is cleared.
        @Override
        public void onVideoStart() {
            super.onVideoStart();
            videoStarted = true;
            videoStartTime = System.currentTimeMillis();
            videoView.setVideoViewCallback(null);
        }

        @Override
        public void onProgress(long currentPosition, long total) {
            super.onProgress(currentPosition, total);
            videoProgress = currentPosition;
        }

        @Override
        public void onVideoError(VivoAdError error) {
            super.onVideoError(error);
            reportVideoPlay(HexDecryptUtils.decrypt(new byte[]{}, 22));
        }

        // Unlike the other callbacks, completion does not call the wrapper's super method before
        // reporting.
        @Override
        public void onVideoCompletion() {
            reportVideoPlay(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        }
    };

    /**
     * Passed to the dialog builder from the tag overlay. Setting the flag before updatePlayback
     * makes isPlayable false, so the video pauses while the dialog shows.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShowing = true;
            updatePlayback(visible, windowFocused);
        }
    };

    /**
     * Clears the dialog flag and re-evaluates playback, so the video resumes only if the card is
     * still attached, visible and focused.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogShowing = false;
            updatePlayback(visible, windowFocused);
        }
    };

    /**
     * Registered on every attach. It removes itself on the first frame where the view is attached,
     * visible and has an exposure listener. From then on, exposure, slide-in and countdown start
     * happen once per attach.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // If no exposure listener has been set, the listener stays registered, and none of
            // these steps happen on any frame.
            if (attached && visible && exposureListener != null) {
                getViewTreeObserver().removeOnPreDrawListener(this);
                exposureListener.onExposed();
                slideIn();
                setCountdownRunning(true);
            }
            // Returning true lets every frame draw, whether or not exposure has fired.
            return true;
        }
    };

    public SmallCardView(Context context) {
        this(context, null);
    }

    public SmallCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Only the empty rounded root card is built here. All ad content waits for bindAd, because
     * each builder reads adItem.
     */
    public SmallCardView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        this.labelText = HexDecryptUtils.decrypt(new byte[]{}, 64);
        this.fallbackText = Base64DecryptUtils.decrypt(new byte[]{}, 167);
        this.footerText = Base64DecryptUtils.decrypt(new byte[]{}, 251);
        this.context = context;
        initRootLayout();
    }

    /**
     * Casts the constructor's context straight to Activity, so the card must be built with an
     * Activity context. Removal and refresh happen only when a container exists for that Activity
     * and is active.
     */
    private void removeFromManager() {
        CardContainer container = CardContainer.getContainer((Activity) context);
        if (container != null) {
            if (container.isActive()) {
                container.removeCard(this);
                container.refresh();
            }
        }
    }

    /**
     * Does nothing without a bound ad. Exceptions thrown while showing the dialog are logged and
     * dropped, so a failed dialog does not propagate to the click handler.
     */
    private void showDialog() {
        if (adItem == null) return;
        // Unwraps the context to reach its Activity; the dialog is skipped when none is found or
        // it has been destroyed.
        Context unwrapped = ContextUtils.findActivity(context);
        if (unwrapped instanceof Activity && !ActivityUtils.isActivityDestroyed(unwrapped)) {
            dialog = new AdDetailDialog((Activity) unwrapped, adItem, sourceAppend);
            if (!dialog.isShowing()) {
                try {
                    dialog.showAtTab(clickType);
                } catch (Exception ignore) {
                    VADLog.print(ignore);
                }
            }
        }
    }

    /**
     * Animates a float property of this view from -306 dp to 40 dp over 300 ms. At density 3 that
     * runs from -918 px to 120 px.
     */
    private void slideIn() {
        float startOffset = -DensityUtils.dip2px(context, 306.0f);
        float endOffset = DensityUtils.dip2px(context, 40.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, HexDecryptUtils.decrypt(new byte[]{}, 180), new float[]{startOffset, endOffset});
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Queues message 2 so countdownHandler re-lays out and redraws the card 50 ms
                // after it settles.
                countdownHandler.sendEmptyMessageDelayed(2, 50);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator.start();
    }

    @NonNull
    private GradientDrawable createCornerBackground(@Nullable float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
        drawable.setCornerRadii(radius);
        return drawable;
    }

    private LinearLayout createTagLayout(AdData item, AdParams params) {
        int corner = DensityUtils.dip2px(getContext(), 4.0f);
        // Eight equal values give all four corners the same 4 dp rounding.
        return createTagLayout(item, params, new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
    }

    /**
     * Builds the tag pill shown over or beside the media. Tapping it opens the ad dialog with
     * showListener and dismissListener attached, so the video pauses while that dialog is open.
     */
    private LinearLayout createTagLayout(AdData adData, AdParams adParams, float[] radius) {
        GradientDrawable drawable = createCornerBackground(radius);
        AdLineView lineView = createTagView(getContext());
        lineView.setTagBackground(drawable);
        if (adData != null) {
            // A non-empty extra list selects the four-argument variant of setTagContent; otherwise
            // the three-argument one is used.
            if (adData.getExtraList() != null && !adData.getExtraList().isEmpty()) {
                lineView.setTagContent(ResourceCache.getInstance().getBitmap(adData.getButtonText()), adData.getCtaText(), adData.getSubTitle(), true);
            } else {
                lineView.setTagContent(ResourceCache.getInstance().getBitmap(adData.getButtonText()), adData.getCtaText(), adData.getSubTitle());
            }
            lineView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AdClickBuilder(getContext()).withAdData(adData).withSourceAppend(sourceAppend).withShowListener(showListener).withDismissListener(dismissListener).show();
                }
            });
        } else {
            // Without ad data, the pill gets placeholder content and no click listener.
            lineView.setTagContent(null, "", Base64DecryptUtils.decrypt(new byte[]{}, 73));
        }
        return lineView;
    }

    @NonNull
    private AdLineView createTagView(@NonNull Context context) {
        AdLineView lineView = new AdLineView(context);
        int horizontal = DensityUtils.dip2px(getContext(), 5.0f);
        int vertical = DensityUtils.dip2px(getContext(), 2.0f);
        lineView.setPadding(horizontal, vertical, horizontal, vertical);
        lineView.setLineStyle(10, -1);
        return lineView;
    }

    /**
     * Returns the image URL from AdTextUtils. Only when that is empty does it fall back to the
     * first policy permission entry, and it may still return an empty or null value. The header
     * uses the result as the icon source, and the cover layout uses it as its image source.
     */
    private String getAdTitle(AdData adData) {
        String imageUrl = AdTextUtils.getImageUrl(adData);
        AdAppInfo2 policy = adData.getPolicy();
        return TextUtils.isEmpty(imageUrl) && policy != null && policy.getPermissions() != null && policy.getPermissions().size() > 0 ? policy.getPermissions().get(0) : imageUrl;
    }

    /**
     * The image is decoded at a scale equal to its known width divided by the media container
     * width, rounded down. Without a known size the scale stays 1. The result arrives in onLoaded.
     */
    private void loadMaterialImage(String url) {
        int[] imageSize = ResourceCache.getInstance().getImageSize(url);
        int scale = 1;
        if (imageSize != null && imageSize.length == 2) {
            // A 1656 px image in a 276 dp container at density 3 (828 px) gives scale 2. An image
            // narrower than the container gives 0. The container width depends on adItem, so this
            // must run after bindAd has set it.
            scale = (int) Math.floor(((double) imageSize[0]) / ((double) getMaterialContainerWidth()));
        }
        ResourceCache.getInstance().loadBitmapAsync(url, scale, this);
    }

    /**
     * Sends the video play report once, only if the viewed seconds exceed the picture's priority
     * limit, a limit of 0 disables it, and the card was never clicked. It reads adItem and
     * adParams, so both must already be bound.
     */
    private void reportVideoPlay(String abMode) {
        AdAppInfo picture = adItem.getPicture();
        int videoTime = (int) (videoProgress / 1000);
        int priority = 0;
        if (picture != null) {
            int reportLimit = picture.getPriority();
            // The pre-increment makes the count one more than the whole seconds played. At 4500 ms
            // the count is 5: a limit of 5 gives no report, while a limit of 4 reports "5".
            if (++videoTime > reportLimit && reportLimit != 0) {
                priority = 1;
            }
        }
        if (!clicked && priority != 0 && !reported) {
            reported = true;
            AdReporter.report(adItem, ReportConfig.reportType, adParams.getSourceAppend(), 2, String.valueOf(videoTime), String.valueOf(videoStartTime), String.valueOf(System.currentTimeMillis()), abMode, null, null);
        }
    }

    /**
     * Enabling always restarts the full one-second wait but keeps elapsedSeconds, so pausing and
     * resuming delays the close without resetting the count.
     */
    private void setCountdownRunning(boolean enabled) {
        if (enabled) {
            countdownHandler.removeMessages(1);
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            countdownHandler.removeMessages(1);
        }
    }

    /**
     * The decision comes from the fields through isPlayable, not from the arguments. Layouts
     * without a video view return at once.
     */
    private void updatePlayback(boolean visible, boolean focused) {
        if (videoView == null) return;
        // Before the first start, the video begins only when autoplay is enabled globally on
        // NativeVideoManager.
        if (!videoStarted) {
            if (!NativeVideoManager.getInstance().isAutoPlayEnabled()) {
                return;
            }
        }
        if (!isPlayable()) {
            videoView.pause();
            return;
        }
        videoView.play();
    }

    /**
     * Traced case by case. A null ad or missing policy gives true, and a picture URL gives false.
     * With privacy descriptions, more than two gives false, and one or two give true unless the
     * privacy URL contains a certain marker. Null or empty descriptions give true.
     */
    private boolean isSimpleAd(AdData ad) {
        if (ad != null) {
            AdAppInfo picture = ad.getPicture();
            if (picture != null) {
                if (!TextUtils.isEmpty(picture.getUrl())) {
                    return false;
                }
            }
            AdAppInfo2 policy = ad.getPolicy();
            if (policy == null) return true;
            List<String> descs = policy.getPrivacyDescs();
            if (descs != null) {
                if (!descs.isEmpty()) {
                    if (descs.size() > 2) return false;
                    String privacyUrl = policy.getPrivacyUrl();
                    return TextUtils.isEmpty(privacyUrl) || !privacyUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 77));
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Type 1 or 3 gives 276 dp, type 2 or 4 gives 90.67 dp, and anything else gives 37.33 dp.
     * getLayoutType is recomputed on each call, including its text measurement.
     */
    private int getMaterialContainerWidth() {
        Context context = getContext();
        float dpValue;
        switch (getLayoutType(adItem)) {
            case 1:
            case 3:
                dpValue = 276.0f;
                break;
            case 2:
            case 4:
                dpValue = 90.67f;
                break;
            default:
                dpValue = 37.33f;
                break;
        }
        return (int) DensityUtils.dip2px(context, dpValue);
    }

    /**
     * Heights pair with the widths above: 118 dp for types 1 and 3, 68 dp for types 2 and 4, and
     * 37.33 dp otherwise.
     */
    private int getMaterialContainerHeight() {
        Context context = getContext();
        float dpValue;
        switch (getLayoutType(adItem)) {
            case 1:
            case 3:
                dpValue = 118.0f;
                break;
            case 2:
            case 4:
                dpValue = 68.0f;
                break;
            default:
                dpValue = 37.33f;
                break;
        }
        return (int) DensityUtils.dip2px(context, dpValue);
    }

    /**
     * Must run after a content builder, because it anchors itself below contentLayout's id. It
     * holds the title click button and a centered label beneath it.
     */
    private void buildTitleLayout() {
        titleBlockLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams blockParams = new RelativeLayout.LayoutParams(-1, -2);
        // contentLayout must already have an id; the content builders assign one before adding it.
        blockParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        blockParams.leftMargin = blockParams.rightMargin = DensityUtils.dp2px(context, 18);
        rootLayout.addView(titleBlockLayout, blockParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
        buttonParams.topMargin = DensityUtils.dp2px(context, 8);
        titleView = new ScaledAttrClickView(getContext());
        titleView.setId(AdViewFactory.generateViewId());
        titleView.initStyle();
        titleView.setText(adItem);
        titleView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                if (widgetClickListener != null) {
                    widgetClickListener.onClick(view, model);
                }
            }
        });
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleBlockLayout.addView(titleView, buttonParams);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(context, 11.67f));
        labelParams.addRule(RelativeLayout.BELOW, titleView.getId());
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        labelParams.topMargin = DensityUtils.dp2px(context, 8);
        labelParams.bottomMargin = DensityUtils.dp2px(context, 8.33f);
        TextView label = AdTextViewFactory.createLabel(context, adItem, widgetClickListener, -7171438);
        // The label factory can return null, so an empty TextView keeps the slot under the title.
        TextView labelView = label == null ? new TextView(context) : label;
        titleBlockLayout.addView(labelView, labelParams);
        AdTextUtil.bindClickArea(context, 5, adItem, titleView);
    }

    /**
     * Layout for types 1 and 3. A full-width title sits above a 276 x 118 dp media container, with
     * the tag pill inset 8 dp at its top-left. The info row goes below, or an empty placeholder
     * when there are no source tags.
     */
    private void buildWideLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdViewFactory.generateViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = contentParams.rightMargin = DensityUtils.dp2px(context, 18);
        rootLayout.addView(contentLayout, contentParams);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(-1, -2);
        descParams.topMargin = DensityUtils.dp2px(context, 6);
        descView = new TextView(context);
        descView.setId(AdViewFactory.generateViewId());
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 249)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTypeface(Typeface.defaultFromStyle(1));
        descView.setText(AdInfoUtils.getTitle(adItem));
        contentLayout.addView(descView, descParams);

        // Ad style 4 puts a video view in the container; any other style puts an image view,
        // filled later by onLoaded.
        mediaContainer = createMediaContainer();
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        mediaParams.addRule(RelativeLayout.BELOW, descView.getId());
        mediaParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        mediaContainer.setId(AdViewFactory.generateViewId());
        contentLayout.addView(mediaContainer, mediaParams);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.topMargin = DensityUtils.dp2px(context, 8);
        tagParams.leftMargin = DensityUtils.dp2px(context, 8);
        LinearLayout tagLayout = createTagLayout(adItem, adParams);
        mediaContainer.addView(tagLayout, tagParams);

        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(context, 16));
        infoParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        infoParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adInfoLayout;
        // Only with source tags is the info row centered and filled, and a style-4 ad gets the
        // callback-style row.
        if (AdSourceUtils.hasSourceTags(adItem)) {
            infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createInfoRow(adItem, AdInfoUtils.getAdStyle(adItem) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, infoParams);

        // For an ad that isSimpleAd accepts, this loads the AdTextUtils image URL; otherwise it
        // loads the material URL.
        loadMaterialImage(isSimpleAd(adItem) ? AdTextUtils.getImageUrl(adItem) : AdInfoUtils.getMaterialUrl(adItem));
    }

    /**
     * Layout for type 2. A full-width row of three images sits under the title, with the tag pill
     * at its top-left. No single image is loaded here; createTagsLayout starts one load per image.
     */
    private void buildTagsLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdViewFactory.generateViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = contentParams.rightMargin = DensityUtils.dp2px(context, 18);
        rootLayout.addView(contentLayout, contentParams);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(-1, -2);
        descParams.topMargin = DensityUtils.dp2px(context, 6);
        descView = new TextView(context);
        descView.setId(AdViewFactory.generateViewId());
        descView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 147)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTypeface(Typeface.defaultFromStyle(1));
        descView.setText(AdInfoUtils.getTitle(adItem));
        contentLayout.addView(descView, descParams);

        // Built only for type 2, where getLayoutType has already ensured more than two privacy
        // descriptions exist.
        tagsLayout = createTagsLayout();
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(-1, getMaterialContainerHeight());
        mediaParams.addRule(RelativeLayout.BELOW, descView.getId());
        mediaParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        tagsLayout.setId(AdViewFactory.generateViewId());
        contentLayout.addView(tagsLayout, mediaParams);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.topMargin = DensityUtils.dp2px(context, 8);
        tagParams.leftMargin = DensityUtils.dp2px(context, 8);
        LinearLayout tagLayout = createTagLayout(adItem, adParams);
        tagsLayout.addView(tagLayout, tagParams);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(context, 16));
        infoParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        infoParams.addRule(RelativeLayout.BELOW, tagsLayout.getId());
        LinearLayout adInfoLayout;
        if (AdSourceUtils.hasSourceTags(adItem)) {
            infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createInfoRow(adItem, AdInfoUtils.getAdStyle(adItem) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, infoParams);
    }

    /**
     * Layout for type 4. A 176.67 dp wide title sits on the left and a 90.67 x 68 dp image on its
     * right. The tag pill is aligned to the content's top-right corner, over the image.
     */
    private void buildThumbLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdViewFactory.generateViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = contentParams.rightMargin = DensityUtils.dp2px(context, 18);
        rootLayout.addView(contentLayout, contentParams);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 176.67f), -2);
        descParams.topMargin = DensityUtils.dp2px(context, 6);
        descView = new TextView(context);
        descView.setId(AdViewFactory.generateViewId());
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 212)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTypeface(Typeface.defaultFromStyle(1));
        descView.setText(AdInfoUtils.getTitle(adItem));
        contentLayout.addView(descView, descParams);
        // The image container uses the widget listener held at this moment; a listener set after
        // bindAd does not reach it.
        mediaContainer = createRoundedContainer();
        mediaImage = createImageView();
        mediaContainer.addView(mediaImage, new RelativeLayout.LayoutParams(-1, -1));
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        mediaParams.addRule(RelativeLayout.RIGHT_OF, descView.getId());
        mediaParams.topMargin = DensityUtils.dip2px(getContext(), 6);
        mediaParams.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        mediaContainer.setId(AdViewFactory.generateViewId());
        contentLayout.addView(mediaContainer, mediaParams);

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        // Right alignment with 12.67 dp top and 6.67 dp right margins places the pill just inside
        // the image's top-right corner.
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.topMargin = DensityUtils.dp2px(context, 12.67f);
        tagParams.rightMargin = DensityUtils.dp2px(context, 6.67f);
        LinearLayout tagLayout = createTagLayout(adItem, adParams);
        contentLayout.addView(tagLayout, tagParams);

        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(context, 16));
        infoParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        infoParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adInfoLayout;
        if (AdSourceUtils.hasSourceTags(adItem)) {
            infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createInfoRow(adItem, AdInfoUtils.getAdStyle(adItem) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, infoParams);

        // The loaded bitmap fills mediaImage, and onLoaded adds the blurred copy behind it.
        loadMaterialImage(AdInfoUtils.getMaterialUrl(adItem));
    }

    /**
     * Layout for type 5, the fallback. The title is on the left, and a 90.67 x 68 dp container on
     * the right holds either a file-based cover or a centered 37.33 dp image, since type 5 uses
     * the smallest material size.
     */
    private void buildCoverLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdViewFactory.generateViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = contentParams.rightMargin = DensityUtils.dp2px(context, 18);
        rootLayout.addView(contentLayout, contentParams);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 176.67f), -2);
        descParams.topMargin = DensityUtils.dp2px(context, 6);
        descView = new TextView(context);
        descView.setId(AdViewFactory.generateViewId());
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 90)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTypeface(Typeface.defaultFromStyle(1));
        descView.setText(AdInfoUtils.getTitle(adItem));
        contentLayout.addView(descView, descParams);

        mediaContainer = createRoundedContainer();
        String title = getAdTitle(adItem);
        // The file-based cover is used only when isSimpleAd accepts the ad and the URL from
        // getAdTitle ends with a specific suffix; otherwise a plain image view is used.
        if (isSimpleAd(adItem) && !TextUtils.isEmpty(title) && title.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
            coverImage = createCoverImage();
            RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaContainer.addView(coverImage, coverParams);
            ImageLoader2.getInstance().loadWithCallback(title, new ImageLoadCallback2() {
                @Override
                public void onFileSuccess(String url, final byte[] data, final File file) {
                    // The file callback hands its bytes and file to the cover through post, so
                    // setGifData runs on the view's message queue.
                    coverImage.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            coverImage.setGifData(data, file);
                        }
                    });
                }
            });
        } else {
            // Only this branch creates mediaImage. On the cover branch it stays null, and onLoaded
            // then adds just the blurred backdrop.
            mediaImage = createImageView();
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaContainer.addView(mediaImage, imageParams);
        }
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        // The container size is fixed here rather than taken from the type-based sizes, which are
        // smaller for type 5.
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 90.67f), DensityUtils.dip2px(getContext(), 68));
        mediaParams.addRule(RelativeLayout.RIGHT_OF, descView.getId());
        mediaParams.topMargin = DensityUtils.dip2px(getContext(), 6);
        mediaParams.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        mediaContainer.setId(AdViewFactory.generateViewId());
        contentLayout.addView(mediaContainer, mediaParams);

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.topMargin = DensityUtils.dp2px(context, 12.67f);
        tagParams.rightMargin = DensityUtils.dp2px(context, 6.67f);
        LinearLayout tagLayout = createTagLayout(adItem, adParams);
        contentLayout.addView(tagLayout, tagParams);

        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(context, 16));
        infoParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        infoParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adInfoLayout;
        if (AdSourceUtils.hasSourceTags(adItem)) {
            infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adInfoLayout = createInfoRow(adItem, AdInfoUtils.getAdStyle(adItem) == 4);
        } else {
            adInfoLayout = new LinearLayout(context);
        }
        contentLayout.addView(adInfoLayout, infoParams);
        // Loaded on both branches, so the blurred backdrop appears behind either the cover or the
        // image.
        loadMaterialImage(AdTextUtils.getImageUrl(adItem));
    }

    /**
     * Builds the 40 dp header row: a 14 dp app icon, the bold single-line app name to its right,
     * and a 16 dp close button on the far right.
     */
    private void buildHeader() {
        headerLayout = new RelativeLayout(context);
        headerLayout.setId(AdViewFactory.generateViewId());
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 40));
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerParams.leftMargin = headerParams.rightMargin = DensityUtils.dp2px(context, 18);
        rootLayout.addView(headerLayout, headerParams);

        appIcon = new JumpAdView(context, DensityUtils.dip2px(context, 4));
        int iconSize = DensityUtils.dip2px(context, 14);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIcon.setLayoutParams(iconParams);
        appIcon.setId(AdViewFactory.generateViewId());
        appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        appIcon.setOnADWidgetClickListener(widgetClickListener);
        headerLayout.addView(appIcon);

        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        nameParams.leftMargin = DensityUtils.dip2px(context, 6);
        nameParams.addRule(RelativeLayout.RIGHT_OF, appIcon.getId());
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appNameView = new TextView(getContext());
        appNameView.setId(AdViewFactory.generateViewId());
        appNameView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 191)));
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        appNameView.setSingleLine();
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTypeface(Typeface.defaultFromStyle(1));
        headerLayout.addView(appNameView, nameParams);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 16));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton = new ImageView(getContext());
        // addView with closeParams below replaces these FrameLayout params, so the RelativeLayout
        // rules take effect.
        closeButton.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16)));
        closeButton.setImageDrawable(AssetUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 28)));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                // The external close listener runs first, then the card stops its countdown,
                // slides out and notifies the small card listener.
                onCloseRequested();
            }
        });
        headerLayout.addView(closeButton, closeParams);

        // The icon source comes from getAdTitle. A URL with the particular suffix is fetched
        // asynchronously as a file, so no bitmap is set now.
        String iconUrl = getAdTitle(adItem);
        Bitmap icon;
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
            ImageLoader2.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback2() {
                @Override
                public void onFileSuccess(String url, final byte[] data, final File file) {
                    appIcon.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            appIcon.setGifData(data, file);
                        }
                    });
                }
            });
            icon = null;
        } else {
            // Any other URL is looked up in ResourceCache. A null result leaves the icon empty,
            // and nothing retries it.
            icon = ResourceCache.getInstance().getBitmap(iconUrl);
        }
        if (icon != null) {
            appIcon.setImageBitmap(icon);
        }
        appNameView.setText(AdTextUtils.getAppName(adItem));
    }

    /**
     * Used only by the wide layout. It also assigns mediaContainer and, for ad style 4, videoView,
     * which updatePlayback and the video callbacks rely on.
     */
    private InterstitialContainer createMediaContainer() {
        int adStyle = AdInfoUtils.getAdStyle(adItem);
        if (adStyle == 4) {
            mediaContainer = createThumbContainer();
            videoView = createVideoView();
            mediaContainer.addView(videoView, new RelativeLayout.LayoutParams(videoView.getLayoutParams()));
            // With no params, the audio focus value passed to loadVideo is null.
            Boolean audioFocus = adParams != null ? adParams.getAudioFocus() : null;
            videoView.loadVideo(adItem, sourceAppend, HexDecryptUtils.decrypt(new byte[]{}, 124), audioFocus);
        } else {
            mediaContainer = createRoundedContainer();
            mediaImage = createImageView();
            mediaContainer.addView(mediaImage, new RelativeLayout.LayoutParams(-1, -1));
        }
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        return mediaContainer;
    }

    /**
     * Builds a horizontal row of three equal image slots, each as tall as the type-2 material
     * height, and starts one load for each privacy description entry.
     */
    private RelativeLayout createTagsLayout() {
        tagsLayout = new RelativeLayout(context);
        // getLayoutType has already ensured more than two descriptions, so indices 0 to 2 exist.
        List<String> urls = adItem.getPolicy().getPrivacyDescs();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, getMaterialContainerHeight());
        tagsLayout.addView(layout, layoutParams);

        for (int index = 0; index < 3; index++) {
            AdImageView imageView = createTagImage();
            tagViews[index] = imageView;
            // Zero width with weight 1 splits the row equally. The second and third slots take a 3
            // dp left margin, so each gets (row width - 6 dp) / 3.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, getMaterialContainerHeight(), 1.0f);
            if (index > 0) {
                imageParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
            }
            layout.addView(imageView, imageParams);
            // Each load reports to onLoaded, which fills tagViews in the order loads complete, not
            // in list order.
            loadMaterialImage(urls.get(index));
        }
        return tagsLayout;
    }

    /**
     * Animates a float property of this view from 0 to minus its height over 300 ms, then removes
     * the card from its container when the animation ends.
     */
    private void slideOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, Base64DecryptUtils.decrypt(new byte[]{}, 95), new float[]{0.0f, -(float) getHeight()});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                removeFromManager();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Stopping the countdown first keeps a pending tick from closing again mid-animation. The
     * listener is told at once, before the slide-out finishes.
     */
    private void onCloseRequested() {
        countdownHandler.removeMessages(1);
        slideOut();
        if (smallCardListener != null) smallCardListener.onAdClose();
    }

    /**
     * Creates the 312 dp wide, centered card with a 24 dp top margin and its layered background. A
     * tap anywhere on the card is treated as an ad click.
     */
    private void initRootLayout() {
        rootLayout = new SmallCardView2(context);
        Drawable background = createBackground(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 214)));
        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            rootLayout.setBackground(background);
        } else {
            rootLayout.setBackgroundDrawable(background);
        }
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = true;
                // The model carries the recorded down and up coordinates of the gesture. The click
                // also sets clicked, which suppresses the video report.
                AdModel model = AdModel.create(downX, downY, upX, upY, false, ClickConfig.config)
                        .setView(v);
                SmallCardView.this.onClick(v, model);
            }
        });
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 312), -2);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootParams.topMargin = DensityUtils.dp2px(context, 24);
        addView(rootLayout, rootParams);
    }

    /**
     * Stops the countdown without resetting elapsedSeconds. The video is paused only if it is
     * playing and not finished.
     */
    public void pauseVideo() {
        setCountdownRunning(false);
        if (videoView != null && videoView.isPlaying() && !videoView.isFinished()) videoView.pause();
    }

    /**
     * Restarts the countdown and plays any video that is not already playing, without consulting
     * isPlayable.
     */
    public void resumeVideo() {
        setCountdownRunning(true);
        if (videoView != null && !videoView.isPlaying()) videoView.play();
    }


    /**
     * Layers two rounded 16 dp rectangles. The second, with its own color, is inset 1 dp, so the
     * given color shows only as a 1 dp rim. On a 312 dp card the inner layer is 310 dp wide.
     */
    public Drawable createBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(color);
        background.setCornerRadius(DensityUtils.dp2px(context, 16));
        GradientDrawable strokeDrawable = new GradientDrawable();
        strokeDrawable.setColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 255)));
        strokeDrawable.setCornerRadius(DensityUtils.dp2px(context, 16));
        // Layer 0 is the colored base and layer 1 the inset top fill; setLayerInset below targets
        // index 1.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, strokeDrawable});
        int inset = DensityUtils.dp2px(context, 1);
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        return layerDrawable;
    }

    /**
     * Builds the info row. Optional texts for the install URL, developer name and app source each
     * get a divider after them, followed by three fixed underlined links that open the detail
     * dialog. The boolean chooses the row class, and callers pass whether the ad style is 4.
     */
    public LinearLayout createInfoRow(final AdData adData, boolean b) {
        if (adData != null) {
            AdNativeInfo strategy = adData.getStrategy();
            // Returns null with no ad data or no strategy, leaving the caller nothing to add.
            if (strategy == null) return null;
            AdClickRow adInfoRow;
            if (b) {
                adInfoRow = new CallbackClickView(context);
            } else {
                adInfoRow = new ClickListenerView(context);
            }
            adInfoRow.setOrientation(LinearLayout.HORIZONTAL);
            // One shared params object sizes every divider at 0.5 x 10 dp with 4 dp on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.height = DensityUtils.dip2px(context, 10);
            params.width = DensityUtils.dip2px(context, 0.5f);
            params.leftMargin = DensityUtils.dip2px(context, 4.0f);
            params.rightMargin = DensityUtils.dip2px(context, 4.0f);
            // setMaxEms caps the width of each optional text, at 7 ems here, 4 for the developer
            // name and 7 for the source, and longer values end in an ellipsis.
            if (!TextUtils.isEmpty(strategy.getInstallUrl())) {
                TextView textView = new TextView(context);
                textView.setIncludeFontPadding(false);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                textView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 136)));
                textView.setMaxEms(7);
                textView.setText(strategy.getInstallUrl());
                adInfoRow.addView(textView);

                View line1 = new View(context);
                line1.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
                adInfoRow.addView(line1, params);
            }

            if (!TextUtils.isEmpty(strategy.getDeveloperName())) {
                TextView textView = new TextView(context);
                textView.setIncludeFontPadding(false);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                textView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 196)));
                textView.setMaxEms(4);
                textView.setText(strategy.getDeveloperName());
                adInfoRow.addView(textView);

                View line2 = new View(context);
                line2.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 137)));
                adInfoRow.addView(line2, params);
            }

            if (!TextUtils.isEmpty(strategy.getAppSource())) {
                TextView textView = new TextView(context);
                textView.setIncludeFontPadding(false);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                textView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 184)));
                textView.setMaxEms(7);
                textView.setText(HexDecryptUtils.decrypt(new byte[]{}, 35) + strategy.getAppSource());
                adInfoRow.addView(textView);

                View line3 = new View(context);
                line3.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 202)));
                adInfoRow.addView(line3, params);
            }

            // The three links differ only in the clickType they set (0, 1 or 2). Each reports the
            // tap before opening the dialog.
            TextView privacyView = new TextView(context);
            privacyView.setIncludeFontPadding(false);
            privacyView.setSingleLine();
            privacyView.setEllipsize(TextUtils.TruncateAt.END);
            privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            privacyView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 133)));
            privacyView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 225));
            privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            privacyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickType must be set before showDialog, which passes it to showAtTab.
                    clickType = 0;
                    AdReporter3.report(adData, sourceAppend);
                    showDialog();
                }
            });
            adInfoRow.addView(privacyView);

            View line4 = new View(context);
            line4.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 31)));
            adInfoRow.addView(line4, params);
            TextView functionLink = new TextView(context);
            functionLink.setIncludeFontPadding(false);
            functionLink.setSingleLine();
            functionLink.setEllipsize(TextUtils.TruncateAt.END);
            functionLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            functionLink.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4)));
            functionLink.setText(HexDecryptUtils.decrypt(new byte[]{}, 230));
            functionLink.setPaintFlags(functionLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            functionLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickType = 1;
                    AdReporter3.report(adData, sourceAppend);
                    showDialog();
                }
            });
            adInfoRow.addView(functionLink);

            View line5 = new View(context);
            line5.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
            adInfoRow.addView(line5, params);
            TextView vendorLink = new TextView(context);
            vendorLink.setIncludeFontPadding(false);
            vendorLink.setSingleLine();
            vendorLink.setEllipsize(TextUtils.TruncateAt.END);
            vendorLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            vendorLink.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 95)));
            vendorLink.setText(HexDecryptUtils.decrypt(new byte[]{}, 32));
            vendorLink.setPaintFlags(vendorLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            vendorLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickType = 2;
                    AdReporter3.report(adData, sourceAppend);
                    showDialog();
                }
            });
            adInfoRow.addView(vendorLink);
            adInfoRow.setOnADWidgetClickListener(widgetClickListener);
            return adInfoRow;
        }
        return null;
    }

    /**
     * Reached from a tap on the card body; forwards to the widget listener only when one has been
     * set.
     */
    @Override
    public void onClick(View view, AdModel model) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, model);
        }
    }

    /**
     * Handles every ResourceCache result. Type 2 counts the three tag images; other layouts show
     * the image, add a blurred backdrop and report the render state.
     */
    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        if (this.getLayoutType(adItem) == 2) {
            // After the first tag failure, later results are ignored, so a failure is reported
            // only once.
            if (this.tagLoadFailed) {
                return;
            }
            if (bitmap != null && !TextUtils.isEmpty(url)) {
                // A success fills the next free slot, so the three images land in the order their
                // loads complete.
                if (this.loadedTagCount < this.tagViews.length) {
                    this.tagViews[loadedTagCount].setImageBitmap(bitmap);
                    ++this.loadedTagCount;
                }
            } else {
                this.tagLoadFailed = true;
                this.notifyRenderState(false);
            }

            // Success is reported only when all three slots are filled; if any load failed, it is
            // never reported.
            if (this.loadedTagCount == tagViews.length) {
                this.notifyRenderState(true);
            }
        } else if (bitmap != null && !bitmap.isRecycled()) {
            // mediaImage is null for the file-based cover, in which case only the blurred backdrop
            // is added.
            if (this.mediaImage != null) {
                this.mediaImage.setImageBitmap(bitmap);
            }

            // The bitmap is shrunk to a third of the container before blurring. For the 828 x 354
            // px wide container at density 3, that is 276 x 118 px.
            Bitmap scaled = BlurUtils.scale(bitmap, this.getMaterialContainerWidth() / 3, this.getMaterialContainerHeight() / 3);
            BlurUtils.blur(scaled, 3.0f, 50, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    if (mediaContainer != null) {
                        ImageView blur = new ImageView(getContext());
                        blur.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blur.setImageBitmap(bitmap);
                        // Index 0 puts the blurred copy behind every existing child, filling the
                        // container.
                        mediaContainer.addView(blur, 0, new RelativeLayout.LayoutParams(-1, -1));
                    }
                    notifyRenderState(true);
                }

                @Override
                public void onBlurFailed() {
                    notifyRenderState(true);
                }
            });
        } else {
            // With no usable bitmap, the render counts as successful only for a style-4 ad, whose
            // container holds a video instead of this image.
            this.notifyRenderState(AdInfoUtils.getAdStyle(this.adItem) == 4);
        }
    }

    /**
     * Quietly skips reporting when no render callback has been set.
     */
    private void notifyRenderState(boolean success) {
        if (this.renderCallback != null) {
            renderCallback.onRenderState(success);
        }
    }

    /**
     * Picks the layout: 1 wide with picture, 2 three-image row, 3 wide, 4 thumb, 5 cover fallback.
     * Any case not matched below falls through to 5.
     */
    public int getLayoutType(AdData adData) {
        if (adData != null) {
            AdAppInfo picture = adData.getPicture();
            if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
                return 1;
            }

            // With one or two privacy descriptions, a type is chosen only if the privacy URL
            // contains a certain marker; otherwise the result is 5.
            if (adData.getPolicy() != null && adData.getPolicy().getPrivacyDescs() != null && !adData.getPolicy().getPrivacyDescs().isEmpty()) {
                if (adData.getPolicy().getPrivacyDescs().size() > 2) {
                    return 2;
                }

                if (!TextUtils.isEmpty(adData.getPolicy().getPrivacyUrl()) && adData.getPolicy().getPrivacyUrl().contains(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                    // Measures the text before the first match of the split pattern; split takes a
                    // regular expression. A width of 260 gives 3 (wide layout), and 200 gives 4
                    // (thumb layout).
                    return TextWidthUtil.measureWidth(adData.getPolicy().getPrivacyUrl().split(HexDecryptUtils.decrypt(new byte[]{}, 230))[0]) > 240 ? 3 : 4;
                }
            } else if (adData.getPolicy() != null && adData.getPolicy().getPermissions() != null && !adData.getPolicy().getPermissions().isEmpty()) {
                // This branch has an empty body, so ads with permissions but no privacy
                // descriptions always get 5.
                if (!TextUtils.isEmpty(adData.getPolicy().getPrivacyUrl()) && adData.getPolicy().getPrivacyUrl().contains(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                }
            }
        }

        return 5;
    }

    /**
     * Builds nothing if either argument is null. The fields are set first because every builder
     * reads adItem, adParams and sourceAppend.
     */
    public void bindAd(AdData adData, AdParams params) {
        if (adData != null && params != null) {
            adItem = adData;
            adParams = params;
            sourceAppend = params.getSourceAppend();
            // The video policy is set on the NativeVideoManager singleton, so it applies beyond
            // this card.
            int videoPolicy = params.getVideoPolicy();
            NativeVideoManager.getInstance().setVideoPolicy(videoPolicy);
            buildHeader();
            // Types 1 and 3 use the wide layout, 2 the three-image row, 4 the thumb layout, and
            // anything else the cover layout.
            int layoutType = getLayoutType(adData);
            if (layoutType != 1 && layoutType != 3) {
                if (layoutType == 2) {
                    buildTagsLayout();
                } else if (layoutType == 4) {
                    buildThumbLayout();
                } else {
                    buildCoverLayout();
                }
            } else {
                buildWideLayout();
            }
            // Runs after a content builder, because it anchors below contentLayout.
            buildTitleLayout();
            AdTextUtil.bind(context, adData);
        }
    }

    /**
     * Describes the parent view group, or returns null while the card is not attached to one.
     */
    @Override
    public JSONObject getAdCompntInfo() {
        ViewParent parent = getParent();
        return parent != null ? ViewPropertyUtil.buildViewInfo((ViewGroup) parent) : null;
    }

    /**
     * Wraps the title button's description in an array, or returns null when there is none.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray array = new JSONArray();
        JSONObject object = ViewPropertyUtil.buildViewInfo(titleView);
        if (object != null) {
            array.put(object);
            return array;
        } else {
            return null;
        }
    }

    /**
     * Describes the header close button.
     */
    @Override
    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.buildViewInfo(closeButton);
    }

    /**
     * visible is read from isShown, so it reflects every ancestor at attach time. The pre-draw
     * listener is registered again on each attach, so exposure can fire again after a re-attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        visible = isShown();
        // Registration happens before the playback update, so the first frame after attaching can
        // trigger exposure.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        updatePlayback(visible, windowFocused);
    }

    /**
     * Clearing attached makes isPlayable false, so the update below pauses any video.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        updatePlayback(visible, windowFocused);
    }

    /**
     * The changed view may be this card or an ancestor; visible follows whichever view reported
     * the change.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A value of 0 is View.VISIBLE; INVISIBLE and GONE both count as not visible.
        visible = visibility == 0;
        updatePlayback(visible, windowFocused);
    }

    /**
     * Losing window focus makes isPlayable false and pauses the video; regaining it resumes only
     * if the other flags allow.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
        this.updatePlayback(visible, hasWindowFocus);
    }

    /**
     * Playback needs all four: attached, visible, focused and no dialog showing.
     */
    public boolean isPlayable() {
        return attached && visible && windowFocused && !dialogShowing;
    }

    public JumpAdView createCoverImage() {
        JumpAdView jumpAdView = new JumpAdView(context, DensityUtils.dip2px(context, 8));
        jumpAdView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return jumpAdView;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Built only for ad style 4 in the wide layout, at that layout's 276 x 118 dp material size.
     */
    private AdVideoView createVideoView() {
        AdVideoView adVideoView = new AdVideoView(context, DensityUtils.dip2px(context, 12));
        adVideoView.setMediaListener(videoListener);
        // A tap on the video's button counts as a click, which suppresses the play report, only
        // when a widget listener is set. The listener field is read at tap time.
        adVideoView.setBtnClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                if (widgetClickListener != null) {
                    clicked = true;
                    widgetClickListener.onClick(view, model);
                }
            }
        });
        // createMediaContainer copies these params when adding the video to its container.
        adVideoView.setLayoutParams(new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        adVideoView.setShowSmallEndingCardStyle(true);
        return adVideoView;
    }

    public void setCloseClickListener(OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    /**
     * Several children copy this listener when they are built: the icon, media containers, tag
     * images and the info row. Set it before bindAd; the title button, video button and card body
     * read the field only at click time.
     */
    public void setOnADWidgetItemClickListener(ADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    /**
     * The render callback receives true or false from onLoaded and its blur callbacks.
     */
    public void setSmallCardRenderCallback(SmallCardRenderCallback callback) {
        this.renderCallback = callback;
    }

    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener listener) {
        this.smallCardListener = listener;
    }

    /**
     * A black container rounded to 12 dp, with a colored child view added first so it sits under
     * later content.
     */
    private RoundImageContainer createRoundedContainer() {
        RoundImageContainer clickView = new RoundImageContainer(getContext());
        clickView.setBackgroundColor(Color.BLACK);
        View background = new View(getContext());
        background.setBackground(new ColorDrawable(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 81))));
        clickView.addView(background);
        clickView.setRadius(DensityUtils.dip2px(context, 12));
        return clickView;
    }

    /**
     * Same as the rounded container, but for video and with its own id.
     */
    private RoundVideoContainer createThumbContainer() {
        RoundVideoContainer clickView = new RoundVideoContainer(getContext());
        clickView.setBackgroundColor(Color.BLACK);
        View background = new View(getContext());
        background.setBackground(new ColorDrawable(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 176))));
        clickView.addView(background);
        clickView.setId(AdViewFactory.generateViewId());
        clickView.setRadius(DensityUtils.dip2px(context, 12));
        return clickView;
    }

    /**
     * FIT_XY stretches each image to its slot. The widget listener is the one held at build time.
     */
    private AdImageView createTagImage() {
        RoundTagImageView imageView = new RoundTagImageView(context, DensityUtils.dip2px(context, 8));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnADWidgetClickListener(widgetClickListener);
        return imageView;
    }
}
