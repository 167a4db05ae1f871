/*
 * Text node for ad layouts that picks its displayed string and background from an AdData and
 * styles an AdNativeTextView. Parsing calls the setAttribute and setRPAttribute overloads, which
 * store sizes, flags, colours and candidate texts in fields or hand expression values to
 * mViewCache; onParseValueFinished then applies the stored styling to the native view in one pass
 * and re-applies the text. bindAd chooses among the candidate texts, loads an optional background
 * image asynchronously and lets slot or range names override the text. setRealText is the single
 * path that puts a string on the native view.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRange;
import com.vivo.ad.model.AdSlotInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;

import java.io.File;

/**
 * 状态文本组件
 */
public class AdTextView extends NativeViewBase {

    private AdNativeTextView nativeText;

    private String firstText;
    private String secondText;

    private int bgColor;
    private String bgUrl;

    private String defaultText;
    private String fallbackText;

    private String realText;

    /**
     * Keys resolved through the StringLoader in the constructor; all other keys in the setters are
     * fixed int constants.
     */
    private int firstTextId;
    private int hintTextId;
    private int bgColorId;
    private int bgImageId;

    private int titleTextId;
    private int subtitleTextId;
    private int fallbackTextId;
    private int defaultTextId;

    /**
     * Opaque black until a colour key arrives.
     */
    private int textColor = 0xFF000000;
    private int fontSize;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1f;//行间距倍数，默认1f
    private float lineSpacingExtra = 0f;//行间距额外值，默认0f
    /**
     * NaN means no fixed line height, and setRealText then sets the text without a line-height
     * span.
     */
    private float lineHeight = Float.NaN;
    private int textFlags;
    private int maxLines;
    /**
     * Integer.MAX_VALUE marks maxWidth and maxHeight as unset, as -1 does for maxEms.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * Index into TextUtils.TruncateAt.values(); with the default 0 the first constant is applied
     * in onParseValueFinished, and only a negative value skips ellipsizing.
     */
    private int ellipsizeIndex;
    public int scaleType = 1;

    /**
     * Created on first need in setRealText and reused on later calls.
     */
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;

    /**
     * Passed to AdTextUtil.getAdRange and getAdSlotInfo in bindAd, so setSourceType must be called
     * before bindAd to take effect.
     */
    private int sourceType = 5;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new AdNativeTextView(context.forViewConstruction());
        __mNative = nativeText;
        nativeText.setDynamicCondition(context.getDynamicCondition());
        nativeText.setViewBase(AdTextView.this);
        StringLoader loader = context.getStringLoader();
        firstTextId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 77),false);
        hintTextId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 123),false);
        bgColorId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 180),false);
        bgImageId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 51),false);
        titleTextId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 175),false);
        subtitleTextId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 23),false);
        fallbackTextId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 133),false);
        defaultTextId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 231),false);
    }


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns without change when adData, the VafContext or its construction Context is null;
     * otherwise chooses text and background, then runs up to three setRealText calls in turn so
     * the last non-empty source wins.
     */
    public void bindAd(AdData adData) {
        if (adData == null) {
            return;
        }
        VafContext vafContext = mContext;
        if (vafContext == null) {
            return;
        }
        Context context = vafContext.forViewConstruction();
        if (context == null) {
            return;
        }
        // Type 1 picks firstText, 2 secondText, 3 the ad control subtitle with fallbackText behind
        // it, 4 defaultText; any other value leaves the text empty.
        final int textType = AdTextUtils.getTextType(context, adData);
        String showText = "";
        if (textType == 1) {
            showText = firstText;
        } else if (textType == 2) {
            showText = secondText;
        } else if (textType == 3) {
            AdConfig adControl = adData.getAdControl();
            // The subtitle is used only when AdTextUtils.checkAdControl accepts the control and
            // the subtitle is non-empty.
            if ((AdTextUtils.checkAdControl(adControl))
                    && adControl != null) {
                String subTitle = adControl.getSubTitle();
                if (!TextUtils.isEmpty(subTitle)) {
                    showText = subTitle;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(showText)) {
                showText = fallbackText;
            }
        } else if (textType == 4) {
            showText = defaultText;
        }
        // realText keeps showText, the value onParseValueFinished passes to setRealText again.
        realText = showText;

        // A bgColor of 0 counts as unset, so the colour parsed from the HexDecryptUtils string is
        // used; the same colour is applied when the background image fails to load.
        final int finalBgColor = bgColor != 0 ? bgColor : ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 26));
        // With no bgUrl the colour is applied at once; otherwise the native background changes
        // only when the load callback runs.
        if (com.vivo.advv.TextUtils.isEmpty(bgUrl)) {
            nativeText.setTvBg(finalBgColor);
        } else {
            ImageLoader2.getInstance().loadWithCallback(bgUrl, new ImageLoadCallback2() {
                @Override
                public void onError(VivoAdError galbeTecError) {
                    // The callbacks reach the native view through the static getNativeText
                    // accessor on the outer instance.
                    getNativeText(AdTextView.this).setTvBg(finalBgColor);
                }

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    super.onSuccess(url, bitmap);
                    getNativeText(AdTextView.this).setTvBg(Color.TRANSPARENT);
                    getNativeText(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileSuccess(String url, byte[] bytes, File file) {
                    super.onFileSuccess(url, bytes, file);
                    // Same as onSuccess, but hands over the raw bytes and file instead of a
                    // decoded Bitmap.
                    getNativeText(AdTextView.this).setTvBg(Color.TRANSPARENT);
                    getNativeText(AdTextView.this).setPicBgData(bytes, file);
                }
            });
        }
        AdRange range = AdTextUtil.getAdRange(vafContext.forViewConstruction(), adData, sourceType, -1);
        AdSlotInfo slotInfo = AdTextUtil.getAdSlotInfo(vafContext.forViewConstruction(), adData, sourceType, -1);
        // Precedence traced: showText "A", slot message "B" and range name "C" end with "C"; an
        // empty range name leaves "B"; both empty leave "A", or "" when showText is empty too.
        setRealText(!TextUtils.isEmpty(showText) ? showText : "");
        if (slotInfo != null && !com.vivo.advv.TextUtils.isEmpty(slotInfo.getMessage())) {
            setRealText(slotInfo.getMessage());
        }
        if (range != null && !com.vivo.advv.TextUtils.isEmpty(range.getName())) {
            setRealText(range.getName());
        }
    }

    @Override
    public void onParseValueFinished(float screenWidth) {
        // Applies every stored attribute to the native view in one pass; the text is set last so
        // it uses the final htmlEnabled and lineHeight.
        super.onParseValueFinished(screenWidth);
        nativeText.setClickArea(mClickArea);
        // For right-to-left layouts RtlHelper mirrors the gravity before the bit tests below read
        // it.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms takes priority, so when it is set maxWidth and maxHeight are not applied; those
        // are scaled, e.g. a maxWidth of 200 with mScaleFactor 1.5 becomes 300.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        }else{
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }

            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // fontSize was already converted by dp2px or rp2px in the setters and is only scaled here.
        nativeText.applyTextSize(0, fontSize * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);

        int paintFlags;
        // textFlags bits: 0x1 fake bold, 0x8 strike-through, 0x4 underline, 0x2 bold italic
        // typeface, with anti-aliasing always on; e.g. textFlags 0x9 gives FAKE_BOLD, ANTI_ALIAS
        // and STRIKE_THRU.
        if ((textFlags & 0x1) != 0) {
            paintFlags = Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        } else {
            paintFlags = Paint.ANTI_ALIAS_FLAG;
        }
        if ((textFlags & 0x8) != 0) {
            //带有删除线
            paintFlags = paintFlags | Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textFlags & 0x4) != 0) {
            //带有下划线
            paintFlags = paintFlags | Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(paintFlags);

        //加粗斜体
        if ((textFlags & 0x2) != 0) {
            nativeText.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }
        // A maxLines of 0 or less leaves the line count untouched.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }
        //关于最大行数省略问题
        if (ellipsizeIndex >= 0) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        int horizontalGrivity;
        // Horizontal bits are tested in the order 0x1 left, 0x2 right, 0x4 centre and the first
        // set one wins; vertical bits 0x8 top, 0x10 bottom, 0x20 centre are ORed in the same way.
        // E.g. mGravity 0x24 yields CENTER_HORIZONTAL | CENTER_VERTICAL, and no bits yields 0.
        if ((mGravity & 0x1) != 0) {
            horizontalGrivity = Gravity.LEFT;
        } else if ((mGravity & 0x2) != 0) {
            horizontalGrivity = Gravity.RIGHT;
        } else if ((mGravity & 0x4) != 0) {
            horizontalGrivity = Gravity.CENTER_HORIZONTAL;
        } else {
            horizontalGrivity = 0;
        }

        if ((mGravity & 0x8) != 0) {
            horizontalGrivity = horizontalGrivity | Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            horizontalGrivity = horizontalGrivity | Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            horizontalGrivity = horizontalGrivity | Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(horizontalGrivity);
        nativeText.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // Re-applies realText so the HTML and line-height settings from parsing reach the text.
        setRealText(!TextUtils.isEmpty(realText) ? realText : "");
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Handles float keys the base class rejects and returns true only for the five listed; a
        // float font size is rounded before dp2px, e.g. 14.6 becomes 15, while a float line height
        // is converted unrounded.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case -1003668786:
                    fontSize = Utils.dp2px(Math.round(value));
                    break;
                case 506010071:
                    // Any positive value turns on HTML parsing in setRealText; 0 or less turns it
                    // off.
                    htmlEnabled = value > 0;
                    break;
                case -667362093:
                    lineSpacingMultiplier = value;
                    break;
                case -1118334530:
                    lineSpacingExtra = value;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Most keys here only store a field that onParseValueFinished applies later, but 390232059
        // calls setMaxLines on the native view at once.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                fontSize = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textFlags = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                htmlEnabled = value > 0;
            } else if (-667362093 == key) {
                // The int is widened to float, so this overload only carries whole multipliers.
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if(bgColorId == key){
                // bgColor is read by bindAd, not by onParseValueFinished.
                bgColor = value;
            } else if (bgImageId == key) {
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Literal values set a field directly; values Utils.isEL accepts are put into mViewCache
        // with a type number instead of being applied, and a key nothing here matches returns
        // false.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (3556653 == key) {
                if (Utils.isEL(value)){
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    // A literal text only sets realText; it appears when onParseValueFinished or
                    // bindAd calls setRealText.
                    realText = value;
                }
            } else if(-675792745 == key){

            } else if (-1003668786 == key) {
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
            } else if (firstTextId == key) {
                if (!Utils.isEL(value)) {
                    // A literal value for firstTextId is stored as bgUrl, the image URL bindAd
                    // loads.
                    bgUrl = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (hintTextId == key) {
                // For hintTextId only expression values are kept; a literal value is accepted
                // without being stored.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            }else if (bgColorId == key || bgImageId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (titleTextId == key) {
                if (!Utils.isEL(value)) {
                    // Literal candidate texts go into firstText, secondText, fallbackText and
                    // defaultText for bindAd to choose from.
                    firstText = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (subtitleTextId == key) {
                if (!Utils.isEL(value)) {
                    secondText = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (fallbackTextId == key) {
                if (!Utils.isEL(value)) {
                    fallbackText = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (defaultTextId == key) {
                if (!Utils.isEL(value)) {
                    defaultText = value;
                } else {
                    mViewCache.put(this, key, value, 2);
                }
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // Same font size and line height keys as the float setter, converted with rp2px instead of
        // dp2px.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case -1003668786:
                    fontSize = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // Like the float variant plus maxWidth and maxHeight, which onParseValueFinished still
        // multiplies by mScaleFactor.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                case -1003668786:
                    fontSize = rp2px(value);
                    break;
                case 400381634:
                    maxWidth = rp2px(value);
                    break;
                case -906066005:
                    maxHeight = rp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    /**
     * Static accessor the image load callbacks in bindAd use.
     */
    public static AdNativeTextView getNativeText(AdTextView view) {
        return view.nativeText;
    }

    public static class AdTextViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdTextView(vafContext, viewCache);
        }
    }

    /**
     * HTML is parsed first when htmlEnabled; with a lineHeight set, the text is wrapped in the
     * reused builder at lineHeight times mScaleFactor, e.g. 20 at scale 1.5 gives 30, and with NaN
     * it is set as is. Callers in this class pass "" rather than null.
     */
    public void setRealText(String text) {
        CharSequence cs = text;
        if (htmlEnabled) {
            cs = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText.setContent(cs, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(cs);
        }
    }


}
