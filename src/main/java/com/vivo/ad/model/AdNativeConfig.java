/*
 * Runs the base parsing, then reads a second set of keys from the same JSON and overrides the base
 * checks to use them. Callers holding an AdBaseConfig reference therefore get these values through
 * dynamic dispatch. The base maxCount, styleType-equivalent renderType and enabledFlag are still
 * parsed, but the overrides here do not read them.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdNativeConfig extends AdBaseConfig implements Serializable {

    private int maxCount2;
    private int limit;
    private int styleType;
    private int enabledFlag2;

    public AdNativeConfig(JSONObject config) {
        super(config);
        maxCount2 = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 176), config, 2);
        // limit falls back to 15; maxCount2 and styleType fall back to 2, and enabledFlag2 to 0.
        limit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 106), config, 15);
        styleType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 51), config, 2);
        enabledFlag2 = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 69), config, 0);
    }

    @Override
    public int getMaxCount() {
        // Returns maxCount2 without the base class's clamp, so a negative value comes back as is.
        return maxCount2;
    }

    @Override
    public int getAdType() {
        // Raises the base adType to at least 1: a missing key (0) gives 1, while 2 stays 2.
        return Math.max(super.getAdType(), 1);
    }

    @Override
    public boolean isRenderTypeTwo() {
        return styleType == 2;
    }

    @Override
    public boolean isEnabled() {
        return enabledFlag2 == 1;
    }

    @Override
    public boolean isSupportedType() {
        // Accepts every adType, so the base 1-or-2 test does not apply here.
        return true;
    }

    public int getLimit() {
        return limit;
    }

}
