/*
 * Extends the base ad settings with display fields (title, description, icon, URL and label) and
 * an integer limit, all read from the same JSON object after the base constructor. Each string
 * field is read through JsonStringUtil.getString with its own fallback value. The limit is read
 * through JsonParserUtil and later capped by the base count.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonStringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDetailConfig extends AdBaseConfig implements Serializable {
    private String icon;
    private String label;
    private String desc;
    private String url;
    private String title;
    private int limit;

    public AdDetailConfig(JSONObject config) {
        super(config);
        // The fallback of 0 means getEffectiveLimit returns 0 unless the JSON supplies a positive
        // limit, since min(0, a non-negative count) is 0.
        limit = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 68), config, 0);
        // Each string lookup below passes its own fallback as the third argument, so each field
        // has a separate default.
        title = JsonStringUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 8), config, HexDecryptUtils.decrypt(new byte[]{}, 163));
        desc = JsonStringUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 140), config, Base64DecryptUtils.decrypt(new byte[]{}, 202));
        icon = JsonStringUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 136), config, Base64DecryptUtils.decrypt(new byte[]{}, 60));
        url = JsonStringUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 102), config, HexDecryptUtils.decrypt(new byte[]{}, 228));
        label = JsonStringUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 160), config, Base64DecryptUtils.decrypt(new byte[]{}, 64));
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Caps limit by the clamped base count: limit 10 with maxCount 3 gives 3, and limit 1 with
     * maxCount 3 gives 1.
     */
    public int getEffectiveLimit() {
        return Math.min(this.limit, getMaxCount());
    }
}
