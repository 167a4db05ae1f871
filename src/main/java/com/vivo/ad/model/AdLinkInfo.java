/*
 * Pairs a label with a value, both read as strings from one JSON object into public fields that
 * callers read and write directly.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkInfo implements Serializable {
    public String label;
    public String value;

    public AdLinkInfo(JSONObject jSONObject) {
        this.label = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 82), jSONObject);
        this.value = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 129), jSONObject);
    }
}
