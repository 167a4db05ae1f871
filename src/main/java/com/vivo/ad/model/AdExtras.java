/*
 * Mutable holder of six public fields that toJson writes into a fresh JSONObject, one key per
 * field.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdExtras {
    public String text;
    public int count;
    public double score;
    public float ratio;

    public int state;
    public int id;

    /**
     * state starts at -1, so isActive is false until something sets it to exactly 1; text and id
     * keep the Java defaults of null and 0.
     */
    public AdExtras() {
        this.count = 0;
        this.score = 0.0D;
        this.ratio = 0.0F;
        this.state = -1;
    }

    public boolean isActive() {
        return this.state == 1;
    }

    /**
     * With org.json, a null text removes that key so the result lacks it, and a score of NaN or
     * infinity makes put throw JSONException; ratio is widened to double.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), this.id);
        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), this.text);
        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), this.state);
        json.put(HexDecryptUtils.decrypt(new byte[]{}, 211), this.count);
        json.put(HexDecryptUtils.decrypt(new byte[]{}, 36), this.score);
        json.put(HexDecryptUtils.decrypt(new byte[]{}, 32), this.ratio);
        return json;
    }
}
