/*
 * Parses a slot description from a JSON object: a count, an integer array, a message and a kind.
 * parseList maps a JSON array of these into a list. The integer array goes through the private
 * parseIntArray helper, and toString prints all four fields.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlotInfo implements Serializable {
    private int count;
    private int[] values;
    private String message;
    private int kind;

    public AdSlotInfo(JSONObject json) {
        // count gets 0 as the third getInt argument, while kind below gets 1.
        this.count = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 110), json, 0);
        this.values = parseIntArray(HexDecryptUtils.decrypt(new byte[]{}, 217), json);
        this.message = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 255), json);
        this.kind = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0), json, 1);
    }

    /**
     * A null or empty array gives null rather than an empty list. An element that is not an object
     * is skipped without logging, so the result can be shorter than the input.
     */
    public static List<AdSlotInfo> parseList(JSONArray array) {
        if (array != null && array.length() != 0) {
            List<AdSlotInfo> result = new ArrayList();

            for(int i = 0; i < array.length(); ++i) {
                try {
                    result.add(new AdSlotInfo(array.getJSONObject(i)));
                } catch (Throwable e) {
                }
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Yields null when the key is empty, the object is null, or the key is absent or holds JSON
     * null. Otherwise it copies the array element by element, so [4, 8, 15] becomes an int array
     * of length 3. If the value is not an array or any element cannot be read as an int, the error
     * is logged and null is returned instead of a partial array.
     */
    private int[] parseIntArray(String key, JSONObject json) {
        if (!TextUtils.isEmpty(key) && json != null && !json.isNull(key)) {
            try {
                JSONArray array = json.getJSONArray(key);
                int[] values = new int[array.length()];

                for(int i = 0; i < array.length(); ++i) {
                    values[i] = array.getInt(i);
                }

                return values;
            } catch (Exception e) {
                VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 163));
            }
        }

        return null;
    }

    public String getMessage() {
        return this.message;
    }

    public int getKind() {
        return this.kind;
    }

    public int getCount() {
        return this.count;
    }

    public int[] getValues() {
        return this.values;
    }

    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        stringBuilder.append(this.count);
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 234));
        // Arrays.toString prints null when no array was parsed, so this line does not fail on a
        // missing array.
        stringBuilder.append(Arrays.toString(this.values));
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 142));
        stringBuilder.append(this.message);
        stringBuilder.append('\'');
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 252));
        stringBuilder.append(this.kind);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
