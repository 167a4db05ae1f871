/*
 * Builds the white ending card shown for an ad: a centered icon, a title, up to two lines of
 * description, an info row (star, score, download count, and an app size that stays hidden until
 * set), a full-width install button row, and, only when built in landscape, a five-element strip
 * pinned to the bottom. initView lays every view out once at construction, with margins picked
 * from the orientation at that moment. Callers then fill the card through the setters and bind
 * methods: bindClick routes card and icon taps to one listener, bindInstall hands the title and
 * button to ClickReporter, and bindFiveElement reveals the strip. adInfo is overwritten by each
 * bind method and by setBtnText, and the five-element checks read it.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.strings.BaseAdView2;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.AreaClickView;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class EndingCardView extends BaseAdView2 implements S15View {
    private Context context;
    private EndingCardIconView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout.LayoutParams installViewParams;
    private LinearLayout infoLayout;
    private ImageView starIconView;
    private TextView scoreView;
    private View scoreDivider;
    private TextView downloadCountView;
    private View sizeDivider;
    private TextView appSizeView;
    private AreaClickView installView;
    private LinearLayout btnLayout;
    /**
     * Kept as a field so the layout listener set up in setDesc can change the button row's top
     * margin after the description is measured.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private EndingCardFiveElementView fiveElementView;
    private AdData adInfo;
    private String encryptedHexTextTwo = HexDecryptUtils.decrypt(new byte[]{}, 238);
    private String encryptedHexText = HexDecryptUtils.decrypt(new byte[]{}, 110);
    private String encryptedBase64Text = Base64DecryptUtils.decrypt(new byte[]{}, 109);

    public EndingCardView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Children of this RelativeLayout are chained vertically with BELOW rules that point at
     * generated ids: icon, title, description, info row, then button row. Each view therefore
     * needs its id before the next view's rule references it.
     */
    private void initView(Context context) {
        this.context = context;
        int dip2px;
        RelativeLayout.LayoutParams layoutParams;
        int leftMargin;
        RelativeLayout.LayoutParams txtLayoutParams;
        int itemMargin;
        RelativeLayout.LayoutParams layoutParams2;
        Bitmap starBitmap;
        float roundRadius;
        // The icon is a 60 dp square, centered horizontally, with a 50 dp top margin in landscape
        // and 32 dp in portrait.
        int size = DensityUtils.dip2px(this.context, 60.0F);
        layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.topMargin = DensityUtils.dip2px(this.context, this.isLandscape() ? 50.0F : 32.0F);
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0F);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconView = new EndingCardIconView(this.context, 14);
        this.iconView.setId(AdViewFactory.generateViewId());
        this.addView(this.iconView, layoutParams);
        leftMargin = DensityUtils.dip2px(this.context, 28.0F);
        dip2px = DensityUtils.dip2px(this.context, 43.0F);
        txtLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Chained assignment: the side margin becomes 43 dp in landscape or 28 dp in portrait, is
        // reused for the right margin, and dip2px keeps that chosen value afterwards.
        txtLayoutParams.leftMargin = dip2px = (this.isLandscape() ? dip2px : leftMargin);
        txtLayoutParams.rightMargin = dip2px;
        txtLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33F);
        txtLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtLayoutParams.addRule(RelativeLayout.BELOW, this.iconView.getId());
        this.titleView = new TextView(this.context);
        this.titleView.setId(AdViewFactory.generateViewId());
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setGravity(Gravity.CENTER);
        this.addView(this.titleView, txtLayoutParams);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        // Because dip2px already holds the chosen margin, this yields the same value as the
        // title's: landscape keeps 43 dp, and portrait picks leftMargin, which is also 28 dp.
        layoutParams3.leftMargin = dip2px = (this.isLandscape() ? dip2px : leftMargin);
        layoutParams3.rightMargin = dip2px;
        layoutParams3.bottomMargin = DensityUtils.dip2px(this.context, 10.0F);
        layoutParams3.addRule(RelativeLayout.BELOW, this.titleView.getId());
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.descView = new TextView(this.context);
        this.descView.setId(AdViewFactory.generateViewId());
        this.descView.setMaxLines(2);
        // Adds 10 px of extra space between the two lines the description may use.
        this.descView.setLineSpacing(10.0f, 1.0f);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setIncludeFontPadding(false);
        this.descView.setGravity(Gravity.CENTER);
        this.descView.setTextColor(Color.GRAY);
        this.descView.setGravity(Gravity.CENTER);
        this.addView(this.descView, layoutParams3);
        // A new params object is assigned to layoutParams3 for the info row, so the description
        // keeps its own params unchanged.
        layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.addRule(RelativeLayout.BELOW, this.descView.getId());
        this.infoLayout = new LinearLayout(this.context);
        this.infoLayout.setId(AdViewFactory.generateViewId());
        this.infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.infoLayout.setLayoutParams(layoutParams3);
        starBitmap = BitmapUtils.loadBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 225));
        this.starIconView = new ImageView(context);
        int size2 = DensityUtils.dp2px( context, 11.0F );
        LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams( size2, size2 );
        this.starIconView.setImageBitmap( starBitmap );
        this.infoLayout.addView( this.starIconView, layoutParamsImg );

        this.scoreView = new TextView(this.context);
        this.scoreView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 143)));
        this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        layoutParamsImg = new LinearLayout.LayoutParams(-2, -2);
        layoutParamsImg.setMargins(DensityUtils.dip2px(this.context, 1.0F), 0, 0, 0);
        this.infoLayout.addView(this.scoreView, layoutParamsImg);

        // leftMargin and dip2px are reused: 8 dp becomes the height of both dividers in the info
        // row and 6 dp their side margins.
        leftMargin = DensityUtils.dip2px(this.context, 8.0F);
        dip2px = DensityUtils.dip2px(this.context, 6.0F);
        this.scoreDivider = new View(this.context);
        this.scoreDivider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 156)));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), leftMargin);
        dividerParams.setMargins(dip2px, 0, dip2px, 0);
        this.infoLayout.addView(this.scoreDivider, dividerParams);

        this.downloadCountView = new TextView(this.context);
        this.downloadCountView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 127)));
        this.downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.downloadCountView.setLines(1);
        // The leading icon for the download count is applied only when the drawable loads. Its
        // bounds run the drawable's minimum width and intrinsic height through dip2px, so those
        // sizes are treated as dp values.
        final Drawable b = BitmapUtils.loadDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 201));
        if (b != null) {
            b.setBounds(0, 0, DensityUtils.dip2px(this.context, b.getMinimumWidth()), DensityUtils.dip2px(this.context, b.getIntrinsicHeight()));
            this.downloadCountView.setCompoundDrawables(b, null, null, null);
            this.downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0F));
        }

        this.infoLayout.addView(this.downloadCountView);
        // The size divider and the size text both start GONE; setAppSize makes them visible
        // together, so until a size is set the row ends with the download count.
        this.sizeDivider = new View(this.context);
        this.sizeDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 45)));
        this.sizeDivider.setVisibility(View.GONE);
        dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0F), leftMargin);
        dividerParams.setMargins(dip2px, 0, dip2px, 0);
        this.infoLayout.addView(this.sizeDivider, dividerParams);

        this.appSizeView = new TextView(this.context);
        this.appSizeView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 249)));
        this.appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        this.appSizeView.setLines(1);
        this.appSizeView.setVisibility(View.GONE);
        this.infoLayout.addView(this.appSizeView);

        this.addView(this.infoLayout, layoutParams3);

        // leftMargin now holds 22 dp: it is the button row's side margin in portrait, its bottom
        // margin in both orientations, and all margins of the five-element strip; 37 dp is the
        // landscape side margin.
        leftMargin = DensityUtils.dip2px(this.context, 22.0F);
        itemMargin = DensityUtils.dip2px(this.context, 37.0F);
        this.btnLayout = new LinearLayout(this.context);
        this.btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.btnLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Button row matches the parent's width, is 48 dp tall, and sits below the info row with a
        // 42 dp top margin that setDesc may lower to 23 dp.
        this.btnLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 48.0F));
        this.btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.btnLayoutParams.addRule(RelativeLayout.BELOW, this.infoLayout.getId());
        this.btnLayoutParams.leftMargin = dip2px = (this.isLandscape() ? itemMargin : leftMargin);
        this.btnLayoutParams.rightMargin = dip2px;
        this.btnLayoutParams.bottomMargin = leftMargin;
        this.btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0F);
        // The install button fills the button row in both directions.
        this.installViewParams = new LinearLayout.LayoutParams(-1, -1);
        (this.installView = new AreaClickView(this.context)).setGravity(Gravity.CENTER);
        this.installView.setId(AdViewFactory.generateViewId());
        this.installView.initStyle();
        this.btnLayout.addView(this.installView, this.installViewParams);
        this.addView(this.btnLayout, this.btnLayoutParams);

        // In portrait fiveElementView is never created and stays null, which is why every later
        // use checks isLandscape and the ad's five elements first. In landscape the strip starts
        // GONE until bindFiveElement shows it.
        if (this.isLandscape()) {
            layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.bottomMargin = leftMargin;
            layoutParams2.leftMargin = leftMargin;
            layoutParams2.rightMargin = leftMargin;
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.fiveElementView = new EndingCardFiveElementView(context);
            this.addView(this.fiveElementView, layoutParams2);
            this.fiveElementView.setVisibility(View.GONE);
        }

        GradientDrawable gradientDrawableBg = new GradientDrawable();
        gradientDrawableBg.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableBg.setColor(Color.WHITE);
        // A 30 dp corner radius is used in both orientations.
        roundRadius = DensityUtils.dp2px(context, 30.0f);
        if (this.isLandscape()) {
            // Landscape: only the left corners are rounded
            gradientDrawableBg.setCornerRadii(new float[]{roundRadius, roundRadius, 0.0f, 0.0f, 0.0f, 0.0f, roundRadius, roundRadius});
        } else {
            // Portrait rounds all four corners with the same radius.
            gradientDrawableBg.setCornerRadius(roundRadius);
        }
        this.setBackground(gradientDrawableBg);
    }

    /**
     * Compares against Configuration.ORIENTATION_LANDSCAPE (2). It reads the configuration on
     * every call, so the bind methods check the current orientation rather than the one seen in
     * initView.
     */
    private boolean isLandscape() {
        return this.context.getResources().getConfiguration().orientation == 2;
    }

    /**
     * Replaces the description with a TextFormatUtils.format result built from four decrypted
     * strings. This discards any text from setDesc and, unlike setDesc, does not adjust the button
     * row's margin.
     */
    public void refreshDesc() {
        this.descView.setText(TextFormatUtils.format(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 230)));
    }

    /**
     * Routes taps on the icon and anywhere on the card to the same listener. With a null listener
     * the icon keeps whatever listener it had, and the card still gets a click listener that does
     * nothing.
     */
    public void bindClick(AdData adInfo, final ADWidgetClickListener listener) {
        this.adInfo = adInfo;
        if (listener != null && this.iconView != null) {
            this.iconView.setOnADWidgetClickListener(listener);
        }

        this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    AdModel model;
                    // If building the model throws, an empty AdModel is sent instead, so the
                    // listener is called on every tap.
                    try {
                        // clickRawX/clickRawY and clickX/clickY are inherited from BaseAdView2;
                        // area and jump come from NativeManager for the tapped view.
                        model = AdModel.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickConfig) null).clickType).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
                    }
                    catch (Throwable t) {
                        model = new AdModel();
                    }

                    listener.onClick(view, model);
                }
            }
        });


        // Reads the adInfo stored at the top of this method, so the strip gets the listener only
        // when this ad has five elements and the card is in landscape.
        if (this.isLandscape() && AdSourceUtils.hasFiveElements(this.adInfo)) {
            this.fiveElementView.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * The orientation is passed twice: as an EndingCardStyle type and as an int, 2 for landscape
     * and 0 for portrait, together with the title and install views for ClickReporter to bind.
     */
    public void bindInstall(AdData adInfo, String track) {
        this.adInfo = adInfo;
        ClickReporter.bindInstallView(this.context, adInfo, this.titleView, track, this.installView, this, this.isLandscape() ? EndingCardStyle.Type.LANDSCAPE : EndingCardStyle.Type.PORTRAIT, this.isLandscape() ? 2 : 0);
    }

    public void loadIcon(byte[] iB, File file) {
        this.iconView.loadImage(iB, file);
    }

    /**
     * Only ever shows the strip: if a later ad lacks five elements, a strip shown for an earlier
     * ad stays visible with the earlier ad's data.
     */
    public void bindFiveElement(AdData adInfo, String track) {
        this.adInfo = adInfo;
        if (this.isLandscape() && AdSourceUtils.hasFiveElements(adInfo)) {
            this.fiveElementView.bindData(adInfo, track);
            this.fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    public AreaClickView getAdInstallView() {
        return this.installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return this.btnLayout;
    }

    /**
     * Returns null in portrait or when the current adInfo has no five elements, even in landscape
     * where the strip object exists.
     */
    public EndingCardFiveElementView getEndingCardFiveElementView() {
        if (this.isLandscape() && AdSourceUtils.hasFiveElements(this.adInfo)) {
            return this.fiveElementView;
        }
        return null;
    }

    /**
     * appSize is divided by 1024 with integer truncation, so 1,572,864 becomes 1536 and 1023
     * becomes 0, before the decrypted suffix is appended. Any exception is swallowed, so if it
     * happens during setText the size and its divider stay hidden.
     */
    public void setAppSize(long appSize) {
        try {
            this.appSizeView.setText(appSize / 1024L + HexDecryptUtils.decrypt(new byte[]{}, 125));
            this.appSizeView.setVisibility(View.VISIBLE);
            this.sizeDivider.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {}
    }

    public void setBtnClick(ADWidgetClickListener listener) {
        this.installView.setOnADWidgetClickListener(listener);
    }

    /**
     * Also replaces adInfo, which later five-element checks read.
     */
    public void setBtnText(AdData adData) {
        this.adInfo = adData;
        this.installView.setText(adData);
    }

    /**
     * The layout listener waits until the new text has been laid out, because getLineCount reports
     * real lines only after layout. It then removes itself, so later layouts do not reset the
     * margin.
     */
    public void setDesc(String text) {
        this.descView.setText(text);
        this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Move the button up when the description wraps to more than one line
                EndingCardView.this.btnLayoutParams.topMargin = DensityUtils.dip2px(EndingCardView.this.context, (EndingCardView.this.descView.getLineCount() > 1) ? 23.0f : 42.0f);
                // Setting the params again is what requests a new layout with the changed margin.
                EndingCardView.this.btnLayout.setLayoutParams(EndingCardView.this.btnLayoutParams);
                EndingCardView.this.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        this.iconView.setImageBitmap(bitmap);
    }

    /**
     * String.valueOf on a float keeps one decimal at least, so 4 shows as "4.0" and 4.5 as "4.5".
     */
    public void setScore(float score) {
        this.scoreView.setText(String.valueOf(score));
    }

    /**
     * Hides or shows the whole info row, including the download count and app size, not only the
     * score.
     */
    public void setScoreState(boolean show) {
        this.infoLayout.setVisibility( show ? View.VISIBLE : View.GONE );
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
    }
}
