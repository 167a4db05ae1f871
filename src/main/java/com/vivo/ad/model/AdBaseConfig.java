/*
 * Parses a common set of integer ad settings from a JSON object and turns them into derived
 * checks: a clamped count, a render-type test, an enabled flag and a supported-type test.
 * Subclasses call this constructor first and then read their own keys from the same object. Some
 * of them override these checks.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBaseConfig implements Serializable {
    private int weight;
    private int maxCount;
    private int adType;
    private int renderType;
    private int enabledFlag;

    public AdBaseConfig(JSONObject config) {
        // adType, enabledFlag and weight fall back to 0 here, while maxCount and renderType fall
        // back to 2.
        this.adType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 164), config, 0);
        this.maxCount = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 184), config, 2);
        this.renderType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 70), config, 2);
        this.enabledFlag = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 13), config, 0);
        this.weight = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 182), config, 0);
    }

    public int getWeight() {
        return this.weight;
    }

    public int getMaxCount() {
        // Clamps negatives to 0, so a stored -3 returns 0 and 5 returns 5. AdButtonConfig and
        // AdDetailConfig use this as the upper bound in their min() caps.
        return Math.max(this.maxCount, 0);
    }

    public int getAdType() {
        return this.adType;
    }

    public boolean isRenderTypeTwo() {
        // Because the fallback is 2, a config without this key passes this check.
        return this.renderType == 2;
    }

    public boolean isEnabled() {
        // Only the exact value 1 counts as enabled; the fallback 0 and any other value read as
        // disabled.
        return this.enabledFlag == 1;
    }

    public boolean isSupportedType() {
        // True only for adType 1 or 2, so the fallback 0 from a missing key is unsupported.
        return this.adType == 1 || this.adType == 2;
    }

    private int pauseMode;
    private boolean popupEnabled;
    private long popupShowTime;

    public int getPauseMode() {
        return this.pauseMode;
    }

    public boolean isPopupEnabled() {
        return this.popupEnabled;
    }

    public long getPopupShowTime() {
        return this.popupShowTime;
    }
}
