/*
 * Derives display values from an AdItem2 and its control info: an enabled flag from whether it is
 * a download ad, a description, a rate and a type. Width and height come only through the setters.
 * hasValidSize combines them with the flag and the type.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdPriceInfo {
    private boolean enabled;
    private double width;
    private double height;
    private String description;
    private double rate;
    private int type;

    public AdPriceInfo(AdItem2 adItem) {
        // A null item leaves every field at its default. A null control info stops construction
        // after the flag is set, so description stays null.
        if (adItem == null) return;
        this.enabled = adItem.isDownloadAd();
        AdLayoutConfig layoutConfig = adItem.getControlInfo();
        if (layoutConfig == null) return;

        // If either ratio equals -1, the description is the horizontal margin as text. Otherwise
        // it joins the min ratio, a decrypted separator and the max ratio.
        description = layoutConfig.getMinRatio() == -1.0F
                || layoutConfig.getMaxRatio() == -1.0F ?
                String.valueOf(layoutConfig.getHorizontalMargin()) : layoutConfig.getMinRatio()
                + HexDecryptUtils.decrypt(new byte[]{}, 0xC2)
                + layoutConfig.getMaxRatio();
        rate = layoutConfig.getBaseVerticalMargin();
        type = layoutConfig.getMode();
    }


    public String getDescription() {
        return description;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getRate() {
        return rate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * 负值会被重置为0
     */
    public double getWidth() {
        if (width < 0) {
            width = 0;
        }
        return width;
    }

    public double getHeight() {
        // Like getWidth, a negative value is written back as 0 when read.
        if (height < 0) {
            height = 0;
        }
        return height;
    }

    public boolean hasValidSize() {
        boolean valid = false;
        // Type 1 needs both sides positive, while any other type needs only one. For example,
        // width 100 with height 0 passes for type 2 but fails for type 1, and the flag must be
        // true in both cases.
        if (type == 1) {
            valid =  enabled && width > 0 && height > 0;
        } else {
            valid =  enabled && (width > 0 || height > 0);
        }
        return valid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 0x30));
        sb.append(enabled);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 0x76));
        sb.append(width);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 0xB0));
        sb.append(height);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 0xE1));
        sb.append(description);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 0xE0));
        sb.append(rate);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 0xBF));
        sb.append(type);
        sb.append('}');
        return sb.toString();
    }
}
