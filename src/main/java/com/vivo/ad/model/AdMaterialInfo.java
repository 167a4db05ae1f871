/*
 * Describes one material parsed from JSON: its size, spacing, duration, text and link fields, with
 * DensityUtils turning dp sizes into pixels. Width, height and margin follow a sign rule: a
 * positive value is in dp and gets converted, while 0 or a negative value passes through as an
 * int. resolveWidth and resolveHeight also treat 0 as unset and fall back to a default.
 * fillDefaults replaces zero or empty fields in place, and isIncomplete checks those same fields
 * plus name.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterialInfo implements Serializable {

    private String name;
    private float width;
    private float height;
    private float margin;
    private float duration;
    private float padding;

    private String text;
    private String clickUrl;
    private String deepLink;
    private String iconUrl;

    public AdMaterialInfo(JSONObject root) {
        this.name = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0xC1), root);
        this.text = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x45), root);
        // Duration is read with getInt, so after parsing it holds a whole number, though
        // setDuration can store a fraction.
        this.duration = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xA1), root, 0);

        this.height = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 0x48), root, 0);
        this.width = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 0x55), root, 0);
        this.padding = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 0xD3), root, 0);
        this.margin = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 0x43), root, 0);

        this.clickUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0), root);
        this.deepLink = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 0x38), root);
        this.iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x8D), root);
    }

    public float getMarginPx(Context context) {
        // A positive margin is dp converted to pixels; 0 or a negative value is returned as is, so
        // -1 gives -1.0.
        return margin > 0 ? DensityUtils.dip2px(context, margin) : (int) margin;
    }

    public float getPadding() {
        return padding;
    }

    public float getDuration() {
        return duration;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Returns width, height, margin and padding in their stored units. Width and height are raised
     * to at least the defaults and then truncated by the int casts; for example, width 100 with
     * defaultWidth 320 gives 320.
     */
    public int[] getSize(int defaultWidth, int defaultHeight) {
        return new int[]{(int) Math.max(defaultWidth, width),
                (int) Math.max(height, defaultHeight),
                (int) margin, (int) padding};
    }

    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHeightPx(Context context) {
        return height > 0 ? DensityUtils.dip2px(context, height) : (int) height;
    }

    public int getWidthPx(Context context) {
        return width > 0 ? DensityUtils.dip2px(context, width) : (int) width;
    }

    public int resolveWidth(Context context, float defaultValue) {
        // There are three cases. Width 0 means unset, and the default is used, converted only if
        // it is positive. A negative width is returned as is. A positive width is converted from
        // dp. For example, width 0 with default 48 gives dip2px(48), and width -2 gives -2.
        return width == 0 ? (defaultValue > 0 ? DensityUtils.dip2px(context, defaultValue) : (int) defaultValue) : (width < 0 ? (int) width : DensityUtils.dip2px(context, width));
    }

    public int resolveHeight(Context context, float defaultValue) {
        return height == 0 ? (defaultValue > 0 ? DensityUtils.dip2px(context, defaultValue) : (int) defaultValue) : (height < 0 ? (int) height : DensityUtils.dip2px(context, height));
    }

    public String getText() {
        return text;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * Only zero or empty fields are replaced, so parsed values win. Margin, padding and name are
     * left alone.
     */
    public void fillDefaults(int defaultWidth, int defaultHeight, float defaultDuration, String defaultText) {
        setWidth(this.width == 0 ? defaultWidth : width);
        setHeight(this.height == 0 ? defaultHeight : height);
        setDuration(this.duration == 0 ? defaultDuration : duration);
        setText(TextUtils.isEmpty(text) ? defaultText : text);
    }

    public boolean hasPaddingAndMargin() {
        // Both values must be non-zero, so padding 5 with margin 0 returns false.
        return (padding != 0) && (margin != 0);
    }

    /**
     * 判断必要参数是否有缺失
     */
    public boolean isIncomplete() {
        // Name is checked here but fillDefaults never fills it, so an empty name keeps this true
        // even after defaults are applied.
        return (width == 0 || height == 0 || duration == 0 || TextUtils.isEmpty(text) || TextUtils.isEmpty(name));
    }

    @NonNull
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 0xD5) + width
                + HexDecryptUtils.decrypt(new byte[]{}, 0x4C) + width
                + Base64DecryptUtils.decrypt(new byte[]{}, 0x72) + margin
                + Base64DecryptUtils.decrypt(new byte[]{}, 0x8F) + padding
                + Base64DecryptUtils.decrypt(new byte[]{}, 0x75) + text
                + Base64DecryptUtils.decrypt(new byte[]{}, 0x8A) + duration
                + HexDecryptUtils.decrypt(new byte[]{}, 0x6A) + name
                + HexDecryptUtils.decrypt(new byte[]{}, 0xCC) + clickUrl
                + HexDecryptUtils.decrypt(new byte[]{}, 0xA3) + deepLink
                + HexDecryptUtils.decrypt(new byte[]{}, 0x29) + iconUrl;
    }
}
