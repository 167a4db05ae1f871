/*
 * Reads a minimum, a maximum and a step as integers from a JSON object into public fields.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRange2 implements Serializable {
    public int minValue;
    public int maxValue;
    public int step;

    public AdRange2(JSONObject jsonObject) {
        // Any failure is swallowed, so fields read before it keep their values and the rest stay
        // 0.
        try {
            this.minValue = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 144), jsonObject);
            this.maxValue = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 172), jsonObject);
            this.step = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 194), jsonObject);
        } catch (Exception e) {
        }
    }
}
