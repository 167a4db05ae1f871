/*
 * Builds and runs an app-download ad card: a top action line, rounded logo, title, an app info row
 * with three tappable links, a gradient download button with two looping animations, a hint line
 * and a close text. The constructor builds every child view into the inherited cardContainer and
 * starts the animations. applyCloseVisibility then fills the views from an AdData, stores adId and
 * adItem for the link click reports, and attaches click listeners that tag the AdModel before
 * forwarding it to widgetClickListener. Window focus starts and pauses the two animators, and
 * onAdShow discards them.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeConfig;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.AttrClickView;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.util.AdHintUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

public class AppDownloadView extends AdCardView2 {

  private RoundGifView logoView;//logo
  private ImageView iconImage;//按钮右侧图标
  private TextView actionText;//顶部提示文案
  private AttrClickView downloadButton;//按钮
  private TextView titleText;//标题
  private TextView buttonHintText;//按钮下方提示
  private TextView closeText;//关闭文本

  private TextView appNameText;//应用名称
  private TextView sizeText;//应用大小
  private TextView versionText;//应用版本号
  private TextView leftLinkText;
  private TextView middleLinkText;
  private TextView rightLinkText;

  private ImageView rippleImage;//动画图片
  private ValueAnimator rippleAnimator;//rippleImage缩放平移动画
  private ValueAnimator fadeAnimator;//iconImage渐隐放大动画

  /**
   * The compactLayout flag passed to super chooses between two arrangements: logo on the left with
   * text to its right, or everything centred in one column.
   */
  public AppDownloadView(Context context, boolean compactLayout) {
    super(context, compactLayout);
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);
    // Runs after super because every child view is added to cardContainer, which the parent class
    // supplies.
    initViews();
  }

  @Override
  public void onAdStateChanged(int limit, boolean isDownloadFinished) {
    if (actionText != null) {
      String txtLimit = String.valueOf(limit);
      String prefix;
      if (isDownloadFinished) {
        prefix = HexDecryptUtils.decrypt(new byte[]{}, 218);
      } else {
        prefix = Base64DecryptUtils.decrypt(new byte[]{}, 27);
      }
      String allText = prefix + txtLimit + Base64DecryptUtils.decrypt(new byte[]{}, 120);
      // 高亮数字及其后的一个字符
      int startIndex = prefix.length();
      int endIndex = startIndex + txtLimit.length() + 1;
      SpannableString spannable = new SpannableString(allText);
      spannable.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 14))),
          startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      actionText.setText(spannable);
    }
  }

  /**
   * 按样式设置通用提示文案
   */
  public void setCommonActionText(int style) {
    // Uses the style-to-text mapping from buildActionText, so a style without a mapping leaves the
    // action line empty.
    if (actionText != null) {
      actionText.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 10)));
      actionText.setText(buildActionText(style));
    }
  }

  @Override
  public void applyCloseVisibility(final AdData adData, final String adId) {
    // The parent runs first, even when this method then returns early because the ad control or
    // the native style is missing or unsupported.
    super.applyCloseVisibility(adData, adId);
    if (adData == null || adData.getAdControl() == null) {
      return;
    }
    AdBaseConfig adBaseConfig = adData.getNativeStyle();
    if (adBaseConfig == null || !adBaseConfig.isSupportedType()) {
      return;
    }
    // Stored so the three link click listeners in initInfoRow can report against this ad later.
    this.adId = adId;
    this.adItem = adData;
    setTitleText(adData.getNativeStyleCode() == 6, false);
    String logoUrl = AdTextUtils.getLogoUrl(adData);
    if (!TextUtils.isEmpty(logoUrl)) {
      // The logo loads asynchronously. A decoded bitmap goes to setImageBitmap, and a raw file
      // result goes to setGifData, so both still and animated logos are handled.
      ImageLoader2.getInstance().loadWithCallback(logoUrl, new ImageLoadCallback2() {
        @Override
        public void onSuccess(String imageUrl, Bitmap bitmap) {
          getLogoView(AppDownloadView.this).setImageBitmap(bitmap);
        }

        @Override
        public void onFileSuccess(String imageUrl, byte[] bytes, File file) {
          getLogoView(AppDownloadView.this).setGifData(bytes, file);
        }
      });
    }
    if (adData.getNativeStyleCode() == 1) {
      // Style code 1 replaces the default button text set in addIconViews.
      downloadButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }
    titleText.setText(AdTextUtils.getTitle(adData));

    AdNativeInfo strategy = adData.getStrategy();

    // The info row needs all three conditions; otherwise all six info views are hidden.
    if (adData.isSubType2Or5Or6Or12() && strategy != null && AdSourceUtils.shouldShowAppInfo(adData)) {
      appNameText.setText(strategy.getInstallUrl());
      // Integer division of the getExpireTime value by 1024 before the decoded suffix is appended,
      // for example 5242880 becomes 5120.
      sizeText.setText(strategy.getExpireTime() / 1024L + HexDecryptUtils.decrypt(new byte[]{}, 182));
      versionText.setText(HexDecryptUtils.decrypt(new byte[]{}, 100) + strategy.getAppSource());
      leftLinkText.setVisibility(View.VISIBLE);
      middleLinkText.setVisibility(View.VISIBLE);
      rightLinkText.setVisibility(View.VISIBLE);
    } else {
      appNameText.setVisibility(View.GONE);
      sizeText.setVisibility(View.GONE);
      versionText.setVisibility(View.GONE);
      leftLinkText.setVisibility(View.GONE);
      middleLinkText.setVisibility(View.GONE);
      rightLinkText.setVisibility(View.GONE);
    }

    buttonHintText.setVisibility(
        adData.isSubType2Or5Or6Or12() && AdHintUtils.shouldShowHint(adData) ? View.VISIBLE
            : View.GONE);

    // AdNativeConfig styles get the highlighted count text with the not-finished prefix. Any other
    // config gets the fixed text chosen by style code.
    if (adBaseConfig instanceof AdNativeConfig) {
      onAdStateChanged(((AdNativeConfig) adBaseConfig).getLimit(), false);
    } else {
      setCommonActionText(adData.getNativeStyleCode());
    }
    // A download button tap marks the model with flag 1002 before forwarding it. The model may be
    // null, and the listener may be unset.
    downloadButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
      @Override
      public void onClick(View v, AdModel adModel) {
        if (adModel != null) {
          adModel.setNativeFlag(1002);
        }
        if (widgetClickListener != null) {
          widgetClickListener.onClick(v, adModel);
        }
      }
    });
    // The card container forwards taps with flag 1001, but only when the config reports render
    // type two.
    if (adBaseConfig.isRenderTypeTwo()) {
      cardContainer.setOnADWidgetClickListener(new ADWidgetClickListener() {
        @Override
        public void onClick(View v, AdModel adModel) {
          if (adModel != null) {
            adModel.setNativeFlag(1001);
          }
          if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adModel);
          }
        }
      });
    }
  }

  @Override
  public void onAdShow() {
    // Cancels both animators, strips their listeners and nulls them, so a later startAnimations
    // call builds fresh ones.
    if (rippleAnimator != null) {
      rippleAnimator.cancel();
      rippleAnimator.removeAllUpdateListeners();
      rippleAnimator = null;
    }
    if (fadeAnimator != null) {
      fadeAnimator.cancel();
      fadeAnimator.removeAllUpdateListeners();
      fadeAnimator = null;
    }
  }

  @Override
  public JSONObject getBtnCompntInfo() {
    // Reports the download button's view properties as JSON.
    return ViewPropertyUtil.buildViewInfo(downloadButton);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Gaining focus starts the animations, creating them if onAdShow cleared them. Losing focus
    // only cancels them and keeps the objects for reuse.
    if (hasWindowFocus) {
      startAnimations();
    } else {
      cancelAnimations();
    }
  }

  @Override
  public void setOnCloseClick(OnClickListener onCloseClick) {
    super.setOnCloseClick(onCloseClick);
    // The same close listener also handles taps on the close text.
    if (closeText != null) {
      closeText.setOnClickListener(onCloseClick);
    }
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    // Views are built in dependency order. Each later view positions itself by an earlier view's
    // generated id: the title uses the logo, the info row uses the title, and the button, hint and
    // close text use the logo or the button. Reordering these calls would dereference a view that
    // does not exist yet.
    actionText = new TextView(getContext());
    actionText.setId(AdViewFactory.generateViewId());
    actionText.setIncludeFontPadding(false);
    actionText.setTypeface(null, Typeface.BOLD);
    actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    actionText.setTextColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 117)));
    actionText.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams txtLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        DensityUtils.dip2px(getContext(), 21));
    txtLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    txtLp.topMargin = DensityUtils.dip2px(getContext(), 24);
    cardContainer.addView(actionText, txtLp);

    initLogo();
    initTitle();
    initInfoRow();
    // These casts require the inherited cardContainer to be both a RelativeLayout and an
    // InterstitialContainer, or they throw ClassCastException.
    addIconViews((RelativeLayout) cardContainer);
    addHintText((InterstitialContainer) cardContainer);
    initDescription();

    // Animations start during construction and again on each focus gain. startAnimations reuses
    // any animator that already exists.
    startAnimations();
  }

  private void initLogo() {
    // The logo is a 60dp square, 68.67dp from the top, pinned 46.67dp from the left in compact
    // mode and centred otherwise.
    int logoHeight = DensityUtils.dip2px(getContext(), 60);
    logoView = new RoundGifView(getContext(), DensityUtils.dip2px(getContext(), 12));
    logoView.setId(AdViewFactory.generateViewId());
    // Both calls make the logo ignore taps.
    logoView.setOnClickListener(null);
    logoView.setClickable(false);
    RelativeLayout.LayoutParams imgLogoLp = new RelativeLayout.LayoutParams(logoHeight, logoHeight);
    imgLogoLp.topMargin = DensityUtils.dip2px(getContext(), 68.67f);
    if (compactLayout) {
      imgLogoLp.leftMargin = DensityUtils.dip2px(getContext(), 46.67f);
    } else {
      imgLogoLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }
    cardContainer.addView(logoView, imgLogoLp);
  }

  private void initTitle() {
    titleText = new TextView(getContext());
    titleText.setId(AdViewFactory.generateViewId());
    titleText.setIncludeFontPadding(false);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
    titleText.setTextColor(0xff333333);
    titleText.setSingleLine(true);
    // Compact mode limits the title to 8 ems because it shares the row with the logo; the centred
    // layout allows 11.
    titleText.setMaxEms(compactLayout ? 8 : 11);
    titleText.setEllipsize(TextUtils.TruncateAt.END);
    RelativeLayout.LayoutParams titleTxtLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    if (compactLayout) {
      titleTxtLp.addRule(RelativeLayout.ALIGN_TOP, logoView.getId());
      titleTxtLp.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
      titleTxtLp.leftMargin = DensityUtils.dip2px(getContext(), 8);
    } else {
      titleTxtLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      titleTxtLp.addRule(RelativeLayout.BELOW, logoView.getId());
      titleTxtLp.topMargin = DensityUtils.dip2px(getContext(), 16);
    }
    cardContainer.addView(titleText, titleTxtLp);
  }

  private void initInfoRow() {
    appNameText = new TextView(getContext());
    appNameText.setId(AdViewFactory.generateViewId());
    appNameText.setIncludeFontPadding(false);
    appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    appNameText.setTextColor(0x59000000);
    appNameText.setSingleLine(true);
    appNameText.setMaxEms(5);
    appNameText.setEllipsize(TextUtils.TruncateAt.END);
    // Every info item except the last one on its row gets the shared right-hand drawable, 4dp from
    // its text.
    appNameText.setCompoundDrawables(null, null, getRightDrawable(), null);
    appNameText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

    sizeText = new TextView(getContext());
    sizeText.setId(AdViewFactory.generateViewId());
    sizeText.setIncludeFontPadding(false);
    sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    sizeText.setTextColor(0x59000000);
    sizeText.setMaxLines(1);
    sizeText.setGravity(Gravity.CENTER);
    sizeText.setMaxEms(4);
    sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    sizeText.setCompoundDrawables(null, null, getRightDrawable(), null);
    sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

    versionText = new TextView(getContext());
    versionText.setId(AdViewFactory.generateViewId());
    versionText.setIncludeFontPadding(false);
    versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    versionText.setTextColor(0x59000000);
    versionText.setSingleLine(true);
    versionText.setMaxEms(4);
    versionText.setEllipsize(TextUtils.TruncateAt.END);
    // In compact mode the version text ends the first info row, so it gets no trailing drawable.
    if (!compactLayout) {
      versionText.setCompoundDrawables(null, null, getRightDrawable(), null);
      versionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
    }

    leftLinkText = new TextView(getContext());
    leftLinkText.setId(AdViewFactory.generateViewId());
    leftLinkText.setIncludeFontPadding(false);
    leftLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    leftLinkText.setTextColor(0x59000000);
    leftLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 33));
    leftLinkText.setCompoundDrawables(null, null, getRightDrawable(), null);
    leftLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
    // Each link reports a click for the stored adItem and adId, then calls reportAdEvent with its
    // position: 0 left, 1 middle, 2 right.
    leftLinkText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdReporter3.reportClick(adItem, adId);
        reportAdEvent(0);
      }
    });

    middleLinkText = new TextView(getContext());
    middleLinkText.setId(AdViewFactory.generateViewId());
    middleLinkText.setIncludeFontPadding(false);
    middleLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    middleLinkText.setTextColor(0x59000000);
    middleLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 149));
    middleLinkText.setCompoundDrawables(null, null, getRightDrawable(), null);
    middleLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
    middleLinkText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdReporter3.reportClick(adItem, adId);
        reportAdEvent(1);
      }
    });

    // Has no generated id and no trailing drawable, because no other view is positioned relative
    // to it and it is last in every layout.
    rightLinkText = new TextView(getContext());
    rightLinkText.setIncludeFontPadding(false);
    rightLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    rightLinkText.setTextColor(0x59000000);
    rightLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 252));
    rightLinkText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdReporter3.reportClick(adItem, adId);
        reportAdEvent(2);
      }
    });

    // Compact mode forms two rows under the title: name, size and version, then the three links.
    // Each item sits 4dp to the right of the one before it.
    if (compactLayout) {
      RelativeLayout.LayoutParams appLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      appLp.addRule(RelativeLayout.ALIGN_LEFT, titleText.getId());
      appLp.addRule(RelativeLayout.BELOW, titleText.getId());
      appLp.topMargin = DensityUtils.dip2px(getContext(), 4);
      cardContainer.addView(appNameText, appLp);

      RelativeLayout.LayoutParams sizeLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      sizeLp.addRule(RelativeLayout.ALIGN_TOP, appNameText.getId());
      sizeLp.addRule(RelativeLayout.RIGHT_OF, appNameText.getId());
      sizeLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
      cardContainer.addView(sizeText, sizeLp);

      RelativeLayout.LayoutParams versionLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      versionLp.addRule(RelativeLayout.ALIGN_TOP, appNameText.getId());
      versionLp.addRule(RelativeLayout.RIGHT_OF, sizeText.getId());
      versionLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
      cardContainer.addView(versionText, versionLp);

      RelativeLayout.LayoutParams leftLinkLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      leftLinkLp.addRule(RelativeLayout.ALIGN_LEFT, appNameText.getId());
      leftLinkLp.addRule(RelativeLayout.BELOW, appNameText.getId());
      leftLinkLp.topMargin = DensityUtils.dip2px(getContext(), 4);
      cardContainer.addView(leftLinkText, leftLinkLp);

      RelativeLayout.LayoutParams middleLinkLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      middleLinkLp.addRule(RelativeLayout.ALIGN_TOP, leftLinkText.getId());
      middleLinkLp.addRule(RelativeLayout.RIGHT_OF, leftLinkText.getId());
      middleLinkLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
      cardContainer.addView(middleLinkText, middleLinkLp);

      RelativeLayout.LayoutParams rightLinkLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      rightLinkLp.addRule(RelativeLayout.ALIGN_TOP, middleLinkText.getId());
      rightLinkLp.addRule(RelativeLayout.RIGHT_OF, middleLinkText.getId());
      rightLinkLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
      cardContainer.addView(rightLinkText, rightLinkLp);
    } else {
      // One params object is shared by five children, so changing it changes every item after the
      // app name.
      LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      txtLp.leftMargin = DensityUtils.dip2px(getContext(), 4);

      // The centred layout puts all six items in one horizontal row, centred 8dp below the title.
      LinearLayout parentLay = new LinearLayout(getContext());
      parentLay.setOrientation(LinearLayout.HORIZONTAL);
      parentLay.addView(appNameText);
      parentLay.addView(sizeText, txtLp);
      parentLay.addView(versionText, txtLp);
      parentLay.addView(leftLinkText, txtLp);
      parentLay.addView(middleLinkText, txtLp);
      parentLay.addView(rightLinkText, txtLp);

      RelativeLayout.LayoutParams appLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      appLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      appLp.addRule(RelativeLayout.BELOW, titleText.getId());
      appLp.topMargin = DensityUtils.dip2px(getContext(), 8);
      cardContainer.addView(parentLay, appLp);
    }
  }

  private void addIconViews(RelativeLayout relativeLayout) {
    // The button is 240dp wide in compact mode and 206.67dp otherwise. It is 46dp tall, and its
    // corner radius of half the height (23dp) makes a pill shape with a left-to-right two-colour
    // gradient.
    int width = DensityUtils.dip2px(getContext(), compactLayout ? 240f : 206.67f);
    int height = DensityUtils.dip2px(getContext(), 46);
    GradientDrawable rectShape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        new int[]{0xFFFF9950, 0xFFFF644D});
    rectShape.setCornerRadius(height / 2.f);
    downloadButton = new AttrClickView(getContext());
    downloadButton.setId(AdViewFactory.generateViewId());
    downloadButton.setIncludeFontPadding(false);
    downloadButton.setBackground(rectShape);
    downloadButton.setTypeface(Typeface.MONOSPACE);
    downloadButton.setTextColor(Color.WHITE);
    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    downloadButton.setGravity(Gravity.CENTER);
    downloadButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 176));
    downloadButton.setTag(2);
    RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(width, height);
    btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    btnLp.addRule(RelativeLayout.BELOW, logoView.getId());
    // The 80dp gap in the centred layout leaves room for the title and info row, which sit between
    // logo and button there. In compact mode they sit beside the logo, so 21.33dp is enough.
    btnLp.topMargin = DensityUtils.dip2px(getContext(), compactLayout ? 21.33f : 80f);
    relativeLayout.addView(downloadButton, btnLp);

    iconImage = new ImageView(getContext());
    iconImage.setId(AdViewFactory.generateViewId());
    iconImage.setImageBitmap(BitmapUtils.decodeBitmap(getContext(),
            Base64DecryptUtils.decrypt(new byte[]{}, 242)));
    // The 22dp icon sits inside the button's right edge. A 12dp top margin centres it vertically:
    // (46 - 22) / 2 = 12.
    int size = DensityUtils.dip2px(getContext(), 22);
    RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(size, size);
    iconLp.addRule(RelativeLayout.ALIGN_RIGHT, downloadButton.getId());
    iconLp.rightMargin = DensityUtils.dip2px(getContext(), 18);
    iconLp.addRule(RelativeLayout.ALIGN_TOP, downloadButton.getId());
    iconLp.topMargin = DensityUtils.dip2px(getContext(), 12);
    relativeLayout.addView(iconImage, iconLp);

    rippleImage = new ImageView(getContext());
    rippleImage.setImageBitmap(BitmapUtils.decodeBitmap(getContext(),
            Base64DecryptUtils.decrypt(new byte[]{}, 67)));
    // The 56x48dp ripple image is anchored 4dp right of and below the icon's top-left corner, the
    // pivot that the ripple animation scales from.
    RelativeLayout.LayoutParams rippleLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56),
        DensityUtils.dip2px(getContext(), 48));
    rippleLp.addRule(RelativeLayout.ALIGN_LEFT, iconImage.getId());
    rippleLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
    rippleLp.addRule(RelativeLayout.ALIGN_TOP, iconImage.getId());
    rippleLp.topMargin = DensityUtils.dip2px(getContext(), 4);
    rippleImage.setLayoutParams(rippleLp);
    relativeLayout.addView(rippleImage, rippleLp);
  }

  private void addHintText(InterstitialContainer interstitialContainer) {
    buttonHintText = new TextView(getContext());
    buttonHintText.setIncludeFontPadding(false);
    buttonHintText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 125));
    buttonHintText.setTextColor(0x59000000);
    buttonHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // The hint and the close text are both placed below the button. The close text's 42dp margin
    // keeps it below the 8dp-offset hint, and it stays at that offset even when the hint is GONE.
    btnLp.addRule(RelativeLayout.BELOW, downloadButton.getId());
    btnLp.topMargin = DensityUtils.dip2px(getContext(), 8);
    interstitialContainer.addView(buttonHintText, btnLp);
  }

  private void initDescription() {
    closeText = new TextView(getContext());
    closeText.setIncludeFontPadding(false);
    closeText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 122));
    closeText.setTextColor(0xFF666666);
    closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    RelativeLayout.LayoutParams noticeLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    noticeLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    noticeLp.addRule(RelativeLayout.BELOW, downloadButton.getId());
    noticeLp.topMargin = DensityUtils.dip2px(getContext(), 42);
    cardContainer.addView(closeText, noticeLp);
  }

  /**
   * These static accessors give the anonymous callbacks access to the private views.
   */
  public static ImageView getRippleImage(AppDownloadView appDownloadView) {
    return appDownloadView.rippleImage;
  }

  public static ImageView getIconImage(AppDownloadView appDownloadView) {
    return appDownloadView.iconImage;
  }

  public static RoundGifView getLogoView(AppDownloadView appDownloadView) {
    return appDownloadView.logoView;
  }

  /**
   * 按样式选择提示文案
   */
  private String buildActionText(int style) {
    // Styles 3 and 4 share one text, and so do 1 and 2. Any other value, including 6, returns an
    // empty string.
    switch (style) {
      case 5:
        return Base64DecryptUtils.decrypt(new byte[]{}, 130);
      case 3:
      case 4:
        return HexDecryptUtils.decrypt(new byte[]{}, 180);
      case 1:
      case 2:
        return HexDecryptUtils.decrypt(new byte[]{}, 91);
    }
    return "";
  }

  private void startAnimations() {
    if (rippleAnimator == null) {
      // The ripple runs 0 to 1 over 500ms, reverses forever, and scales the image from its
      // top-left from 1.0 to 1.1 while shifting it 10 pixels (not dp) right and down. At value 0.5
      // that is scale 1.05 and a 5px shift.
      rippleAnimator = ValueAnimator.ofFloat(0f, 1.f);
      rippleAnimator.setDuration(500L);
      rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          float value = (float) valueAnimator.getAnimatedValue();
          getRippleImage(AppDownloadView.this).setPivotX(0);
          getRippleImage(AppDownloadView.this).setPivotY(0);
          getRippleImage(AppDownloadView.this).setScaleX(1.f + 0.1f * value);
          getRippleImage(AppDownloadView.this).setScaleY(1.f + 0.1f * value);
          getRippleImage(AppDownloadView.this).setTranslationX(10.f * value);
          getRippleImage(AppDownloadView.this).setTranslationY(10.f * value);
        }
      });
      rippleAnimator.setRepeatMode(ValueAnimator.REVERSE);
      rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
      rippleAnimator.setInterpolator(new LinearInterpolator());
    }

    if (fadeAnimator == null) {
      // The fade runs 0 to 1 over 1000ms and restarts forever. The icon goes from opaque to
      // transparent while doubling in size around its centre. The pivot is recomputed each frame
      // from the current width and height, so it stays correct after layout changes.
      fadeAnimator = ValueAnimator.ofFloat(0f, 1.f);
      fadeAnimator.setDuration(1000L);
      fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          float value = (float) valueAnimator.getAnimatedValue();
          getIconImage(AppDownloadView.this).setAlpha(1.f - value);
          getIconImage(AppDownloadView.this).setPivotX(getIconImage(AppDownloadView.this).getWidth() / 2.f);
          getIconImage(AppDownloadView.this).setPivotY(getIconImage(AppDownloadView.this).getHeight() / 2.f);
          getIconImage(AppDownloadView.this).setScaleX(1.f + value);
          getIconImage(AppDownloadView.this).setScaleY(1.f + value);
        }
      });
      fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
      fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
      fadeAnimator.setInterpolator(new LinearInterpolator());
    }

    rippleAnimator.start();
    fadeAnimator.start();
  }

  private void cancelAnimations() {
    // Null checks cover focus being lost after onAdShow has cleared both animators.
    if (rippleAnimator != null) {
      rippleAnimator.cancel();
    }
    if (fadeAnimator != null) {
      fadeAnimator.cancel();
    }
  }
}
