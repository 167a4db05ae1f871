/*
 * Holds a key-value map parsed from a JSON response and serves lookups from it. Missing entries
 * come back as an empty string.
 */
package ad.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.boxad.AdConfigManager;

import java.util.HashMap;

public class AdDataHolder {
    public HashMap<String, String> values = null;

    /**
     * If the check fails, any map stored by an earlier call stays in place. On success the newly
     * parsed map replaces the old one as a whole.
     */
    public boolean parseResponse(String responseStr) {
        HashMap<String, String> responseMap = AdConfigManager.parseJsonToMap(responseStr);
        // The response is kept only when it holds the required entry.
        if (!responseMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
            return false;
        }
        this.values = responseMap;
        return true;
    }

    public String getValue(String key) {
        String result = null;
        if (this.values != null) {
            result = this.values.get(key);
        }
        // Both an unset map and a missing or null-valued key give an empty string, so callers
        // never receive null.
        return result == null ? "" : result;
    }

    /**
     * Looks up one fixed key through getValue, so it returns an empty string until a response
     * holding that key has been parsed.
     */
    public String getPrimaryValue() {
        return getValue(HexDecryptUtils.decrypt(new byte[]{}, 73));
    }

    public String getSecondaryValue() {
        return getValue(Base64DecryptUtils.decrypt(new byte[]{}, 244));
    }
}
