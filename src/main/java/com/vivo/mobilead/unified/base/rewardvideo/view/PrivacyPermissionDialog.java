/*
 * Builds an ad card in a compact or a full layout. The card shows an app icon, a title, a star
 * rating, an ad tag, a row of developer, size and version texts with three link texts, and an
 * action button. The constructor creates every child view once through initViews and places each
 * one inside the inherited cardContainer, using RelativeLayout rules that point at earlier views
 * by generated id. applyCloseVisibility later fills those views from an AdData and its strategy,
 * loads the icon asynchronously and hides sections whose data is absent. The link texts report
 * clicks with the adItem and adId it stored most recently.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeConfig;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.element.ActionButtonView;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * The card's outer size comes from the getContainerWidth, getContainerHeight and
 * getContainerRadius overrides, and both layouts use a fixed 304 dp width.
 */
public class PrivacyPermissionDialog extends AdCardView2 {
    private TextView adTagText;
    private TextView titleText;
    private RoundGifView iconView;
    private TextView ratingText;
    private RatingStarView ratingBar;
    /**
     * ratingContainer holds both ratingBar and ratingText, so a single visibility call shows or
     * hides the stars and the number together.
     */
    private LinearLayout ratingContainer;
    private TextView privacyPolicyText;
    private TextView permissionLinkText;
    private TextView functionLinkText;
    private TextView versionText;
    private TextView developerText;
    private TextView sizeText;
    private ActionButtonView actionButton;

    /**
     * The compact flag goes to the superclass, and every init method then branches on the
     * inherited compactLayout field.
     */
    public PrivacyPermissionDialog(Context context, boolean compact) {
        super(context, compact);
        // 1 is LinearLayout.VERTICAL and 17 is Gravity.CENTER.
        setOrientation(1);
        setGravity(17);
        initViews();
    }

    /**
     * The icon is a 60 dp square. In compact mode it sits 32 dp from the top and 18 dp from the
     * left; otherwise it is centered horizontally 16.16 dp from the top.
     */
    private void initIcon() {
        int dip2px = DensityUtils.dip2px(getContext(), 60.0f);
        iconView = new RoundGifView(getContext(), DensityUtils.dip2px(getContext(), 12.0f));
        // The generated id is needed because the title, rating, ad tag and info row all position
        // themselves with rules against iconView.getId().
        iconView.setId(AdViewFactory.generateViewId());
        iconView.setOnClickListener(null);
        // A non-clickable view does not consume touches, so taps on the icon reach the enclosing
        // container.
        iconView.setClickable(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        if (compactLayout) {
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 32.0f);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 18.0f);
        } else {
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 16.16f);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        cardContainer.addView(iconView, layoutParams);
    }

    /**
     * In compact mode the title sits right of the icon with its top aligned to the icon's top and
     * an 8 dp gap. In the full layout it is centered 15.66 dp below the icon.
     */
    private void initTitle() {
        titleText = new TextView(getContext());
        titleText.setId(AdViewFactory.generateViewId());
        titleText.setIncludeFontPadding(false);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        titleText.setTextColor(0xFF333333);
        titleText.setSingleLine(true);
        // Long titles stay on one line and end in an ellipsis after about 8 ems in compact mode or
        // 11 ems in the full layout.
        titleText.setMaxEms(compactLayout ? 8 : 11);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (compactLayout) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15.66f);
        }
        cardContainer.addView(titleText, layoutParams);
    }

    /**
     * The tag is always centered below the icon, and only its top margin differs. In the full
     * layout, 80.66 dp puts it below the rating (42.66 dp) and the info row (62 dp), which stack
     * under the same icon.
     */
    private void initAdTag() {
        adTagText = new TextView(getContext());
        adTagText.setId(AdViewFactory.generateViewId());
        adTagText.setIncludeFontPadding(false);
        adTagText.setText(HexDecryptUtils.decrypt(new byte[]{}, 12));
        adTagText.setTextColor(0xFF999999);
        adTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (compactLayout) {
            layoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15.33f);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 80.66f);
        }
        cardContainer.addView(adTagText, layoutParams);
    }

    /**
     * The button spans the card width, is pinned to the container bottom with 4 dp margins on
     * every side, and is 123.67 dp tall in compact mode or 103 dp otherwise.
     */
    private void initActionButton() {
        actionButton = new ActionButtonView(getContext());
        actionButton.setBigCardMode(1);
        actionButton.setBackground(AdViewFactory.createRoundRectDrawable(null,
                DensityUtils.dp2px(getContext(), 14.0f),
                0x0D000000));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1,
                DensityUtils.dip2px(getContext(), compactLayout ? 123.67f : 103.0f));
        int dip2px = DensityUtils.dip2px(getContext(), 4.0f);
        layoutParams.setMargins(dip2px, dip2px, dip2px, dip2px);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardContainer.addView(actionButton, layoutParams);
    }

    /**
     * The rating starts at 0 and its container starts INVISIBLE rather than GONE, so it keeps its
     * space until applyCloseVisibility decides to show it.
     */
    private void initRating() {
        ratingContainer = new LinearLayout(getContext());
        ratingContainer.setOrientation(LinearLayout.HORIZONTAL);
        ratingContainer.setGravity(17);
        ratingContainer.setId(AdViewFactory.generateViewId());
        ratingBar = new RatingStarView(getContext());
        ratingBar.setFirstNoMargin(true);
        // Each star is drawn at 10 by 10.
        ratingBar.setStarSize(10, 10);
        ratingBar.setRating(0.0f);
        ratingContainer.addView(ratingBar);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        // The 3 dp left margin separates the number from the stars.
        linearLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
        ratingText = new TextView(getContext());
        ratingText.setIncludeFontPadding(false);
        ratingText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 250)));
        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        ratingContainer.addView(ratingText, linearLayoutParams);
        RelativeLayout.LayoutParams layoutParams;
        if (compactLayout) {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // In compact mode the rating sits right of the icon, 55 dp from the container top.
            // With the icon beginning at 32 dp, that is below the title line.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 9.0f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 55.0f);
        } else {
            // In the full layout the container matches the parent width, and its center gravity
            // (17) keeps the stars and number centered.
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 42.66f);
        }
        cardContainer.addView(ratingContainer, layoutParams);
        ratingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The icon must be created first because the later methods read iconView.getId(). The title
     * must come before initInfoTexts because the compact info texts align to titleText's id. The
     * button is added last.
     */
    private void initViews() {
        initIcon();
        initTitle();
        initRating();
        initInfoTexts();
        initAdTag();
        initActionButton();
    }

    /**
     * The limit and finished state are passed straight to the action button. applyCloseVisibility
     * calls this with finished set to false.
     */
    @Override
    public void onAdStateChanged(int limit, boolean finished) {
        actionButton.onAdStateChanged(limit, finished);
    }

    /**
     * The superclass runs first. The method then returns early, leaving every child view and the
     * stored adId and adItem unchanged, when adData, its ad control or its native style is null,
     * or when the style is not a supported type.
     */
    @Override
    public void applyCloseVisibility(AdData adData, String adId) {
        super.applyCloseVisibility(adData, adId);
        if (adData == null || adData.getAdControl() == null) return;
        AdBaseConfig adBaseConfig = adData.getNativeStyle();
        if (adBaseConfig == null || !adBaseConfig.isSupportedType()) return;
        this.adId = adId;
        this.adItem = adData;
        int nativeStyleCode = adData.getNativeStyleCode();
        setTitleText(nativeStyleCode == 6, false);
        // The icon is loaded only when a URL exists. Depending on what ImageLoader2 delivers,
        // either onSuccess sets a still bitmap or onFileSuccess passes the raw bytes and file to
        // the view as GIF data.
        String iconUrl = AdTextUtils.getIconUrl(adData);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback2() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onFileSuccess(String url, byte[] bytes, File file) {
                    iconView.setGifData(bytes, file);
                }
            });
        }
        // The ad tag needs both the subtype check and the ad-source check to be true. INVISIBLE is
        // used rather than GONE, so the views placed relative to the icon keep their positions.
        this.adTagText.setVisibility(adData.isSubType2Or5Or6Or12()
                && AdSourceUtils.shouldShowAdTag(adData) ? View.VISIBLE : View.INVISIBLE);
        this.titleText.setText(AdTextUtils.getTitle(adData));
        // strategy is read from adItem, which was just set to adData. A ratio of 4.5 fills four
        // and a half stars and shows the text "4.5".
        AdNativeInfo strategy = this.adItem.getStrategy();
        if(strategy != null) {
            this.ratingContainer.setVisibility(View.VISIBLE);
            float ratio = strategy.getRatio();
            this.ratingBar.setRating(ratio);
            this.ratingText.setText(String.valueOf(ratio));
        } else {
            this.ratingContainer.setVisibility(View.INVISIBLE);
        }

        // App info row: developer, size, version and the three link texts
        if (adData.isSubType2Or5Or6Or12() && strategy != null && AppInfoUtils.shouldShowAppInfo(adData)) {
            // This branch runs only when the subtype check, a non-null strategy and
            // AppInfoUtils.shouldShowAppInfo all hold.
            this.developerText.setText(strategy.getInstallUrl());
            // Integer division by 1024 drops the remainder, so a value of 5000 shows as 4 followed
            // by the decrypted suffix.
            this.sizeText.setText((strategy.getExpireTime() / 1024L) + HexDecryptUtils.decrypt(new byte[]{}, 184));
            this.versionText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 246) + strategy.getAppSource());
            this.privacyPolicyText.setVisibility(View.VISIBLE);
            this.permissionLinkText.setVisibility(View.VISIBLE);
            this.functionLinkText.setVisibility(View.VISIBLE);
        } else {
            // When any of the three conditions fails, all six info and link texts are hidden but
            // still keep their layout space.
            this.developerText.setVisibility(View.INVISIBLE);
            this.sizeText.setVisibility(View.INVISIBLE);
            this.versionText.setVisibility(View.INVISIBLE);
            this.privacyPolicyText.setVisibility(View.INVISIBLE);
            this.permissionLinkText.setVisibility(View.INVISIBLE);
            this.functionLinkText.setVisibility(View.INVISIBLE);
        }
        // The button receives the ad before its text is chosen. An AdNativeConfig style drives the
        // button through its limit with finished set to false; any other style gets the common
        // action text for its style code.
        this.actionButton.setAdData(this.adItem);
        if (adBaseConfig instanceof AdNativeConfig) {
            onAdStateChanged(((AdNativeConfig) adBaseConfig).getLimit(), false);
        } else {
            this.setCommonActionText(nativeStyleCode);
        }

        if (adBaseConfig.isRenderTypeTwo()) {
            // This listener is created only for render type two, and it is what makes taps
            // anywhere on the card container count as widget clicks.
            this.cardContainer.setOnADWidgetClickListener(new ADWidgetClickListener() {
                @Override
                public void onClick(View view, AdModel adModel) {
                    if (adModel != null) {
                        // Container clicks are tagged with click area 1001 before they are
                        // forwarded. A null model is forwarded untagged.
                        adModel.setClickArea(1001);
                    }

                    // widgetClickListener is read at click time rather than captured, so a
                    // listener set after applyCloseVisibility is still used, and a null one means
                    // the click is dropped.
                    if (PrivacyPermissionDialog.this.widgetClickListener != null) {
                        PrivacyPermissionDialog.this.widgetClickListener.onClick(view, adModel);
                    }

                }
            });
        }

    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // The action button's properties are serialized through ViewPropertyUtil so the caller can
        // describe the button component.
        return ViewPropertyUtil.buildViewInfo(this.actionButton);
    }

    @Override
    public int getContainerHeight() {
        // The compact card is 269 dp tall and the full card is 301.33 dp.
        return DensityUtils.dip2px(this.getContext(), this.compactLayout ? 269.0F : 301.33F);
    }

    @Override
    public int getContainerRadius() {
        return DensityUtils.dip2px(this.getContext(), 18.0F);
    }

    @Override
    public int getContainerWidth() {
        return DensityUtils.dip2px(this.getContext(), 304.0F);
    }

    /**
     * Although this method is public, the constructor calls it through initViews after the title
     * exists and before the ad tag and button are created. Every text uses 9 dp type in the same
     * color.
     */
    public void initInfoTexts() {
        this.developerText = new TextView(this.getContext());
        this.developerText.setId(AdViewFactory.generateViewId());
        this.developerText.setIncludeFontPadding(false);
        this.developerText.setTextSize(1, 9.0F);
        this.developerText.setTextColor(1493172224);
        this.developerText.setSingleLine(true);
        this.developerText.setMaxEms(5);
        this.developerText.setEllipsize(TextUtils.TruncateAt.END);
        // Each text that carries getRightDrawable gets it at its trailing edge with 4 dp padding.
        this.developerText.setCompoundDrawables(null, null, getRightDrawable(), null);
        this.developerText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        this.sizeText = new TextView(this.getContext());
        this.sizeText.setId(AdViewFactory.generateViewId());
        this.sizeText.setIncludeFontPadding(false);
        this.sizeText.setTextSize(1, 9.0F);
        this.sizeText.setTextColor(1493172224);
        this.sizeText.setMaxLines(1);
        this.sizeText.setGravity(17);
        this.sizeText.setMaxEms(4);
        // The size text keeps both ends of its value and elides the middle within 4 ems.
        this.sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.sizeText.setCompoundDrawables(null, null, getRightDrawable(), null);
        this.sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        this.versionText = new TextView(this.getContext());
        this.versionText.setId(AdViewFactory.generateViewId());
        this.versionText.setIncludeFontPadding(false);
        this.versionText.setTextSize(1, 9.0F);
        this.versionText.setTextColor(1493172224);
        this.versionText.setSingleLine(true);
        this.versionText.setMaxEms(4);
        this.versionText.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode the version text closes the first line and gets no trailing drawable. In
        // the full layout it sits mid-row, so it gets one.
        if (!this.compactLayout) {
            this.versionText.setCompoundDrawables(null, null, getRightDrawable(), null);
            this.versionText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        }

        this.privacyPolicyText = new TextView(this.getContext());
        this.privacyPolicyText.setId(AdViewFactory.generateViewId());
        this.privacyPolicyText.setIncludeFontPadding(false);
        this.privacyPolicyText.setTextSize(1, 9.0F);
        this.privacyPolicyText.setTextColor(1493172224);
        this.privacyPolicyText.setText(HexDecryptUtils.decrypt(new byte[]{}, 35));
        this.privacyPolicyText.setCompoundDrawables(null, null, getRightDrawable(), null);
        this.privacyPolicyText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        // Each link reports the click for the stored adItem and adId, then calls reportAdEvent
        // with its own index: 0 for this text, 1 for the permission text and 2 for the function
        // text.
        this.privacyPolicyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReporter3.reportLinkClick(PrivacyPermissionDialog.this.adItem, PrivacyPermissionDialog.this.adId);
                PrivacyPermissionDialog.this.reportAdEvent(0);
            }
        });
        this.permissionLinkText = new TextView(this.getContext());
        this.permissionLinkText.setId(AdViewFactory.generateViewId());
        this.permissionLinkText.setIncludeFontPadding(false);
        this.permissionLinkText.setTextSize(1, 9.0F);
        this.permissionLinkText.setTextColor(1493172224);
        this.permissionLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 20));
        this.permissionLinkText.setCompoundDrawables(null, null, getRightDrawable(), null);
        this.permissionLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        this.permissionLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReporter3.reportLinkClick(PrivacyPermissionDialog.this.adItem, PrivacyPermissionDialog.this.adId);
                PrivacyPermissionDialog.this.reportAdEvent(1);
            }
        });
        // No layout rule refers to functionLinkText, so it is the only one of the six texts
        // without a generated id.
        this.functionLinkText = new TextView(this.getContext());
        this.functionLinkText.setIncludeFontPadding(false);
        this.functionLinkText.setTextSize(1, 9.0F);
        this.functionLinkText.setTextColor(1493172224);
        this.functionLinkText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 177));
        this.functionLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReporter3.reportLinkClick(PrivacyPermissionDialog.this.adItem, PrivacyPermissionDialog.this.adId);
                PrivacyPermissionDialog.this.reportAdEvent(2);
            }
        });

        RelativeLayout.LayoutParams layoutParams;
        if (this.compactLayout) {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // 5 is ALIGN_LEFT and 10 is ALIGN_PARENT_TOP. The developer text starts at the title's
            // left edge, 74 dp from the container top.
            layoutParams.addRule(5, this.titleText.getId());
            layoutParams.addRule(10);
            layoutParams.topMargin = DensityUtils.dip2px(this.getContext(), 74.0F);
            this.cardContainer.addView(this.developerText, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // 6 is ALIGN_TOP and 1 is RIGHT_OF. Each following text on the first line aligns its
            // top to the developer text and sits right of its predecessor with a 4 dp gap.
            layoutParams.addRule(6, this.developerText.getId());
            layoutParams.addRule(1, this.developerText.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.cardContainer.addView(this.sizeText, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(6, this.developerText.getId());
            layoutParams.addRule(1, this.sizeText.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.cardContainer.addView(this.versionText, layoutParams);
            RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(-2, -2);
            linkParams.addRule(5, this.developerText.getId());
            // 3 is BELOW. The link texts form a second line that starts at the developer text's
            // left edge, and each later link is chained to the right of the one before it.
            linkParams.addRule(3, this.developerText.getId());
            this.cardContainer.addView(this.privacyPolicyText, linkParams);
            linkParams = new RelativeLayout.LayoutParams(-2, -2);
            linkParams.addRule(1, this.privacyPolicyText.getId());
            linkParams.addRule(6, this.privacyPolicyText.getId());
            linkParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.cardContainer.addView(this.permissionLinkText, linkParams);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(1, this.permissionLinkText.getId());
            layoutParams.addRule(6, this.permissionLinkText.getId());
            layoutParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.cardContainer.addView(this.functionLinkText, layoutParams);
        } else {
            // In the full layout all six texts share one horizontal row. Every text after the
            // developer text gets a 4 dp left margin.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-2, -2);
            itemParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            LinearLayout infoRow = new LinearLayout(this.getContext());
            infoRow.setId(AdViewFactory.generateViewId());
            infoRow.setOrientation(0);
            // The developer text is added without params, so the row starts without a leading gap.
            infoRow.addView(this.developerText);
            infoRow.addView(this.sizeText, itemParams);
            infoRow.addView(this.versionText, itemParams);
            infoRow.addView(this.privacyPolicyText, itemParams);
            infoRow.addView(this.permissionLinkText, itemParams);
            infoRow.addView(this.functionLinkText, itemParams);
            RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-2, -2);
            // 14 is CENTER_HORIZONTAL. The row is centered 62 dp below the icon, between the
            // rating and the ad tag.
            rowParams.addRule(14);
            rowParams.addRule(3, this.iconView.getId());
            rowParams.topMargin = DensityUtils.dip2px(this.getContext(), 62.0F);
            this.cardContainer.addView(infoRow, rowParams);
        }

    }

    public void setCommonActionText(int styleCode) {
        // The style code is passed unchanged to the action button.
        this.actionButton.setCommonActionText(styleCode);
    }

    @Override
    public void setOnAdWidgetClickListener(ADWidgetClickListener listener) {
        super.setOnAdWidgetClickListener(listener);
        // After the superclass call, the inherited widgetClickListener field as it then stands is
        // handed to the action button, so button clicks and container clicks reach the same
        // listener.
        this.actionButton.setOnADWidgetClickListener(this.widgetClickListener);
    }
}
