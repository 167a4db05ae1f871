/*
 * Reads an enabled flag, a label and an icon URL from a JSON object. The flag is kept as an int
 * and exposed as a boolean.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkInfo2 implements Serializable {
    private int enabled;
    private String label;
    private String iconUrl;

    public AdLinkInfo2(JSONObject jsonObject) {
        // A missing flag defaults to 0, so a link stays disabled unless the server sends the flag.
        enabled = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0x3A), jsonObject, 0);
        label = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x76), jsonObject);
        iconUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 0x4F), jsonObject);
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isEnabled() {
        // Only exactly 1 counts as enabled; 0, 2 or -1 all give false.
        return enabled == 1;
    }
}
