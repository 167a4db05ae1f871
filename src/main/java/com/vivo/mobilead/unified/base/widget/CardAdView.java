/*
 * Builds a rounded white ad card inside the interstitial container in two forms, large and small.
 * setupLargeAd or setupSmallAd first write the shared sizing fields (margins, icon size, title
 * size, large flag). Then they call the layout builders, which read those fields. So the fields
 * must be set before any builder runs. Each builder creates an icon that loads asynchronously,
 * posting successful results back to the view, then a column of title, description and an optional
 * rating row. Icon and card clicks reach the container's widgetClickListener as AdModel objects.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.ad.dialog.AdImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.IndexedReportingClickView;
import com.vivo.mobilead.unified.base.clicks.ReportingClickView;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Card container whose children are added by the setup methods; each call to a setup method adds
 * new children rather than replacing old ones.
 */
public class CardAdView extends InterstitialContainer implements View.OnClickListener {
    /**
     * Corner radius in pixels (16dp), computed once in the constructor; the small layout's title
     * view also uses it as its top margin.
     */
    private final int cornerRadius;
    private Context context;

    // Set when the large layout is built; selects the icon view type.
    private boolean largeMode;
    /**
     * Icon width and height in pixels, written by the setup methods before any builder reads it.
     */
    private int imageSize;
    /**
     * Left margin of the icon in the horizontal layout: 0 in large mode, equal to topMargin (11dp)
     * in small mode.
     */
    private int sideMargin;
    /**
     * Title size in sp: 14 in landscape, 16 in portrait; read by createTitleView.
     */
    private float titleTextSize;
    /**
     * Base top spacing in pixels: 12dp in large mode, 11dp in small mode; the text column adds 1dp
     * to it.
     */
    private int topMargin;

    public CardAdView(Context context) {
        this(context, null);
    }

    public CardAdView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardAdView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.largeMode = false;
        // The radius is computed before init() runs, because init() applies it through setRadius.
        this.cornerRadius = DensityUtils.dip2px(getContext(), 16.0f);
        init();
    }

    private void init() {
        setRadius(this.cornerRadius);
        setId(AdViewFactory.generateViewId());
        // -1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
        // Cached context used by every builder below.
        this.context = getContext();
    }

    /**
     * Horizontal row: icon on the left, then a vertical column of title, description and rating.
     * It reads imageSize, topMargin, sideMargin and largeMode, so a setup method must set them
     * before calling this.
     */
    private LinearLayout createHorizontalLayout(final AdData adData) {
        AdImageView reportingClickView;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setId(AdViewFactory.generateViewId());
        int i = 0;
        // Orientation 0 is HORIZONTAL.
        linearLayout.setOrientation(0);
        // Large mode uses ReportingClickView, small mode IndexedReportingClickView; both receive
        // the same 14dp pixel value.
        if (this.largeMode) {
            reportingClickView = new ReportingClickView(this.context, DensityUtils.dip2px(this.context, 14.0f));
        } else {
            reportingClickView = new IndexedReportingClickView(this.context, DensityUtils.dip2px(this.context, 14.0f));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        layoutParams.topMargin = this.topMargin;
        layoutParams.leftMargin = this.sideMargin;
        layoutParams.rightMargin = DensityUtils.dip2px(this.context, 10.7f);
        reportingClickView.setLayoutParams(layoutParams);
        reportingClickView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel adModel) {
                if (CardAdView.this.widgetClickListener != null) {
                    // Flags the model as an icon click before forwarding, so the receiver can tell
                    // it apart from a card click; nothing happens when no listener is set.
                    adModel.iconClicked = true;
                    CardAdView.this.widgetClickListener.onClick(view, adModel);
                }
            }
        });
        final AdImageView iconView = reportingClickView;
        // On failure the icon becomes INVISIBLE rather than GONE, so it keeps its space and the
        // text column does not shift left. The success callbacks post their updates to this view's
        // queue instead of touching the icon directly.
        ImageLoader2.getInstance().loadWithCallback(AdTextUtils.getIconUrl(adData), new ImageLoadCallback2() {
            @Override
            public void onError(VivoAdError galbeTecError) {
                super.onError(galbeTecError);
                iconView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(String url, final Bitmap bitmap) {
                CardAdView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        iconView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFileSuccess(String url, final byte[] bytes, final File file) {
                CardAdView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        iconView.setGifData(bytes, file);
                    }
                });
            }
        });
        linearLayout.addView(reportingClickView);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(1);
        TextView textView = new TextView(this.context);
        textView.setEnabled(false);
        textView.setTextSize(1, 14.0f);
        // -16777216 is 0xFF000000, opaque black.
        textView.setTextColor(-16777216);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(AdTextUtils.getTitle(adData));
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this.context);
        textView2.setEnabled(false);
        textView2.setTextSize(1, 14.0f);
        textView2.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
        textView2.setSingleLine();
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setText(AdTextUtils.getDescription(adData));
        // i stays 0 (VISIBLE) unless the ad has an app rating; then it becomes 8 (GONE), and the
        // rating row takes the description's place.
        if (adData.hasAppRating()) {
            i = 8;
        }
        textView2.setVisibility(i);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = DensityUtils.dip2px(this.context, 4.0f);
        linearLayout2.addView(textView2, layoutParams2);
        // Null only when the ad has no strategy info; in that case no rating row is added.
        LinearLayout ratingLayout = createRatingLayout(adData, adData.getStrategy());
        if (ratingLayout != null) {
            linearLayout2.addView(ratingLayout, new LinearLayout.LayoutParams(-2, -2));
        }
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        // For example, in large mode this is 12dp + 1dp, each converted to pixels separately.
        layoutParams3.topMargin = this.topMargin + DensityUtils.dip2px(this.context, 1.0f);
        linearLayout.addView(linearLayout2, layoutParams3);
        return linearLayout;
    }

    /**
     * Stacked variant: the icon is centred above a centred text column. It uses a fixed 18dp icon
     * top margin and does not read sideMargin or largeMode.
     */
    private LinearLayout createVerticalLayout(final AdData adData) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.setId(AdViewFactory.generateViewId());
        linearLayout.setOrientation(1);
        // Gravity 1 is CENTER_HORIZONTAL.
        linearLayout.setGravity(1);
        final ReportingClickView reportingClickView = new ReportingClickView(this.context, DensityUtils.dip2px(this.context, 14.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        layoutParams.topMargin = DensityUtils.dip2px(this.context, 18.0f);
        reportingClickView.setLayoutParams(layoutParams);
        reportingClickView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel adModel) {
                // Unlike the horizontal row, this listener does not set iconClicked before
                // forwarding.
                if (CardAdView.this.widgetClickListener != null) {
                    CardAdView.this.widgetClickListener.onClick(view, adModel);
                }
            }
        });
        // The URL is kept because it also decides the title's top spacing further down.
        final String iconUrl = AdTextUtils.getIconUrl(adData);
        ImageLoader2.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback2() {
            @Override
            public void onError(VivoAdError galbeTecError) {
                super.onError(galbeTecError);
                reportingClickView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(String url, final Bitmap bitmap) {
                CardAdView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        reportingClickView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFileSuccess(String url, final byte[] bytes, final File file) {
                CardAdView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        reportingClickView.setGifData(bytes, file);
                    }
                });
            }
        });
        linearLayout.addView(reportingClickView);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        TextView textView = new TextView(this.context);
        textView.setEnabled(false);
        textView.setTextSize(1, 14.0f);
        textView.setTextColor(-16777216);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(AdTextUtils.getTitle(adData));
        TextView textView2 = new TextView(this.context);
        textView2.setEnabled(false);
        textView2.setTextSize(1, 14.0f);
        textView2.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 42)));
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setText(AdTextUtils.getDescription(adData));
        int i = 0;
        // With a rating, the description is hidden and the title gets no extra margin. Without
        // one, the description shows at 11sp over up to two lines. If the icon URL is also empty,
        // the title is pushed down 42.7dp; otherwise i stays 0.
        if (adData.hasAppRating()) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setTextSize(1, 11.0f);
            textView.setTextSize(1, 14.0f);
            textView2.setVisibility(View.VISIBLE);
            textView2.setMaxLines(2);
            if (TextUtils.isEmpty(iconUrl)) {
                i = DensityUtils.dip2px(this.context, 42.7f);
            }
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = i;
        linearLayout2.addView(textView, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.topMargin = DensityUtils.dip2px(this.context, 4.0f);
        linearLayout2.addView(textView2, layoutParams3);
        LinearLayout ratingLayout = createRatingLayout(adData, adData.getStrategy());
        if (ratingLayout != null) {
            linearLayout2.addView(ratingLayout, new LinearLayout.LayoutParams(-2, -2));
        }
        // The column is match_parent (-1) wide, so its centre gravity spans the whole card width.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams4.topMargin = this.topMargin + DensityUtils.dip2px(this.context, 1.0f);
        linearLayout.addView(linearLayout2, layoutParams4);
        return linearLayout;
    }

    @NonNull
    private TextView createTitleView(LinearLayout linearLayout) {
        TextView textView = new TextView(this.context);
        textView.setEnabled(false);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setId(AdViewFactory.generateViewId());
        textView.setTextColor(-16777216);
        textView.setTextSize(1, this.titleTextSize);
        textView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 242));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = DensityUtils.dip2px(this.context, 11.0f);
        layoutParams.topMargin = this.cornerRadius;
        layoutParams.addRule(3, linearLayout.getId());
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Returns null only when adNativeInfo is null. Otherwise it returns a vertically centred row:
     * a 10dp star image, the score, a divider, and the app info text. The row is empty when the ad
     * has no app rating.
     */
    public LinearLayout createRatingLayout(AdData adData, AdNativeInfo adNativeInfo) {
        if (adNativeInfo == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        // Gravity 16 is CENTER_VERTICAL.
        linearLayout.setGravity(16);
        if (adData.hasAppRating() && adNativeInfo != null) {
            Bitmap bitmap = BitmapUtils.loadBitmap(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 149));
            ImageView imageView = new ImageView(this.context);
            int i = DensityUtils.dp2px(this.context, 10.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
            imageView.setImageBitmap(bitmap);
            linearLayout.addView(imageView, layoutParams);
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
            textView.setTextSize(1, 12.0f);
            // Rounds the ratio to one decimal place. For example, 4.26 × 10 = 42.6, rounds to 43,
            // then 43 / 10.0 gives "4.3"; a ratio of 4 shows as "4.0".
            textView.setText(String.valueOf(Math.round(adNativeInfo.getRatio() * 10.0f) / 10.0f));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMargins(DensityUtils.dip2px(getContext(), 2.0f), 0, 0, 0);
            linearLayout.addView(textView, layoutParams2);
            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 221)));
            int dividerMargin = DensityUtils.dip2px(getContext(), 6.0f);
            // The divider is 1dp wide and 6dp tall, and the same 6dp value is reused as its left
            // and right margins.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), dividerMargin);
            layoutParams3.setMargins(dividerMargin, 0, dividerMargin, 0);
            linearLayout.addView(view, layoutParams3);
            TextView textView2 = new TextView(getContext());
            textView2.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 127)));
            textView2.setTextSize(1, 11.0f);
            textView2.setText(AdTextUtils.getAppInfoText(adNativeInfo));
            // setLines(1) fixes the height to a single line.
            textView2.setLines(1);
            Drawable drawable = BitmapUtils.loadDrawable(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 1));
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to
            // 10×10dp first; if the drawable fails to load, the text is shown without it.
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), 10.0f), DensityUtils.dip2px(getContext(), 10.0f));
                textView2.setCompoundDrawables(drawable, null, null, null);
                textView2.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
            }
            linearLayout.addView(textView2);
        }
        return linearLayout;
    }

    /**
     * Large form: marks large mode, removes the corner rounding and sets the sizes. It then adds
     * the content layout with an action row 22dp below it. The action row is centred horizontally
     * only when vertical is true.
     */
    public void setupLargeAd(AdData adData, boolean vertical) {
        LinearLayout contentLayout;
        this.largeMode = true;
        setRadius(0);
        this.topMargin = DensityUtils.dip2px(this.context, 12.0f);
        this.sideMargin = 0;
        // Landscape uses a 50dp icon and 14sp title; portrait uses a 41.6dp icon and 16sp title.
        if (SystemInfo.isLandscape(getContext())) {
            this.titleTextSize = 14.0f;
            this.imageSize = DensityUtils.dip2px(this.context, 50.0f);
        } else {
            this.titleTextSize = 16.0f;
            this.imageSize = DensityUtils.dip2px(this.context, 41.6f);
        }
        if (vertical) {
            contentLayout = createVerticalLayout(adData);
        } else {
            contentLayout = createHorizontalLayout(adData);
        }
        addView(contentLayout);
        LinearLayout adTextLayout = createAdTextLayout(adData);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 3 is BELOW and rule 14 is CENTER_HORIZONTAL, both relative to the content layout's
        // generated id.
        layoutParams.addRule(3, contentLayout.getId());
        layoutParams.topMargin = DensityUtils.dip2px(this.context, 22.0f);
        if (vertical) {
            layoutParams.addRule(14);
        }
        addView(adTextLayout, layoutParams);
    }

    /**
     * Horizontal row with a bold 16sp label capped at 4 ems, then the ad's action text capped at 8
     * ems, both single-line with an end ellipsis.
     */
    public LinearLayout createAdTextLayout(AdData adData) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        TextView textView = new TextView(this.context);
        textView.setId(View.generateViewId());
        textView.setTextColor(-16777216);
        textView.setText(HexDecryptUtils.decrypt(new byte[]{}, 176));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxEms(4);
        textView.setTextSize(1, 16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // A 10dp gap separates the label from the action text.
        layoutParams.rightMargin = DensityUtils.dip2px(this.context, 10.0f);
        linearLayout.addView(textView, layoutParams);
        TextView textView2 = new TextView(this.context);
        textView2.setId(View.generateViewId());
        textView2.setText(AdInfoUtils.getActionText(this.context, adData));
        // -15763457 is 0xFF0F77FF, an opaque blue.
        textView2.setTextColor(-15763457);
        textView2.setTextSize(1, 16.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setSingleLine();
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setMaxEms(8);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(1, textView.getId());
        layoutParams2.addRule(4, textView.getId());
        linearLayout.addView(textView2, layoutParams2);
        // Runs after the default colour, size and typeface are set, so any style it applies
        // overrides them.
        AdTextUtil.applyStyle(getContext(), 6, adData, textView2);
        return linearLayout;
    }

    /**
     * Small form: keeps the 16dp corner radius, uses 11dp for both top and side margin, and leaves
     * largeMode false, so the icon is an IndexedReportingClickView. The title view is placed below
     * the content row.
     */
    public void setupSmallAd(AdData adData) {
        this.topMargin = DensityUtils.dip2px(this.context, 11.0f);
        int margin = this.topMargin;
        this.sideMargin = margin;
        if (SystemInfo.isLandscape(getContext())) {
            this.titleTextSize = 14.0f;
            this.imageSize = DensityUtils.dip2px(this.context, 50.0f);
        } else {
            this.titleTextSize = 16.0f;
            this.imageSize = DensityUtils.dip2px(this.context, 41.6f);
        }
        LinearLayout contentLayout = createHorizontalLayout(adData);
        // The title view is created before the row is added, which works because it only needs the
        // row's id, generated inside createHorizontalLayout.
        TextView titleView = createTitleView(contentLayout);
        addView(contentLayout);
        addView(titleView);
    }

    @Override
    public void onClick(View view) {
        if (this.widgetClickListener != null) {
            AdModel adModel = new AdModel();
            try {
                adModel = AdModel.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, true, ((ClickConfig) null).clickType).setClickX(-999.0).setClickY(-999.0).setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable ignored) {
            }
            this.widgetClickListener.onClick(view, adModel);
        }
    }
}
