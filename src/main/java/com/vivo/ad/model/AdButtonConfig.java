/*
 * Extends the base ad settings with a button text, a times cap and a show limit, all read from the
 * same JSON object after the base constructor runs. The text falls back to a default chosen by the
 * adType argument. That argument is separate from the adType key the base class reads.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonStringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdButtonConfig extends AdBaseConfig implements Serializable {
    private String text;
    private int maxTimes;
    private int showLimit;
    /**
     * Types 3 and 4 share one fallback text, and 2 and 5 each have their own; any other type,
     * including 1, gets an empty string.
     */
    private String getDefaultText(int adType) {
        switch (adType) {
            case 2:
                return Base64DecryptUtils.decrypt(new byte[]{}, 119);
            case 3:
            case 4:
                return HexDecryptUtils.decrypt(new byte[]{}, 189);
            case 5:
                return Base64DecryptUtils.decrypt(new byte[]{}, 37);
        }
        return "";
    }
    public AdButtonConfig(JSONObject config, int adType) {
        super(config);
        maxTimes = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 188), config, 0);
        // The default is worked out before the lookup because JsonStringUtil.getString takes it as
        // its fallback argument.
        String defaultText = getDefaultText(adType);
        text = JsonStringUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                config, defaultText);
        // showLimit falls back to 6 and maxTimes to 0 when no value is found.
        showLimit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 162), config, 6);
    }

    /**
     * Replaces whatever text was chosen at construction, including a fallback default.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Caps maxTimes by the clamped base count: maxTimes 5 with maxCount 2 gives 2. A negative
     * maxCount becomes 0, so the result is then at most 0.
     */
    public int getEffectiveMaxTimes() {
        return Math.min(maxTimes, getMaxCount());
    }

    public int getShowLimit() {
        return showLimit;
    }
}
