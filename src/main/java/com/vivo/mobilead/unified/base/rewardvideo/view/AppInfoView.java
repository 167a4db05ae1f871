/*
 * Builds a vertically centred ad card: icon, title, description, a hidden hint line, a rating and
 * download row, an action button and a permission bar. bindAd fills these views from AdData.
 * showDownloadHint and applyColoredDescription hide the description and show the hint line, and
 * resetDescription reverses that. Taps on the card and the icon go to the background listener,
 * while the action button has its own listener. A swipe ending in ACTION_UP can consume the touch.
 * Each time the view is attached, a one-shot pre-draw listener binds the title's click area using
 * the current scene and ad, so setScene and bindAd should precede the first draw.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdButtonConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.strings.BaseAdView2;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.AttrClickView;
import com.vivo.mobilead.unified.base.clicks.IndexedReportingClickView;
import com.vivo.mobilead.unified.base.widget.PermissionBarView;
import com.vivo.mobilead.unified.base.widget.touch.SwipeHelper;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.TextChooser;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * 信息在上，按钮在下
 */
public class AppInfoView extends BaseAdView2 implements View.OnClickListener, S1View {

    /**
     * Set by setBgClick and used by onClick for taps on the card itself.
     */
    private ADWidgetClickListener clickListener;
    private Context context;
    private LinearLayout rootLayout;
    private IndexedReportingClickView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    /**
     * Hint line that replaces descView when shown; it starts GONE.
     */
    private TextView buttonView;
    private AttrClickView actionButton;
    /**
     * Permission bar at the bottom of the stack, configured in bindAd.
     */
    private PermissionBarView adLayer;

    private LinearLayout scoreLayout;//评分布局，包含所有子view
    private LinearLayout.LayoutParams scoreParams;

    private RatingStarView ratingBar;//星级
    private TextView scoreView;//评分数值

    private TextView downloadView;

    private TextView countView;

    private String source;

    private String appName = "";
    private AdData adInfo;
    /**
     * Read by bindAd through AdTextUtil.applyScene and by the pre-draw listener, so setScene must
     * come before bindAd to take effect there.
     */
    private int scene;

    private String labelText = HexDecryptUtils.decrypt(new byte[]{}, 204);
    private String prefixText = Base64DecryptUtils.decrypt(new byte[]{}, 25);
    private String separatorText = Base64DecryptUtils.decrypt(new byte[]{}, 132);
    /**
     * Appended to the button text when missing; its position marks where the colour spans split.
     */
    private String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 189);



    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors lead here, so every instance builds its full view tree at construction
     * time.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Adds the children to rootLayout in display order, then centres rootLayout inside this view
     * and makes the whole card clickable.
     */
    private void initViews(Context context) {
        this.context = context;

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);

        // The icon is 65.33 dp square.
        iconView = new IndexedReportingClickView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 65.33f),
                DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParams);
        rootLayout.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        // The title is a single line capped at 181 dp and truncated at the end.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(HexDecryptUtils.decrypt(new byte[]{}, 215), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        rootLayout.addView(titleView);

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // The 12 dp size is converted to pixels first and then applied in PX units.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // Two lines at most, up to 480 dp wide on large screens and 300 dp otherwise.
        descView.setMaxWidth(DensityUtils.dip2px(context,
                SystemInfo.isLargeScreen(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 227)));
        rootLayout.addView(descView);


        buttonView = new TextView(getContext());
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLp.gravity = Gravity.CENTER;
        buttonLp.topMargin = DensityUtils.dip2px(getContext(), 8);
        buttonLp.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        buttonView.setLayoutParams(buttonLp);
        buttonView
                .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        buttonView.setLines(1);
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        buttonView.setTypeface(Typeface.DEFAULT_BOLD);
        buttonView.setPadding(
                DensityUtils.dip2px(getContext(), 10),
                0,
                DensityUtils.dip2px(getContext(), 10),
                0);
        // Hidden until showDownloadHint or applyColoredDescription shows it.
        buttonView.setVisibility(GONE);
        rootLayout.addView(buttonView, buttonLp);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreParams);
        rootLayout.addView(scoreLayout, scoreParams);

        ratingBar = new RatingStarView(context);
        LinearLayout.LayoutParams starParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins go to scoreView, not ratingBar, which puts a 3 dp gap between the stars
        // and the number.
        starParam.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 75)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, starParam);

        View lineView = new View(context);
        View lineView2 = new View(context);
        // Both dividers share this one params object (1 x 8 dp with 5 dp side margins), so a
        // change to it affects both.
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        lineParam.leftMargin = DensityUtils.dip2px(context, 5);
        lineParam.rightMargin = DensityUtils.dip2px(context, 5);
        lineView.setLayoutParams(lineParam);
        lineView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 25)));

        lineView2.setLayoutParams(lineParam);
        lineView2.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 49)));
        downloadView = new TextView(context);
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 29)));

        Drawable downloadDrawable = BitmapUtils.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 236));
        // With no drawable, the download text is shown without a leading icon.
        if (downloadDrawable != null) {
            // The drawable's intrinsic pixel sizes pass through dip2px, so they are scaled by
            // density again.
            downloadDrawable.setBounds(0, 0,
                    DensityUtils.dip2px(context, downloadDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadDrawable.getIntrinsicHeight()));  //设置边界
            downloadView.setCompoundDrawables(downloadDrawable, null, null, null);  //画在左边
            downloadView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        // Row order: stars, score, divider, download text, divider, count.
        scoreLayout.addView(lineView);

        scoreLayout.addView(downloadView);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        countView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 232)));
        scoreLayout.addView(lineView2);
        scoreLayout.addView(countView);

        actionButton = new AttrClickView(context);
        if (com.vivo.mobilead.util.SystemInfo.isLargeScreen(context)) {
            actionButton.applyLargeStyle();
        } else {
            actionButton.applyNormalStyle();
        }
        actionButton.setScrollClcikEnable(false);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin separates the button from the score row; the bottom margin separates it
        // from the permission bar.
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        rootLayout.addView(actionButton, buttonParams);

        adLayer = new PermissionBarView(context);
        rootLayout.addView(adLayer);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // rootLayout fills the width, wraps its height, and is centred in this view.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootLayout, layoutParams);
        // Taps anywhere on the card not taken by a child reach onClick.
        setOnClickListener(this);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Removes itself before doing any work, so the click-area binding runs once per
            // attach; returning true lets the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            AdTextUtil.bindClickArea(getContext(), scene, adInfo, titleView);
            return true;
        }
    };

    private void setLlScoreState(boolean flag) {
        // INVISIBLE rather than GONE keeps the row's space, so the card height does not change
        // when there is no score.
        scoreLayout.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    private void setAppTextScore(float score) {
        // Rounds to one decimal, then raises anything below 4.0 to 4.0: 4.26 becomes 4.3, and 3.2
        // becomes 4.0.
        score = Math.round(score * 10) / 10f;
        //low 4.0
        if (score < 4.0f) {
            score = 4.0f;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }


    private float touchDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saves the press position so the release can be compared against it.
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // When SwipeHelper handles the gesture, the event is consumed without calling
                // super, so no click fires for that release.
                if (SwipeHelper.handleSwipe(getContext(), adInfo, event.getY(), touchDownY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void showDownloadHint() {
        // TextChooser picks one of four fixed strings; the hint line then takes the description's
        // place.
        buttonView.setText(TextChooser.choose(HexDecryptUtils.decrypt(new byte[]{}, 211),
                Base64DecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 250),
                HexDecryptUtils.decrypt(new byte[]{}, 22)));
        buttonView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Works only when the native style is an AdButtonConfig with non-empty text; otherwise it
     * leaves the views unchanged.
     */
    public void applyColoredDescription(AdData adInfo) {
        if (adInfo == null) {
            return;
        }
        AdBaseConfig config = adInfo.getNativeStyle();
        if (config instanceof AdButtonConfig) {
            AdButtonConfig btnConfig = (AdButtonConfig) config;
            String text = btnConfig.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (adInfo.getStrategy() != null && adInfo.getAdControl() != null) {
                // If the target app is installed, the text is replaced, and the shared AdData is
                // changed: native flag 2 and new button config text, which later readers will see.
                if (CommonHelper.isAppInstalled(getContext(), adInfo.getStrategy().getAppPackage())){
                    text = HexDecryptUtils.decrypt(new byte[]{}, 245);
                    adInfo.setNativeFlag(2);
                    btnConfig.setText(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                }
            }
            if (!text.contains(suffix)) {
                text = text + suffix;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The first occurrence of the suffix splits the text into three colours: before it,
            // its first two characters, and the rest. For example, length 10 with the suffix at
            // index 6 gives [0,6), [6,8) and [8,10).
            int startIndex = text.indexOf(suffix);
            if (startIndex != -1) {
                builder.setSpan(
                        new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 162))),
                        0,
                        startIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(
                        new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 136))),
                        startIndex,
                        startIndex + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(
                        new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 70))),
                        startIndex + 2,
                        text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buttonView.setText(builder);
                buttonView.setVisibility(VISIBLE);
                descView.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the views from adInfo and source, which are stored for the click, touch and pre-draw
     * code.
     */
    public void bindAd(@NonNull AdData adInfo, String source) {
        this.adInfo = adInfo;
        this.source = source;
        String imageurl = AdTextUtils.getIconUrl(adInfo);
        Bitmap iconBitmap = null;
        // An empty URL, or one without the expected ending, takes the bitmap from ResourceCache.
        // Other URLs load asynchronously, and the bytes and file are passed to setGifData on the
        // UI thread.
        if (TextUtils.isEmpty(imageurl) ||
                !imageurl.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
            iconBitmap = ResourceCache.getInstance().getBitmap(imageurl);
        } else {
            ImageLoader2.getInstance().loadWithCallback(imageurl, new ImageLoadCallback2() {
                @Override
                public void onFileSuccess(String url, final byte[] data, final File file) {
                    super.onFileSuccess(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(data, file);
                        }
                    });
                }
            });
        }

        // In the async branch iconBitmap is still null here, so the icon stays empty until the
        // callback posts.
        iconView.setImageBitmap(iconBitmap);

        appName = AdTextUtils.getTitle(adInfo);
        // App ads with a strategy use the strategy's app name instead of the generic title.
        if (AdSourceUtils.isAppAd(adInfo)) {
            AdNativeInfo info = adInfo.getStrategy();
            if (info != null) {
                appName = info.getAppNameText();
            }
        }
        titleView.setText(appName);

        descView.setText(AdTextUtils.getDescription(adInfo));

        String downloadText = "";
        long downloadTimes = 0;
        // -1 means no rating; it stays -1 when there is no strategy, which hides the score row for
        // app ads.
        float score = -1;

        AdNativeInfo info = adInfo.getStrategy();
        if (info != null) {
            score = info.getRatio();
            downloadText = info.getDownloadText();
            downloadTimes = info.getDownloadTimes();
        }
        if (AdSourceUtils.isAppAd(adInfo)) {
            if (score == -1) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingBar.setRating(score);
                setAppTextScore(score);
                downloadView.setText(downloadText);
                try {
                    // Integer division: 5000 download times gives 4, followed by a fixed unit
                    // string; any exception leaves countView unchanged.
                    countView.setText((downloadTimes / 1024) + HexDecryptUtils.decrypt(new byte[]{}, 73));
                } catch (Exception ignored) {
                }
            }
        } else {
            // Non-app ads never show the score row.
            setLlScoreState(false);
        }

        actionButton.setText(adInfo);
        AdTextUtil.applyScene(getContext(), scene, adInfo, actionButton);
        // The bar is bound first, then styled, then laid out large or compact to match the screen.
        adLayer.bind(this.adInfo, true, this.source);
        adLayer.applyLightStyle(this.adInfo, this.source);
        if (com.vivo.mobilead.util.SystemInfo.isLargeScreen(context)) {
            adLayer.applyLargeLayout();
        } else {
            adLayer.applyCompactLayout();
        }
    }

    public JSONObject getBtnCompntInfo() {
        // Describes the action button as JSON through ViewPropertyUtil.
        return ViewPropertyUtil.buildViewInfo(actionButton);
    }

    /**
     * Reverses showDownloadHint and applyColoredDescription by hiding the hint line and restoring
     * the description.
     */
    public void resetDescription() {
        if (buttonView != null) {
            buttonView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on detach, so the title click area is bound again
        // after each reattach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        // Taps are forwarded only with a listener set and a valid ad; the AdModel uses the
        // inherited click coordinates, ClickConfig.NORMAL and the tapped view.
        if (clickListener != null && AdValidator.isValid(adInfo)) {
            clickListener.onClick(v, AdModel.create(clickRawX, clickRawY, clickX, clickY, false, ClickConfig.NORMAL).setView(v));
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDialogListener(AdDetailDialog.DialogListener dialogListener) {

    }

    public void setBtnClick(ADWidgetClickListener adWidgetClickListener) {
        if (actionButton != null) {
            actionButton.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    /**
     * The same listener serves the card's own taps and the icon's taps.
     */
    public void setBgClick(ADWidgetClickListener adWidgetClickListener) {
        clickListener = adWidgetClickListener;
        iconView.setOnADWidgetClickListener(adWidgetClickListener);
    }
}
