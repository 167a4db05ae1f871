/*
 * Parses a default ad list and a list of region rules from JSON, then chooses one list for a given
 * view size and screen size. Both lists start empty and are never replaced. So even after a parse
 * failure, selectAds can still return the defaults.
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

public class AdRegionConfig implements Serializable {
    private List<AdConfig2> regionRules = new ArrayList<>();
    private List<AdPriceRuleList> defaultAds = new ArrayList<>();

    public AdRegionConfig(JSONObject obj) {
        // Any error, such as an array element that is not a JSON object, stops parsing at that
        // point and is logged. Entries added before the error remain.
        try {
            JSONArray adArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{97, 65, 70, 121, 71, 85, 115, 117, 84, 84, 108, 75, 10}, 26), obj);
            if (adArray != null && adArray.length() > 0) {
                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject adObject = adArray.getJSONObject(i);
                    if (adObject != null) {
                        this.defaultAds.add(new AdPriceRuleList(adObject));
                    }
                }
            }
            JSONArray ruleArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[0], 219), obj);
            if (ruleArray != null && ruleArray.length() > 0) {
                for (int i = 0; i < ruleArray.length(); i++) {
                    JSONObject ruleObject = ruleArray.getJSONObject(i);
                    if (ruleObject != null) {
                        this.regionRules.add(new AdConfig2(ruleObject));
                    }
                }
            }
        } catch (Throwable e) {
            VOpenLog.e(Base64DecryptUtils.decrypt(new byte[0],146), HexDecryptUtils.decrypt(new byte[0],253) + e.getMessage());
        }
    }

    // Returns the items of the first rule whose region matches, otherwise the defaults.
    public List<AdPriceRuleList> selectAds(int viewWidth, int viewHeight, int screenWidth, int screenHeight) {
        // A view larger than the screen in either dimension skips the rules: for example, a
        // 1200-pixel-wide view on a 1080-pixel-wide screen gets the defaults.
        if (screenWidth >= viewWidth && screenHeight >= viewHeight) {
            List<AdConfig2> list = this.regionRules;
            if (list != null && !list.isEmpty()) {
                for (AdConfig2 adConfig2 : this.regionRules) {
                    // A rule with no region config matches any size. For a 300x200 view on a
                    // 1080x1920 screen, the first rule whose region contains those sizes, or that
                    // has no region, is chosen.
                    if (adConfig2 != null && adConfig2.getConfig() != null && !adConfig2.getConfig().contains(viewWidth, viewHeight, screenWidth, screenHeight)) {
                        continue;
                    }
                    return adConfig2 != null ? adConfig2.getItems() : null;
                }
            }
            return this.defaultAds;
        }
        return this.defaultAds;
    }
}
