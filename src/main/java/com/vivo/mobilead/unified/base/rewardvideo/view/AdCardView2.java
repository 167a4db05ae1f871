/*
 * Builds a vertical card: a bold title with an icon on each side, then a fixed-size clickable
 * container wrapped in a shadow, with a close button pinned inside the container's top-right
 * corner. The constructor runs the three add steps in a fixed order, because the close button is
 * added into cardContainer, which exists only after addCardContainer has run. compactLayout is
 * fixed at construction and selects both the shorter container and the shorter background image
 * inset. Callers fill adItem and adId, set the title through setTitleText, wire the close button
 * through setOnCloseClick and control its visibility through applyCloseVisibility.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import ad.util.ContextUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.ListenerClickView2;
import com.vivo.mobilead.unified.base.widget.ShadowLayout;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.span.ShadowSpan;

import org.json.JSONObject;

public class AdCardView2 extends LinearLayout {

    /**
     * Chosen once in the constructor; it selects 276.33dp instead of 340dp for the container
     * height and 124.33dp instead of 188dp for the background image inset.
     */
    public final boolean compactLayout;

    /**
     * Assigned by setOnAdWidgetClickListener.
     */
    public ADWidgetClickListener widgetClickListener;
    /**
     * adItem and adId are read by reportAdEvent, which opens nothing while adItem is null, so
     * assign them before that call.
     */
    public AdData adItem;
    public String adId;

    /**
     * Clickable card body held inside the shadow layout; it is also the parent of the close
     * button.
     */
    public ListenerClickView2 cardContainer;
    private TextView titleView;
    private ImageView closeButton;

    public AdCardView2(Context context, boolean compact) {
        super(context);
        this.compactLayout = compact;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Order matters: addCloseButton adds into cardContainer, which addCardContainer creates,
        // so swapping the last two calls would throw a NullPointerException; the title goes first
        // so it sits above the card in this vertical layout.
        addTitleView();
        addCardContainer();
        addCloseButton();
    }

    private void addCloseButton() {
        closeButton = new ImageView(getContext());

        Bitmap closeBitmap = com.vivo.mobilead.util.BitmapUtils.loadBitmap(getContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 247));
        closeButton.setImageBitmap(closeBitmap);

        // Fixed 18dp square, anchored to the container's top-right corner with 16.33dp margins
        // from the top and right edges.
        int buttonSize = DensityUtils.dip2px(getContext(), 18f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);

        // Added to the container rather than to this view, so it sits inside the card instead of
        // below it in the vertical stack.
        cardContainer.addView(closeButton, layoutParams);
    }

    private void addCardContainer() {
        // Built before the container so it can be set as the container's background; its bottom
        // inset depends on compactLayout.
        LayerDrawable backgroundDrawable = createBackgroundDrawable();

        int cardRadius = getContainerRadius();
        int shadowRadius = DensityUtils.dip2px(getContext(), 10);

        // The shadow spreads 10dp with no offset, so it falls evenly on all sides, and its corner
        // radius matches the container's 15dp so it follows the rounded card.
        ShadowLayout shadowLayout = new ShadowLayout(getContext());
        shadowLayout.setCornerRadius(cardRadius);
        shadowLayout.setShadowRadius(shadowRadius);
        shadowLayout.setShadowColor(com.vivo.mobilead.util.ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
        shadowLayout.setShadowOffset(0.0f, 0.0f);

        cardContainer = new ListenerClickView2(getContext());
        cardContainer.setRadius(cardRadius);
        cardContainer.setBackground(backgroundDrawable);

        int cardWidth = getContainerWidth();
        int cardHeight = getContainerHeight();
        // Width and height are passed here, so the container is always exactly 330dp wide and
        // 340dp or 276.33dp tall, whatever it holds.
        shadowLayout.addView(cardContainer, cardWidth, cardHeight);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 11dp gap is reduced by the 10dp shadow radius; at a density of 3 this gives 33 - 30
        // = 3px.
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 11) - shadowRadius;

        addView(shadowLayout, layoutParams);
    }

    private void addTitleView() {
        titleView = new TextView(getContext());
        // Bold 20dp monospace text; turning off font padding removes the font's extra space above
        // and below the glyphs.
        titleView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setIncludeFontPadding(false);

        Bitmap iconBitmap = com.vivo.mobilead.util.BitmapUtils.loadBitmap(getContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 205));

        BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), iconBitmap);
        int iconSize = DensityUtils.dip2px(getContext(), 13.33f);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the drawable's current bounds, so this 13.33dp square is the drawn
        // size.
        iconDrawable.setBounds(0, 0, iconSize, iconSize);

        titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        titleView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3));
        // The same drawable instance is placed on both the left and the right of the text, 3dp
        // away, so both icons share bounds and alpha.
        titleView.setCompoundDrawables(iconDrawable, null, iconDrawable, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(layoutParams);

        addView(titleView);
    }

    /**
     * Leaves the close button unchanged when adData, its ad control or its native style is null,
     * or when the style is not a supported type; otherwise the style's enabled flag alone decides,
     * and GONE removes the button from layout entirely.
     */
    public void applyCloseVisibility(AdData adData, String position) {
        if (adData == null || adData.getAdControl() == null) {
            return;
        }

        AdBaseConfig nativeStyle = adData.getNativeStyle();
        if (nativeStyle == null || !nativeStyle.isSupportedType()) {
            return;
        }

        closeButton.setVisibility(nativeStyle.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks one of three fixed texts, with isThankForView taking priority over isDarkMode, so
     * passing true for both gives the first text. One ShadowSpan covers the whole string, drawing
     * it in darkModeColor with a shadow of blur 5 shifted 1.33dp down. Colors and text are decoded
     * again on every call.
     */
    public void setTitleText(boolean isThankForView, boolean isDarkMode) {
        if (titleView == null) {
            return;
        }

        int darkModeColor = com.vivo.mobilead.util.ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 52));
        int shadowColor = com.vivo.mobilead.util.ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 218));
        int shadowSize = DensityUtils.dip2px(getContext(), 1.33f);

        SpannableString spannableString;
        if (isThankForView) {
            spannableString = new SpannableString(HexDecryptUtils.decrypt(new byte[]{}, 91));
        } else if (isDarkMode) {
            spannableString = new SpannableString(HexDecryptUtils.decrypt(new byte[]{}, 57));
        } else {
            spannableString = new SpannableString(Base64DecryptUtils.decrypt(new byte[]{}, 138));
        }

        spannableString.setSpan(new ShadowSpan().setShadowEnabled(true).setColor(darkModeColor).setShadowLayer(5, 0, shadowSize, shadowColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleView.setText(spannableString);
    }

    /**
     * Stacks a top-to-bottom gradient under a bitmap drawn at alpha 178 of 255, about 70% opaque;
     * LayerDrawable paints layer 0 first, so the image lies on top. Layer 1, the bitmap, is inset
     * from the bottom so it covers only the top of the card: 340 - 188 = 152dp in the normal
     * layout and 276.33 - 124.33 = 152dp in the compact one.
     */
    public LayerDrawable createBackgroundDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{});

        Bitmap backgroundBitmap = com.vivo.mobilead.util.BitmapUtils.loadBitmap(getContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 240));

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
        bitmapDrawable.setAlpha(178);
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());

        Drawable[] layers = new Drawable[]{gradientDrawable, bitmapDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        int bottomInset = DensityUtils.dip2px(getContext(), compactLayout ? 124.33f : 188);
        layerDrawable.setLayerInset(1, 0, 0, 0, bottomInset);

        return layerDrawable;
    }

    /**
     * Thin bar of 0.67dp by 10dp whose bounds equal its intrinsic size, so it draws at that size
     * wherever a caller does not set bounds itself, such as TextView.setCompoundDrawables.
     */
    public Drawable createDividerDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        int width = DensityUtils.dip2px(getContext(), 0.67f);
        int height = DensityUtils.dip2px(getContext(), 10);
        gradientDrawable.setSize(width, height);

        gradientDrawable.setColor(352321536);

        gradientDrawable.setBounds(0, 0, gradientDrawable.getIntrinsicWidth(), gradientDrawable.getIntrinsicHeight());

        return gradientDrawable;
    }

    /**
     * Container size in pixels is always 330dp wide; the height below depends on compactLayout,
     * and getContainerRadius gives the 15dp used by both the card and its shadow.
     */
    public int getContainerWidth() {
        return DensityUtils.dip2px(getContext(), 330);
    }

    public int getContainerHeight() {
        return DensityUtils.dip2px(getContext(), compactLayout ? 276.33f : 340);
    }

    public int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 15);
    }

    /**
     * No-op in this class, as are onAdShow and release.
     */
    public void onAdStateChanged(int event, boolean success) {
    }

    public void onAdShow() {
    }

    /** The small mark at the end of a link text. */
    public Drawable getRightDrawable() {
        // Black with partial alpha, 4dp wide and 8dp tall, with bounds preset to that size.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x59000000);
        drawable.setSize(DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 8));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Returns null in this class, so callers must accept a null result.
     */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    /**
     * Only opens the app detail dialog: when adItem is set and AdSourceUtils reports app detail,
     * it finds the hosting Activity from this view's context and shows the dialog at the tab
     * numbered adState; otherwise nothing happens.
     */
    public void reportAdEvent(int adState) {
        if (adItem != null && AdSourceUtils.hasAppDetail(adItem)) {
            Activity activity = ContextUtils.findActivity(getContext());

            AdDetailDialog dialog = new AdDetailDialog(activity, adItem, adId);
            dialog.showAtTab(adState);
        }
    }

    public void release() {

    }

    public void setOnAdWidgetClickListener(ADWidgetClickListener listener) {
        widgetClickListener = listener;
    }

    /**
     * Guarded against a missing close button; the constructor creates it, so any constructed
     * instance accepts the listener.
     */
    public void setOnCloseClick(OnClickListener clickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
    }
}
