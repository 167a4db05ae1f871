/*
 * Builds an AdRegion from a nested object and an AdPriceRuleList for each object in a JSON array,
 * and keeps both for the getters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig2 implements Serializable {
    private AdRegion config;
    /**
     * Starts empty, so getItems returns a list even when the array is missing; the getter hands
     * out this same list rather than a copy.
     */
    private List<AdPriceRuleList> items = new ArrayList();

    public AdConfig2(JSONObject json) {
        JSONObject adConfig = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 126), json);
        this.config = new AdRegion(adConfig);

        // A failure partway through ends the loop and is only logged, so items keeps the entries
        // parsed before it; for an array of four whose third entry is not an object, two remain.
        try {
            JSONArray list = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{98, 65, 86, 50, 72, 85, 56, 113, 83, 84, 49, 79, 10}, 30), json);
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); ++i) {
                    JSONObject item = list.getJSONObject(i);
                    // Entries that come back null are skipped rather than stored.
                    if (item != null) {
                        this.items.add(new AdPriceRuleList(item));
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 255) + e.getMessage());
        }

    }

    public AdRegion getConfig() {
        return this.config;
    }

    public List<AdPriceRuleList> getItems() {
        return this.items;
    }
}
