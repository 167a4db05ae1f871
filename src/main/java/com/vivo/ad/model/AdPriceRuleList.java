/*
 * Builds a list of four-value price rules from a JSON array of arrays. Each inner array of exactly
 * four entries becomes one AdPriceRule, filled in index order. Inner arrays of any other length
 * are skipped. A parsing error is logged and ends the loop, keeping the rules added before it.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPriceRuleList implements Serializable {
    /**
     * Starts empty, so a missing or empty array leaves getItems returning an empty list rather
     * than null.
     */
    private List<AdPriceRule> items = new ArrayList<>();

    public AdPriceRuleList(JSONObject config) {
        int version = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), config);
        try {
            JSONArray array = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 41), config);
            if(array != null && array.length() > 0) {
                for(int i=0; i<array.length(); i++) {
                    // org.json's getJSONArray throws if an element is not an array, and getInt
                    // throws on a non-numeric entry. Either jumps to the catch and skips all later
                    // elements.
                    JSONArray rule = array.getJSONArray(i);
                    // For example, [[1,2,3,4],[5,6]] yields one rule; the two-element entry is
                    // ignored.
                    if (rule != null && rule.length() == 4) {
                        AdPriceRule priceRule = new AdPriceRule();
                        priceRule.setFirstValue(rule.getInt(0));
                        priceRule.setSecondValue(rule.getInt(1));
                        priceRule.setThirdValue(rule.getInt(2));
                        priceRule.setFourthValue(rule.getInt(3));
                        items.add(priceRule);
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                    Base64DecryptUtils.decrypt(new byte[]{}, 213) + e.getMessage());
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this object.
     */
    public List<AdPriceRule> getItems() {
        return items;
    }
}
