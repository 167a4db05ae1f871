/*
 * Reads a level and a name from JSON, with level defaulting to 0 when its key is absent. The
 * constructor does not set the public enabled field, so it starts false.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdExtraInfo implements Serializable {
    public boolean enabled;
    private Integer level;
    private String name;

    public AdExtraInfo(JSONObject jSONObject) {
        this.level = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 159), jSONObject, 0);
        this.name = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 218), jSONObject);
    }

    public String getName() {
        return this.name;
    }

    public Integer getLevel() {
        return this.level;
    }
}
