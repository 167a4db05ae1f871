/*
 * Builds an ad banner whose material block is wrapped in one of two animated hosts, chosen by the
 * style code passed at construction. The material block is a video, or an image with a blurred
 * backdrop, followed by a title, an optional app row, an action button and an optional label.
 * bindAd lets the superclass bind first, then builds the material layout and wraps it in a
 * ProgressBorderView for style 52 or a TiltAnimationView otherwise. It then adds that host to the
 * inherited container. The host's animation-end callback sets canFinish, and finishIfReady reaches
 * the superclass only once that flag is set, so finishing waits for the entry animation unless
 * setAnimationEnable(false) lifts the wait.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdInteractionView;
import com.vivo.ad.dialog.AdLineView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.clicks.JumpAdView;
import com.vivo.mobilead.unified.base.clicks.ScaledAttrClickView;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;

public class MaterialAdView extends BannerAdView {

    /**
     * Animated host that wraps the material layout; it is created in bindAd, and
     * setAnimationEnable forwards to it.
     */
    private AnimatorBaseView adContentView;
    /**
     * Image view for non-video material, created in createMaterialLayout; it stays null for video
     * material, and onImageLoaded sets bitmaps only when it exists.
     */
    private ImageView blurImageView;
    /**
     * Gate for finishIfReady: it becomes true when the host's animation ends or animation is
     * disabled, and false again after setAnimationEnable(true).
     */
    private boolean canFinish;
    /**
     * Style code from the first constructor; 52 selects the progress-border host, and any other
     * value, including the default 0 left by the other constructors, selects the tilt host.
     */
    private int adStyle;

    /**
     * The field is assigned after the whole superclass constructor chain has run, so anything done
     * during construction sees adStyle as 0.
     */
    public MaterialAdView(@NonNull Context context, int adStyle) {
        this(context, null);
        this.adStyle = adStyle;
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the superclass's rounded shape and corner radii but replaces its fill with this view's
     * own fixed color.
     */
    @Override
    public GradientDrawable createRoundBackground(float[] cornerRadius) {
        GradientDrawable gradientDrawable = super.createRoundBackground(cornerRadius);
        gradientDrawable.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 133)));
        return gradientDrawable;
    }

    /**
     * Padding here is 4 dp horizontal and 2 dp vertical, not multiplied by density as the other
     * sizes in this class are.
     */
    @Override
    public AdLineView createAdLineView(Context context) {
        AdLineView adLineView = new AdLineView(context);
        final int maginHorizontal = DensityUtils.dip2px(getContext(), 4);
        final int maginVertical = DensityUtils.dip2px(getContext(), 2);
        adLineView.setPadding(maginHorizontal, maginVertical, maginHorizontal, maginVertical);
        adLineView.setLineStyle(10, Color.WHITE);
        return adLineView;
    }

    /**
     * A null or recycled bitmap still reports the material as loaded, passing true only for
     * material type 4, the type createMaterialLayout treats as video.
     */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            boolean interstitialVideo = AdInfoUtils.getMaterialType(adData) == 4;
            onMaterialLoaded(interstitialVideo);
            return;
        }
        // materialImage is updated only inside this branch, so it gets the bitmap only when the
        // image view for non-video material exists.
        if (blurImageView != null) {
            blurImageView.setImageBitmap(bitmap);

            if (materialImage != null) {
                materialImage.setImageBitmap(bitmap);
            }
        }

        // The blur runs on a copy shrunk to a third of the container with integer division; for
        // example an 804 by 643 px container gives a 268 by 214 px source.
        int w = getMaterialContainerWidth() / 3;
        int h = getMaterialContainerHeight() / 3;
        Bitmap blurBitmap = BlurUtils.scale(bitmap, w, h);

        // Both callbacks report loading with true, so a failed blur loses only the backdrop, never
        // the load signal.
        BlurUtils.blur(blurBitmap, 3f, 50, new BlurUtils.BlurCallback() {
            @Override
            public void onBlurFailed() {
                onMaterialLoaded(true);
            }

            @Override
            public void onBlurred(Bitmap blurBitmap) {
                // interstitialContainer is the material container set in createMaterialLayout;
                // inserting at child index 0 draws the blurred copy beneath every view already in
                // it.
                if (interstitialContainer != null) {
                    ImageView blurImageView = new ImageView(getContext());
                    blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    blurImageView.setImageBitmap(blurBitmap);
                    interstitialContainer.addView(blurImageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                onMaterialLoaded(true);
            }
        });
    }


    /**
     * createMaterialLayout reads the inherited adData and adParams fields rather than these
     * arguments, so it is called only after super.bindAd. The host is added to container last,
     * with the material already inside it.
     */
    @Override
    public void bindAd(final AdData adData, AdParams adParams) {
        super.bindAd(adData, adParams);
        // A null adParams gives an empty source suffix for the header.
        final String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();

        this.setBackgroundColor(AdTextUtils.getBackgroundColor(adData));
        // The same app-info check gates the icon-and-name row in createMaterialLayout.
        if (AdSourceUtils.hasAppInfo(adData)) {
            bindHeader(container, adData, sourceAppend);
        }
        LinearLayout materialLayout = createMaterialLayout();

        //根据不同的样式使用和配置对应的动画
        if (adStyle == 52) {
            // Style 52 pads the border host by 32.67 dp horizontally and 48 dp vertically, both
            // times density, leaving room for the frame it draws around the material.
            materialLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 155)));
            adContentView = new ProgressBorderView(getContext());
            int marginHorizontal = DensityUtils.dip2px(getContext(), 32.67f * density);
            int marginVertical = DensityUtils.dip2px(getContext(), 48f * density);
            adContentView.setPadding(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
            adContentView.addView(materialLayout);
        } else {
            // The tilt host gets density as its scale, and the material goes into its upper,
            // right-hand frame.
            adContentView = new TiltAnimationView(getContext(), density);
            materialLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 174)));
            ((TiltAnimationView)adContentView).addContentView(materialLayout);
        }

        setPadding(0, 0, 0, 0);
        // ProgressBorderView also attaches this listener to an animator that is already running,
        // while TiltAnimationView only stores it for its next startAnimation.
        adContentView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is set before the call so the overridden finishIfReady passes through
                // to the superclass.
                canFinish = true;
                finishIfReady();
            }
        });
        container.addView(adContentView);
        setSourceName(AdInfoUtils.getSourceName(adData));
    }

    /**
     * Builds the vertical material column: first a fixed-size container holding the video or
     * image, the interaction prompt, the top bar and the close button. Below it come the title,
     * the optional app row, the action button and the optional label. It also assigns the
     * inherited interstitialContainer, videoView, interactionView, adInfoView and adLabel fields,
     * and closeButton through createCloseButton.
     */
    private LinearLayout createMaterialLayout() {
        final int materialControWidth = getMaterialContainerWidth();
        final int materialContentHeight = getMaterialContainerHeight();
        // Shared margin of 12 dp times density, used around the top bar, the close button, the
        // title and the app row.
        int margin = DensityUtils.dip2px(getContext(), 12f * density);

        LinearLayout materialLayout = new LinearLayout(getContext());
        materialLayout.setLayoutParams(new FrameLayout.LayoutParams(materialControWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        materialLayout.setOrientation(LinearLayout.VERTICAL);

        // Type 4 takes the video branch; every other type takes the image branch.
        int type = AdInfoUtils.getMaterialType(adData);
        InterstitialContainer materialContainer;
        audioVolume = 0;

        if (type == 4) {
            // Both branches also assign interstitialContainer, which onImageLoaded later uses to
            // insert the blurred backdrop.
            materialContainer = interstitialContainer = createContainerView();
            videoView = createVideoView();
            AdParams adParams = this.adParams;
            // audioFocus stays null when there are no params, and that null is what loadVideo
            // receives.
            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }

            videoView.loadVideo(adData, adParams == null ? "" : adParams.getSourceAppend(), HexDecryptUtils.decrypt(new byte[]{}, 251), audioFocus);

            // Copying the video view's own layout params keeps the size createVideoView gave it
            // inside the container.
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindView(videoView, adData);
        } else {
            materialContainer = interstitialContainer = createImageContainer();
            // The image view fills the container and is kept in blurImageView so onImageLoaded can
            // set the bitmap later.
            blurImageView = createImageView();
            materialContainer.addView(blurImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            // For image material the whole container is bound for clicks, while for video only the
            // video view is bound.
            bindView(materialContainer, adData);
        }

        // the interaction prompt over the material: a tap goes to the widget listener, a slide or shake too
        interactionView = new AdInteractionView(getContext(), adData.getNormalAd(), adData.getSource(), widgetClickListener,
                new AdClickListener() {
                    @Override
                    public void onClick(AdModel adModel) {
                        // This call resolves to the listener's own onViewClick below, so a plain
                        // click reaches widgetClickListener with this ad view as the source.
                        onViewClick(MaterialAdView.this, adModel);
                    }

                    @Override
                    public void onViewClick(View view, AdModel adModel) {
                        if (widgetClickListener != null) {
                            widgetClickListener.onClick(view, adModel);
                        }
                    }
                });
        // When the prompt produces no content view, nothing is added and it is not resumed.
        if (interactionView.getContentView() != null) {
            materialContainer.addView(interactionView.getContentView());
            interactionView.resume();
        }

        // The container gets exactly the material width and height, the same values onImageLoaded
        // divides by three for the blur source.
        materialLayout.addView(materialContainer, new LinearLayout.LayoutParams(materialControWidth, materialContentHeight));

        // bind ad info
        bindAdInfo(adData);

        // top bar
        RelativeLayout.LayoutParams topBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarLayoutParams.topMargin = margin;
        topBarLayoutParams.leftMargin = margin;
        // The top bar sits at the top-left and the close button at the top-right of the container,
        // both inset by the shared margin.
        materialContainer.addView(createTopBar(adData, adParams), topBarLayoutParams);

        // close imageview
        int closeWH = DensityUtils.dp2px(getContext(), 24f * density);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeWH, closeWH);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.setMargins(0, margin, margin, 0);
        // The 24 dp square, times density, holds the 8 dp icon that createCloseButton centers in
        // it.
        materialContainer.addView(createCloseButton(), closeLayoutParams);

        // title
        TextView textView = createTextView(2, adData);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(margin, margin, margin, 0);
        materialLayout.addView(textView, textLayoutParams);

        // title 2
        if (AdSourceUtils.hasAppInfo(adData)) {
            LinearLayout titleRow = createTitleRow();
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24f * density));
            titleLayoutParams.topMargin = margin;
            titleLayoutParams.leftMargin = margin;
            titleLayoutParams.rightMargin = margin;
            materialLayout.addView(titleRow, titleLayoutParams);
        }

        // The action button is fixed at 244 by 48 dp times density and centered horizontally;
        // applyButtonStyle styles it last, after the label decision.
        adInfoView = new ScaledAttrClickView(getContext());
        adInfoView.initStyle();
        adInfoView.setText(adData);
        adInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * density);
        adInfoView.setOnADWidgetClickListener(widgetClickListener);

        int descWidth = DensityUtils.dip2px(getContext(), 244f * density);
        int descHeight = DensityUtils.dip2px(getContext(), 48f * density);

        adInfoView.setWidth(descWidth);
        adInfoView.setHeight(descHeight);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(descWidth, descHeight);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(),  28.67f * density);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        materialLayout.addView(adInfoView, layoutParams);


        // With a label, the label sits 8 dp under the button and is 20.67 dp tall. Without one,
        // the button's bottom margin becomes 28 dp so the column still ends with spacing.
        if (AdClickHandler.canShowLabel(adContext, materialLayout,adData)) {
            int margin20 = DensityUtils.dip2px(getContext(),  20.67f * density);
            int margin8 = DensityUtils.dip2px(getContext(),  8f * density);
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, margin20);
            labelLayoutParams.topMargin = margin8;
            labelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            // The previous adLabel is passed in and replaced by the result; the text size 12 times
            // density is cast to int, dropping any fraction.
            adLabel = AdClickHandler.addLabel(adContext, materialLayout, labelLayoutParams, adData, (int) (12 * density), adLabel, widgetClickListener);
        } else {
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(),  28f * density);
        }
        AdTextUtil.applyButtonStyle(adContext, 5, adData, adInfoView);
        return materialLayout;
    }

    /**
     * Row holding a clickable 24 dp icon and, 8 dp to its right, a single-line app name that is
     * vertically centered and cut with an ellipsis.
     */
    private LinearLayout createTitleRow() {
        int logoSize = DensityUtils.dip2px(getContext(), 24f * density);
        LinearLayout titleLayout = new LinearLayout(getContext());
        int logoPadding = DensityUtils.dip2px(getContext(), 4f * density);
        JumpAdView logoView = new JumpAdView(getContext(), logoPadding);
        logoView.setOnADWidgetClickListener(widgetClickListener);
        titleLayout.addView(logoView, logoSize, logoSize);
        bindIcon(logoView, AdInfoUtils.getIconUrl(adData));

        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 89)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f * density);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setText(AdTextUtils.getAppName(adData));
        textView.setText(adData.getStrategy().getAppNameText());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int textMargin = DensityUtils.dip2px(getContext(), 8f * density);
        params.leftMargin = textMargin;
        params.gravity = Gravity.CENTER_VERTICAL;
        titleLayout.addView(textView, params);

        return titleLayout;
    }

    /**
     * Builds the close control as a rounded background with an 8 dp icon centered in it, stores it
     * in the inherited closeButton field and forwards taps to closeListener.
     */
    private RelativeLayout createCloseButton() {
        int closeSize = DensityUtils.dip2px(getContext(), 8f * density);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 233));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(BitmapUtils.loadDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 129)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeSize, closeSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(imageView, params);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeListener is read at tap time, not when the button is built, so it can be
                // assigned after creation.
                closeListener.onClick(v);
            }
        });

        final int cornerRadius = DensityUtils.dip2px(getContext(), 12f * density);
        // GradientDrawable takes an x and a y radius for each of the four corners, eight values in
        // all, so every corner gets the same circular radius.
        float[] radius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
        gradientDrawable.setCornerRadii(radius);
        closeButton.setBackground(gradientDrawable);
        return closeButton;
    }

    @Override
    public int getMaterialContainerHeight() {
        // Material height of 214.33 dp times density; with the 268 dp width below it fixes the
        // container size and, divided by three, the blur source.
        return DensityUtils.dip2px(getContext(), 214.33f * density);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 268f * density);
    }

    @Override
    public int[] getMinSize() {
        // Fixed minimum of 240 by 377, not multiplied by density.
        return new int[] { 240, 377};
    }

    @Override
    public void finishIfReady() {
        // A finish requested during the entry animation is dropped here; the animation-end
        // listener calls this again once canFinish is true.
        if (!canFinish) {
            return;
        }
        super.finishIfReady();
    }

    /**
     * Disabling sets canFinish at once because no end callback has to be awaited, and enabling
     * clears it. When the host does not exist yet, only the flag changes.
     */
    public void setAnimationEnable(boolean enable) {
        if (adContentView != null) {
            adContentView.setAnimationEnable(enable);
        }

        canFinish = !enable;
    }
}
