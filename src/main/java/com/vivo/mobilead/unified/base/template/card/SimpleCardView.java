/*
 * Builds and binds a fixed-height ad card whose layout depends on the ad. The four layouts are a
 * download row, a standard icon row with score and subtitle, a text-only row, and an
 * image-background row with a blurred backdrop. bindAd is the entry point: it stores the ad,
 * rebuilds the shared child views in initViews, picks one bind*Layout method, then adds the close
 * button, the optional dislike and close-logo views, and registers exposure. Each bind*Layout
 * method relies on rightLayout and actionButton from initViews, and the normal and download rows
 * also use iconView; bindCloseView relies on closeIcon from initCloseButton, so that call order
 * must hold. Clicks on the card, icon, action button and close icon are forwarded to adCallback,
 * and the get*CompntInfo methods describe the card, button and close views as JSON.
 */
package com.vivo.mobilead.unified.base.template.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.PrivacyPermissionView;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.listener.AdVisibilityListener;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.AttrReportingClickView;
import com.vivo.mobilead.unified.base.clicks.JumpAdView;
import com.vivo.mobilead.unified.base.clicks.ScaledAttrClickView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements S8View through the get*CompntInfo methods and AdVisibilityListener through
 * bindExposure. Because initViews clears and recreates the children on every bindAd, the view
 * fields always point at the widgets of the most recent bind.
 */
public class SimpleCardView extends BaseCardView implements S8View, AdVisibilityListener {
    /**
     * Right-hand call-to-action button. Its clicks go to adClickListener unless bindAdActions
     * clears that listener and hands click reporting to dislikeView.
     */
    private ScaledAttrClickView actionButton;
    private TextView titleText;
    private TextView infoText;
    private TextView sourceText;
    private TextView shopText;
    private TextView sizeText;
    private TextView developerText;
    private PrivacyPermissionView downloadView;
    /**
     * Created by bindAdActions only when the control material has padding and margin. Any earlier
     * instance is removed from rightLayout whenever a new control material is present.
     */
    private AttrReportingClickView dislikeView;
    /**
     * Left-hand icon in the normal and download rows. Its generated id anchors the text column
     * through RIGHT_OF, so it must be created by initViews before any bind*Layout runs.
     */
    private JumpAdView iconView;/*icon*/
    private TextView scoreText;
    private ImageView tagIcon;
    private ImageView arrowIcon;
    /**
     * Root of the current layout, replaced on each bind. It gets the card's default size, except
     * in the image layout, where it is 52dp tall inside an outer frame.
     */
    private RelativeLayout contentLayout;
    /**
     * Holds actionButton and, when present, dislikeView. Its generated id anchors LEFT_OF rules,
     * so the text column stops before the button.
     */
    private RelativeLayout rightLayout;/*右侧布局*/
    /**
     * Rebuilt by initCloseButton on every bind and added straight to this card; bindCloseView may
     * add logoView into it.
     */
    private RelativeLayout closeLayout;/*关闭布局*/
    private ImageView closeIcon;
    /**
     * Ad passed to the last bindAd. Every click callback reads it through getCurrentAd at click
     * time, so a click reports whichever ad is bound at that moment.
     */
    private AdData adData;
    private AttrReportingClickView logoView;
    private String auxText = HexDecryptUtils.decrypt(new byte[]{}, 23);
    private String placeholderText = HexDecryptUtils.decrypt(new byte[]{}, 54);
    private String extraText = Base64DecryptUtils.decrypt(new byte[]{}, 240);

    public SimpleCardView(Context context) {
        this(context, null);
    }

    public SimpleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These static accessors let the anonymous listeners and the static BlurCallback read
     * inherited position fields and private members. Callers pass SimpleCardView.this or the card
     * held by the callback.
     */
    public static int getIndex(SimpleCardView view) {
        return view.index;
    }

    /**
     * Gives the static nested BlurCallback access to the private roundBitmap.
     */
    public static Bitmap roundBitmapFor(SimpleCardView view, Bitmap bitmap, float pixels) {
        return view.roundBitmap(bitmap, pixels);
    }

    public static int getOrder(SimpleCardView view) {
        return view.order;
    }

    public static int getSlot(SimpleCardView view) {
        return view.slot;
    }

    public static int getSourceIndex(SimpleCardView view) {
        return view.sourceIndex;
    }

    public static AdData getCurrentAd(SimpleCardView view) {
        return view.adData;
    }

    /**
     * When the native info is non-null and its video URL is non-empty, returns that URL followed
     * by a decoded suffix; a null info or an empty URL returns a decoded fallback string instead.
     * The normal, text and image layouts all fill their subtitle lines from it.
     */
    private String formatSubtitle(final AdNativeInfo nativeInfo) {
        if (nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getVideoUrl())) {
            return nativeInfo.getVideoUrl() + Base64DecryptUtils.decrypt(new byte[]{}, 212);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 246);
    }

    /**
     * Removes every child and recreates the shared widgets, so each bindAd starts from an empty
     * card. The bind*Layout methods only arrange these widgets and add a few of their own, so they
     * must run after this.
     */
    private void initViews(Context ctx) {
        removeAllViews();
        // A tap on the card body outside the child click areas builds an AdModel from the position
        // fields plus the jump and area data that NativeManager derives from the tapped view.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != adCallback) {
                    AdModel S8Adjump = new AdModel();
                    // If building the model throws at any step, the empty AdModel created above is
                    // still passed to onCardClick, so the click is reported without position or
                    // jump data.
                    try {
                        S8Adjump = AdModel.create(getIndex(SimpleCardView.this),
                                getOrder(SimpleCardView.this), getSlot(SimpleCardView.this),
                                getSourceIndex(SimpleCardView.this), false,
                                ((ClickConfig) null).clickScene).setJump(NativeManager
                                .getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));

                    } catch (Throwable e) {
                    }
                    adCallback.onCardClick(v, getCurrentAd(SimpleCardView.this), S8Adjump);
                }
            }
        });
        // The card background is a rounded rectangle of radius 16 in a decoded color. The image
        // layout paints its own frame on top, and BlurCallback can later replace this background
        // with the blurred image.
        Drawable bg = ShapeUtils.createRoundRect(getContext(), 16,
                HexDecryptUtils.decrypt(new byte[]{}, 149));
        this.setBackground(bg);

        // The second argument to JumpAdView is 15dp in pixels. The icon is 60dp square with a 15dp
        // left margin and 14dp top and bottom margins, so it occupies 14 + 60 + 14 = 88dp of the
        // card's 90dp height.
        iconView = new JumpAdView(ctx, DensityUtils.dip2px(ctx, 15));
        int iconSize = DensityUtils.dip2px(ctx, 60);
        int spaceWidth = DensityUtils.dip2px(ctx, 14);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams.leftMargin = DensityUtils.dip2px(ctx, 15);
        layoutParams.topMargin = spaceWidth;
        layoutParams.bottomMargin = spaceWidth;
        iconView.setLayoutParams(layoutParams);
        // A generated id is needed because the normal and download layouts place the text column
        // RIGHT_OF this id.
        iconView.setId(AdViewFactory.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps reach onCardClick with the AdModel supplied by JumpAdView, not the one built
        // by the card-level listener.
        iconView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View v, AdModel adModel) {
                if (null != adCallback) {
                    adCallback.onCardClick(v, getCurrentAd(SimpleCardView.this), adModel);
                }
            }
        });

        // Bold, single-line black title that ellipsizes at the end; bindImageLayout later recolors
        // it white and adds a shadow.
        titleText = new TextView(ctx);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(0xFF000000);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // Small 8x9dp tag icon with a 3dp gap before scoreText on the score line of the normal
        // layout.
        tagIcon = new ImageView(ctx);
        LinearLayout.LayoutParams tagLP =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(ctx, 8),
                        DensityUtils.dip2px(ctx, 9));
        tagLP.rightMargin = DensityUtils.dip2px(ctx, 3);
        tagIcon.setImageDrawable(
                BitmapUtils.loadDrawable(ctx, HexDecryptUtils.decrypt(new byte[]{}, 53)));
        tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        tagIcon.setLayoutParams(tagLP);

        // Holds the strategy ratio in the normal layout; font padding is removed so it lines up
        // with the tag icon and the divider.
        scoreText = new TextView(ctx);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        scoreText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 126)));
        scoreText.setSingleLine();
        scoreText.setIncludeFontPadding(false);


        // Subtitle on the score line, filled from formatSubtitle and drawn at 70% opacity.
        infoText = new TextView(ctx);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        infoText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 165)));
        infoText.setSingleLine();
        infoText.setAlpha(0.7F);
        infoText.setIncludeFontPadding(false);

        // Arrow that closes the score line, sized 7.42 by 7.4dp with a 4.3dp left gap.
        arrowIcon = new ImageView(ctx);
        arrowIcon.setImageDrawable(
                BitmapUtils.loadDrawable(ctx, HexDecryptUtils.decrypt(new byte[]{}, 40)));
        LinearLayout.LayoutParams arrowLP =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(ctx, 7.42F),
                        DensityUtils.dip2px(ctx, 7.4F));
        arrowLP.leftMargin = DensityUtils.dip2px(ctx, 4.3F);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowLP);

        // Second text line in the normal, text and image layouts. It is drawn at half opacity
        // here, and bindImageLayout resets it to full opacity.
        sourceText = new TextView(ctx);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sourceText.setTextColor(Color.BLACK);
        sourceText.setAlpha(0.5F);
        sourceText.setSingleLine();
        sourceText.setEllipsize(TextUtils.TruncateAt.END);

        // shopText, sizeText and developerText are arranged only by bindVideoLayout; the other
        // layouts never add them.
        shopText = new TextView(ctx);
        shopText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        shopText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 7)));
        shopText.setSingleLine();
        shopText.setAlpha(0.5F);

        sizeText = new TextView(ctx);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 220)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5F);

        developerText = new TextView(ctx);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        developerText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
        developerText.setSingleLine();
        developerText.setEllipsize(TextUtils.TruncateAt.END);

        // Full-height column pinned to the right with a 15dp margin, holding the vertically
        // centered button. The image and text layouts re-add it with WRAP_CONTENT height params,
        // which replace these.
        rightLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rightLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        actionButton = new ScaledAttrClickView(ctx);
        RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLP.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(buttonLP);

        // Generated id used by the LEFT_OF rules of every layout's text column.
        rightLayout.setId(AdViewFactory.generateViewId());
        rightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLP.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLP.rightMargin = DensityUtils.dip2px(ctx, 15);
        rightLayout.setLayoutParams(rightLP);
        rightLayout.addView(actionButton);
        // Default routing sends button clicks to onButtonClick. bindAdActions may clear this
        // listener when a dislike view takes over.
        actionButton.setOnADWidgetClickListener(adClickListener);

    }

    /**
     * Starts a load through ImageLoader2 and applies each result through post, which runs it on
     * the UI thread. A decoded Bitmap is set directly; a file result is handled as GIF data, with
     * a rounded overlay color set before the bytes. The null check covers the image view reference
     * captured when the call was made.
     */
    private void loadImageInto(final RoundGifView imageView, final String url) {
        ImageLoader2.getInstance().loadWithCallback(url, new ImageLoadCallback2() {
            @Override
            public void onSuccess(String loadedUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileSuccess(String loadedUrl, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(
                                    Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
                            imageView.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the standard row: icon on the left, a text column between icon and rightLayout, and
     * the button on the right. The text column holds the title, a score line (tag, score, divider,
     * info text, arrow) and a source line.
     */
    private void bindNormalLayout(final AdData ad) {
        Context ctx = getContext();

        contentLayout = new RelativeLayout(ctx);
        // The content is added at the card's default size, for example 990 by 270 pixels on a
        // 1080-pixel-wide screen at density 3.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(ctx);
        LinearLayout infoLayout = null;
        RelativeLayout.LayoutParams textLayoutParams = null;
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(ctx, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(ctx, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // Both anchors depend on ids set in initViews; without them the column would overlap the
        // icon and the button.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        infoLayout = new LinearLayout(ctx);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);


        infoLayout.addView(tagIcon);
        infoLayout.addView(scoreText);

        // A 1 by 8dp divider with 7dp side margins separates the score from the info text.
        View divide = new View(ctx);
        LinearLayout.LayoutParams divideParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(ctx, 1),
                        DensityUtils.dip2px(ctx, 8));
        divideParams.leftMargin = DensityUtils.dip2px(ctx, 7);
        divideParams.rightMargin = DensityUtils.dip2px(ctx, 7);
        divideParams.topMargin = DensityUtils.dip2px(ctx, 0.33F);
        divide.setLayoutParams(divideParams);
        divide.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
        divide.setAlpha(0.7F);
        infoLayout.addView(divide);
        infoLayout.addView(infoText);
        infoLayout.addView(arrowIcon);

        textLayout.addView(titleText);

        int space4dp = DensityUtils.dip2px(ctx, 4);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = space4dp;
        textLayout.addView(infoLayout, infoParams);

        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sourceParams.topMargin = space4dp;
        textLayout.addView(sourceText, sourceParams);


        // Makes the text column a click area that reports to adClickListener. The result is stored
        // back into clickArea, and the next bind passes it in again.
        clickArea =
                AdClickHandler.attachClickArea(getContext(), textLayout, ad, clickArea,
                        adClickListener);

        // The views are added in this order: icon, text column, then the right column.
        contentLayout.addView(iconView);
        contentLayout.addView(textLayout, textLayoutParams);
        contentLayout.addView(rightLayout);

        // The icon is loaded asynchronously and may appear after the card is already shown.
        loadImageInto(iconView, AdInfoUtils.getIconUrl(ad));

        // The title is bound only when the policy exists; otherwise titleText keeps no text.
        AdAppInfo2 appInfo = ad.getPolicy();
        if (appInfo != null) {
            ClickReporter.bindTitle(getContext(), ad, titleText, appInfo.getAppVersion());
        }

        AdNativeInfo strategy = ad.getStrategy();
        // The score line needs a strategy and is hidden for subtype 9 ads. The source line below
        // is filled in either case, because formatSubtitle accepts null.
        if (strategy != null && !ad.isSubType9()) {
            scoreText.setText(String.valueOf(strategy.getRatio()));
            infoText.setText(formatSubtitle(strategy));
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        sourceText.setText(formatSubtitle(ad.getStrategy()));
        // Every layout styles the button, refreshes it and then sets its ad text, in this order.
        actionButton.applyNormalStyle();
        actionButton.refreshView();
        actionButton.setText(ad);

    }

    /**
     * Used for download ads. It keeps the icon, text column and button frame of the normal layout,
     * but the second line shows shop and size texts, and a third line holds developerText next to
     * a PrivacyPermissionView.
     */
    private void bindVideoLayout(final AdData ad) {
        Context ctx = getContext();
        contentLayout = new RelativeLayout(ctx);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(ctx);
        LinearLayout infoLayout = null;
        RelativeLayout.LayoutParams textLayoutParams = null;
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(ctx, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(ctx, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        infoLayout = new LinearLayout(ctx);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Shop text, a 1 by 10dp divider, then size text make up the second line.
        infoLayout.addView(shopText);

        View divide = new View(ctx);
        LinearLayout.LayoutParams divideParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(ctx, 1),
                        DensityUtils.dip2px(ctx, 10));
        divideParams.leftMargin = DensityUtils.dip2px(ctx, 7);
        divideParams.rightMargin = DensityUtils.dip2px(ctx, 7);
        divide.setLayoutParams(divideParams);
        divide.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
        infoLayout.addView(divide);
        infoLayout.addView(sizeText);

        LinearLayout downloadLayout = new LinearLayout(ctx);
        downloadLayout.setOrientation(LinearLayout.HORIZONTAL);
        downloadLayout.setGravity(Gravity.CENTER_VERTICAL);
        // developerText gets weight 1, so it absorbs the leftover width and ellipsizes; the second
        // divider and downloadView keep weight 0.
        LinearLayout.LayoutParams developerLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        developerLP.weight = 1.0F;
        downloadLayout.addView(developerText, developerLP);

        View divide2 = new View(ctx);
        final int dividerSpacing = DensityUtils.dip2px(ctx, 4);
        final LinearLayout.LayoutParams lp2 =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(ctx, 1),
                        DensityUtils.dip2px(ctx, 8));
        lp2.leftMargin = dividerSpacing;
        lp2.rightMargin = dividerSpacing;
        lp2.weight = 0F;
        divide2.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
        downloadLayout.addView(divide2, lp2);
        final LinearLayout.LayoutParams downloadParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadParams.weight = 0F;

        // The permission view uses a decoded link color at size 9 and gets a generated id.
        downloadView = new PrivacyPermissionView(getContext());
        downloadView.setLinkStyle(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 42)), 9);
        downloadView.setId(AdViewFactory.generateViewId());
        downloadLayout.addView(downloadView, downloadParams);

        textLayout.addView(titleText);

        int space4dp = DensityUtils.dip2px(ctx, 4);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = space4dp;
        textLayout.addView(infoLayout, infoParams);

        LinearLayout.LayoutParams downloadInfoLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        downloadInfoLP.topMargin = space4dp;
        textLayout.addView(downloadLayout, downloadInfoLP);

        // As in the normal layout, the whole text column, including the permission line, becomes a
        // click area.
        clickArea =
                AdClickHandler.attachClickArea(getContext(), textLayout, ad, clickArea,
                        adClickListener);

        contentLayout.addView(iconView);
        contentLayout.addView(textLayout, textLayoutParams);
        contentLayout.addView(rightLayout);
        //加载小图标
        loadImageInto(iconView, AdInfoUtils.getIconUrl(ad));

        final AdNativeInfo strategy = ad.getStrategy();

        // When the strategy is missing or the ad is subtype 9, the shop and size line is hidden.
        // Unlike the normal layout, the title is left unbound in this case too, because bindTitle
        // is called only in the else branch.
        if (strategy == null || ad.isSubType9()) {
            infoLayout.setVisibility(View.GONE);
        } else {
            // Shop text is set only when the strategy has a non-empty app source; otherwise
            // shopText stays empty.
            if (!TextUtils.isEmpty(strategy.getAppSource())) {
                String source = strategy.getAppSource();
                String from = HexDecryptUtils.decrypt(new byte[]{}, 44).concat(source);

                // The prefixed text is capped at 8 characters. With a prefix of length p, only the
                // first 8 - p characters of the source survive, and a prefix of 8 or more hides
                // the source entirely.
                if (from.length() > 8) {
                    from = from.substring(0, 8);
                }
                shopText.setText(from);
            }

            // The expire time is divided by 1024 with truncation and clamped to at least 1. For
            // example, 3072 gives 3, while 500 gives 0 and is raised to 1.
            int total = (int) (strategy.getExpireTime() / 1024L);
            if (total <= 0) {
                total = 1;
            }
            // The number is followed by a decoded suffix.
            sizeText.setText(total + HexDecryptUtils.decrypt(new byte[]{}, 65));
            developerText.setText(strategy.getInstallUrl());
            // The app version is passed as null when the policy is missing, so the title is still
            // bound.
            ClickReporter.bindTitle(getContext(), ad, titleText, ad.getPolicy() == null ? null : ad.getPolicy().getAppVersion());
        }

        // downloadView receives the ad together with the inherited extraParams.
        downloadView.setAdInfo(ad, extraParams);
        actionButton.applyNormalStyle();
        actionButton.refreshView();
        actionButton.setText(ad);

    }

    /**
     * Builds the image-background row. An outer rounded frame of default size holds a 52dp-tall
     * contentLayout centered vertically, with a white, shadowed title and source on the left and
     * the button on the right. The first entry of the policy's permission list is the key into
     * ResourceCache. A cached bitmap becomes the content background, and a blurred, rounded copy
     * later replaces the card background.
     */
    private void bindImageLayout(final AdData ad) {
        Context ctx = getContext();
        FrameLayout.LayoutParams outer =
                new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        FrameLayout outerLayout = new FrameLayout(ctx);
        Drawable bg = ShapeUtils.createRoundRect(ctx, 16, HexDecryptUtils.decrypt(new byte[]{}, 77));
        outerLayout.setBackground(bg);
        addView(outerLayout, outer);

        contentLayout = new RelativeLayout(ctx);

        LinearLayout textLayout = new LinearLayout(ctx);
        RelativeLayout.LayoutParams textLayoutParams = null;
        textLayout.setOrientation(LinearLayout.VERTICAL);

        // The title is recolored because initViews built it in black for light backgrounds; the
        // shadow keeps it readable over the image.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(4F, 0, 4F, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 220)));


        sourceText.setTextColor(Color.WHITE);
        sourceText.setTypeface(Typeface.DEFAULT_BOLD);
        sourceText.setShadowLayer(4F, 0, 4F, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 64)));
        // Resets the 0.5 alpha set in initViews so the source line is fully opaque over the image.
        sourceText.setAlpha(1F);

        textLayout.addView(titleText);
        textLayout.addView(sourceText);
        textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text sits 24dp from the left with 27dp top and bottom margins and ends before
        // rightLayout.
        textLayoutParams.leftMargin = DensityUtils.dip2px(ctx, 24);
        float verticalMargin = 27;
        textLayoutParams.topMargin = textLayoutParams.bottomMargin =
                DensityUtils.dip2px(ctx, verticalMargin);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());
        contentLayout.addView(textLayout, textLayoutParams);


        // These params replace the full-height params from initViews when rightLayout is added
        // here.
        RelativeLayout.LayoutParams rightLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLP.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLP.rightMargin = DensityUtils.dip2px(ctx, 15);
        contentLayout.addView(rightLayout, rightLP);

        actionButton.applyNormalStyle();
        actionButton.refreshView();
        actionButton.setText(ad);
        AdAppInfo2 appInfo = ad.getPolicy();
        if (appInfo != null) {
            ClickReporter.bindTitle(getContext(), ad, titleText, appInfo.getAppVersion());
            List<String> permissionNames = appInfo.getPermissions();
            // bindAd routes here only with a non-empty permission list; this check repeats that
            // guard.
            if (permissionNames != null && !permissionNames.isEmpty()) {
                String permissionName = permissionNames.get(0);
                ResourceCache r = ResourceCache.getInstance();
                // Only the cache is consulted. A miss starts no download and leaves just the outer
                // rounded background.
                Bitmap bitmap = r.getBitmap(permissionName);
                if (bitmap != null) {
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    // The bitmap is scaled to the card's default size, and the scaled copy goes to
                    // BlurUtils with a BlurCallback. The callback sets the final card background
                    // on the UI thread, or uses this unblurred copy when blurring fails.
                    final Bitmap blurBitmap = BlurUtils.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    BlurUtils.blur(blurBitmap, 1.0F, 50, new BlurCallback(this, ctx, blurBitmap));
                }
            }
        }

        sourceText.setText(formatSubtitle(ad.getStrategy()));

        // contentLayout is default width by 52dp, centered vertically in the outer frame.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(ctx, 52));
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        outerLayout.addView(contentLayout, contentLayoutParams);
        // Unlike the other layouts, the click area wraps the whole outer frame instead of the text
        // column.
        clickArea = AdClickHandler.attachClickArea(getContext(), outerLayout, ad, clickArea, adClickListener);
    }

    /**
     * Text-only row: title and source on the left, the button on the right, with no icon or score
     * line.
     */
    private void bindTextLayout(final AdData ad) {
        Context ctx = getContext();

        contentLayout = new RelativeLayout(ctx);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(ctx);
        RelativeLayout.LayoutParams textLayoutParams = null;
        textLayout.setOrientation(LinearLayout.VERTICAL);

        textLayout.addView(titleText);
        textLayout.addView(sourceText);

        clickArea =
                AdClickHandler.attachClickArea(getContext(), textLayout, ad, clickArea,
                        adClickListener);
        // Same placement as the image layout: 24dp left margin, 27dp vertical margins, ending
        // before rightLayout.
        textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(ctx, 24);
        float verticalMargin = 27;
        textLayoutParams.topMargin = textLayoutParams.bottomMargin =
                DensityUtils.dip2px(ctx, verticalMargin);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());
        contentLayout.addView(textLayout, textLayoutParams);


        RelativeLayout.LayoutParams rightLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLP.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLP.rightMargin = DensityUtils.dip2px(ctx, 15);
        contentLayout.addView(rightLayout, rightLP);

        // The title is bound only when the policy exists.
        AdAppInfo2 appInfo = ad.getPolicy();
        if (appInfo != null) {
            ClickReporter.bindTitle(getContext(), ad, titleText, appInfo.getAppVersion());

        }

        sourceText.setText(formatSubtitle(ad.getStrategy()));
        actionButton.applyNormalStyle();
        actionButton.refreshView();
        actionButton.setText(ad);

    }

    /**
     * Entry point. It stores the ad, rebuilds the widgets and picks a layout. Subtypes 2, 5, 6,
     * 12, 8 and 9 use the download layout for download ads and the normal layout otherwise. All
     * other ads use the text layout when the policy or its permission list is missing or empty,
     * and the image layout otherwise.
     */
    @Override
    public void bindAd(AdData ad, int year) {
        this.adData = ad;
        initViews(getContext());

        if (ad.isSubType2Or5Or6Or12() || ad.isSubType8() || ad.isSubType9()) {
            //图文信息流下载类
            if (AdSourceUtils.isDownloadAd(ad)) {
                bindVideoLayout(ad);
            } else {
                bindNormalLayout(ad);
            }
        } else {
            AdAppInfo2 appInfo = ad.getPolicy();
            boolean isTxtAd = appInfo == null
                    || appInfo.getPermissions() == null
                    || appInfo.getPermissions().size() <= 0;
            if (isTxtAd) {
                bindTextLayout(ad);//纯文本信息流
            } else {
                bindImageLayout(ad);//图片背景信息流
            }
        }

        // initCloseButton must run before bindCloseView, which resizes closeIcon. bindAdActions
        // needs rightLayout and actionButton from initViews.
        initCloseButton();
        bindAdActions(ad);
        bindCloseView(ad);
        // reset
        cachedData = null;
        // Registers this card, which is also an AdVisibilityListener, for exposure tracking of the
        // bound ad.
        bindExposure(this, ad);
    }

    /**
     * With a control material present, removes any previous dislike view and passes the ad to the
     * button with mode 1. Nothing changes when the material is null.
     */
    private void bindAdActions(AdData data) {
        AdMaterialInfo controlAd = data.getControlAd();
        if (controlAd != null) {
            if (dislikeView != null) {
                rightLayout.removeView(dislikeView);
            }
            actionButton.setAdData(data, 1);
            // Only when the material has padding and margin does a dislike view take over: the
            // button's listener is cleared, and the new view reports to adClickListener with the
            // material's data.
            if (controlAd.hasPaddingAndMargin()) {
                dislikeView = new AttrReportingClickView(getContext());
                actionButton.setOnADWidgetClickListener(null);
                dislikeView.setOnADWidgetClickListener(adClickListener);
                dislikeView.setDataToView(controlAd);
                rightLayout.addView(dislikeView);
            }
        }
    }

    /**
     * Creates a fresh close layout on each bind and adds it directly to the card. It holds a 16dp
     * icon with an 8dp left and 2.33dp top margin, and clicks go to onCloseClick.
     */
    private void initCloseButton() {
        closeLayout = new RelativeLayout(getContext());
        final int size = DensityUtils.dip2px(getContext(), 16);
        closeIcon = new ImageView(getContext());
        closeIcon.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        closeIcon.setImageDrawable(
                BitmapUtils.loadDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 131)));
        closeIcon.setOnClickListener(closeClickListener);
        FrameLayout.LayoutParams closeLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        closeLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        closeLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.33F);
        closeLayout.addView(closeIcon);
        addView(closeLayout, closeLayoutParams);
    }

    /**
     * When a final material exists, the close icon switches to FIT_XY. The material then sets its
     * size, using 16 as the default argument, and can hand close clicks to a logo view.
     */
    private void bindCloseView(AdData data) {
        AdMaterialInfo adMaterialInfo = data.getFinalAd();
        if (adMaterialInfo != null) {
            logoView = new AttrReportingClickView(getContext());
            ViewGroup.LayoutParams layout = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The resize and centering apply only when the icon's current params are
            // RelativeLayout params.
            if (layout instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.width = adMaterialInfo.resolveWidth(getContext(), 16);
                layoutParams.height = adMaterialInfo.resolveHeight(getContext(), 16);
                closeIcon.setLayoutParams(layoutParams);
            }
            // With padding and margin, the icon's own click listener is removed and logoView,
            // added into closeLayout, reports close clicks instead.
            if (adMaterialInfo.hasPaddingAndMargin()) {
                closeIcon.setOnClickListener(null);
                logoView.setDataToView(adMaterialInfo);
                logoView.setOnClickListener(closeClickListener);
                closeLayout.addView(logoView);
            }
        }
    }

    /**
     * Takes the smaller screen side, caps it at 360dp and subtracts 15dp on each side. For
     * example, a 1080 by 2340 screen at density 3 gives min(1080, 1080) - 90 = 990 pixels.
     */
    @Override
    public int getDefaultWidth() {
        int ss = Math.min(SystemInfo.getScreenWidth(), SystemInfo.getScreenHeight());
        int min = Math.min(DensityUtils.dip2px(getContext(), 360), ss);
        return min - DensityUtils.dip2px(getContext(), 15) * 2;
    }

    /**
     * A fixed 90dp height, for example 270 pixels at density 3.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90);
    }

    /**
     * Draws an anti-aliased rounded rectangle into a transparent ARGB_4444 bitmap of the same
     * size, then draws the source with SRC_IN. Only source pixels inside the rounded shape remain.
     */
    private Bitmap roundBitmap(Bitmap bitmap, float pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // Clears the new bitmap to fully transparent so the corners outside the round rectangle
        // stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps the source only where the rectangle was drawn, which produces the rounded
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return output;
    }

    /**
     * Describes this whole card through ViewPropertyUtil; the next two methods describe the action
     * button, wrapped in an array, and the close icon.
     */
    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfo(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        return
                new JSONArray().put(ViewPropertyUtil
                        .buildViewInfo(actionButton));
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.buildViewInfo(closeIcon);
    }

    /**
     * Shared by the action button, the dislike view and every text click area; it reports
     * onButtonClick with the ad bound at click time.
     */
    private final ADWidgetClickListener adClickListener = new ADWidgetClickListener() {
        @Override
        public void onClick(View v, AdModel adModel) {
            if (null != adCallback) {
                adCallback.onButtonClick(v, getCurrentAd(SimpleCardView.this), adModel);
            }
        }
    };

    /**
     * Used by the close icon or, after bindCloseView, by logoView; it does nothing when no
     * callback is set.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != adCallback) {
                adCallback.onCloseClick();
            }
        }
    };

    /**
     * Receives the blurred background and shows it with rounded corners on the card.
     */
    private static class BlurCallback implements BlurUtils.BlurCallback {
        /**
         * Holds the card, its context and the scaled, unblurred bitmap, which is the fallback when
         * no blurred result arrives.
         */
        private final SimpleCardView cardView;
        private final Context context;
        private final Bitmap source;

        BlurCallback(SimpleCardView cardView, Context context, Bitmap source) {
            this.cardView = cardView;
            this.context = context;
            this.source = source;
        }

        @Override
        public void onBlurred(final Bitmap result) {
            // A null result falls back to the unblurred source; if both are null the card keeps
            // its current background.
            final Bitmap target = result != null ? result : source;
            if (target == null) {
                return;
            }
            // The background change is posted so it runs on the UI thread.
            cardView.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Rounds the corners with a 16dp radius, for example 48 pixels at density 3,
                    // matching the card's rounded background.
                    Bitmap rounded = roundBitmapFor(cardView, target, DensityUtils.dip2px(context, 16));
                    cardView.setBackground(new BitmapDrawable(context.getResources(), rounded));
                }
            });
        }

        @Override
        public void onBlurFailed() {
            // A failed blur shows the rounded, unblurred scaled bitmap.
            onBlurred(null);
        }
    }

}
