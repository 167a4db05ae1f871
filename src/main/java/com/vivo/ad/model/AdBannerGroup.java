/*
 * Builds one banner rectangle and a list of item rectangles from a JSON object, wrapping each
 * nested object in an AdRect. All parsing runs in one try block. Any error stops parsing where it
 * happens, logs the message through VOpenLog and keeps whatever was parsed before it. The banner
 * may then stay null, but items is never null because it is created at declaration.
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

public class AdBannerGroup implements Serializable {
    private AdRect banner;
    private List<AdRect> items = new ArrayList<>();

    public AdBannerGroup(JSONObject jsonObject) {
        try {
            JSONObject banner = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{
                    51,
                    98,
                    72,
                    89,
                    117,
                    57,
                    67,
                    84,
                    47,
                    74,
                    76,
                    48,
                    110,
                    102,
                    111,
                    61,
                    10
            }, 0xBE), jsonObject);
            // When the banner key is absent, banner stays null, so callers must check getBanner.
            if (banner != null) {
                this.banner = new AdRect(banner);
            }

            // An absent or empty array leaves items as the empty list. An entry that is not an
            // object makes getJSONObject throw; the catch below turns that into a log line and
            // keeps the items added before it.
            JSONArray items = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 0x42), jsonObject);
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (item != null) {
                        this.items.add(new AdRect(item));
                    }
                }
            }
        } catch (Throwable throwable) {
            // The log text is a decrypted prefix followed by the throwable's message, and the
            // exception is not rethrown.
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 0x1C) + throwable.getMessage();
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 0x30), msg);
        }
    }

    public AdRect getBanner() {
        return banner;
    }

    public List<AdRect> getItems() {
        return items;
    }
}
