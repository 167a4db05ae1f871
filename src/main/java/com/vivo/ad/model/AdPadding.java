/*
 * Reads four integer insets from a JSON object and exposes them through getters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdPadding implements Serializable {

    private int top;
    private int bottom;
    private int left;
    private int right;

    /**
     * The third argument passed to getInt is 0 for left and top but 5 for right and bottom; keep
     * that split in mind when adding or reordering sides.
     */
    public AdPadding(JSONObject json) {
        this.left = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 194), json, 0);
        this.top = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 123), json, 0);
        this.right = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 93), json, 5);
        this.bottom = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 220), json, 5);
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }
}
