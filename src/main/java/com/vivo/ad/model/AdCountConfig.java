/*
 * Adds one more int to AdNamedCount, read from the same JSON object after the superclass has
 * parsed its own fields, with 0 as the default.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdCountConfig extends AdNamedCount {
    private int count2;

    public AdCountConfig(JSONObject config) {
        super(config);
        this.count2 = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xD9), config, 0);
    }

    public int getCount2() {
        return count2;
    }
}
