/*
 * Splits one JSON object into an optional image group and an optional video ad, building each from
 * its own nested object.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDataWrapper implements Serializable {
    private AdBannerGroup imageInfo;
    private AdInfo videoInfo;

    public AdDataWrapper(JSONObject jSONObject) {
        JSONObject object = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[0], 35), jSONObject);
        // A missing nested object leaves imageInfo null, and videoInfo below works the same way,
        // so callers of either getter must handle null.
        if (object != null) {
            this.imageInfo = new AdBannerGroup(object);
        }
        JSONObject object2 = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[0], 148), jSONObject);
        if (object2 != null) {
            this.videoInfo = new AdInfo(object2);
        }
    }

    public AdBannerGroup getImageInfo() {
        return this.imageInfo;
    }

    public AdInfo getVideoInfo() {
        return this.videoInfo;
    }
}
