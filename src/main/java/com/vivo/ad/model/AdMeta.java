/*
 * Reads four strings from one JSON object, namely a title, a description, an icon address and a
 * link, and returns them through getters. Nothing is validated or transformed.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMeta implements Serializable {
    private String title;
    private String iconUrl;
    private String desc;
    private String link;

    /**
     * Each value is kept exactly as JsonParserUtil.getString returns it, with no fallback argument
     * passed.
     */
    public AdMeta(JSONObject json) {
        this.title = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 4), json);
        this.desc = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 191), json);
        this.iconUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 150), json);
        this.link = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 109), json);
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDesc() {
        return this.desc;
    }
}
