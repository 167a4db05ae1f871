/*
 * Parses a named integer span with start and end bounds from a JSON object, and parseList turns a
 * JSON array of such objects into a list. Neither the constructor nor the parser checks that start
 * is at most end.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRange implements Serializable {
    private String name;
    private int start;
    private int end;

    public AdRange(JSONObject json) {
        this.start = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 172), json, 0);
        this.end = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 121), json, 0);
        this.name = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 34), json);
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so callers must check for it.
     * Each element that cannot be read as an object is skipped silently, so for an array of three
     * whose middle entry is a number the list holds two ranges.
     */
    public static List<AdRange> parseList(JSONArray array) {
        if (array != null && array.length() != 0) {
            List<AdRange> result = new ArrayList();

            for(int i = 0; i < array.length(); ++i) {
                try {
                    result.add(new AdRange(array.getJSONObject(i)));
                } catch (Throwable e) {
                }
            }

            return result;
        } else {
            return null;
        }
    }

    public String getName() {
        return this.name;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    /**
     * Prints start and end bare and the name in apostrophes, ending with a brace.
     */
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 99));
        stringBuilder.append(this.start);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 215));
        stringBuilder.append(this.end);
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 235));
        stringBuilder.append(this.name);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
