/*
 * Pairs a name with an integer count, both read once from a JSON object in the constructor and
 * then exposed through getters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdNamedCount implements Serializable {
    private int count;
    private String name;

    public AdNamedCount(JSONObject json) {
        name = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 222), json);
        // Uses the two-argument getInt overload, so a missing count takes whatever default
        // JsonParserUtil applies.
        count = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 103), json);
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
