/*
 * Reads video display settings from JSON: a mute flag, an auto-play flag and a play mode. When a
 * key is absent, they default to 0, 0 and 1 respectively.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable {
    private int autoPlayFlag;
    private int muteFlag;
    private int playMode;

    public AdDisplayConfig(JSONObject jSONObject) {
        this.muteFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 51), jSONObject, 0);
        this.playMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 129), jSONObject, 1);
        this.autoPlayFlag = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 114), jSONObject, 0);
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public boolean isAutoPlay() {
        // True only for exactly 1, so a value of 2 and the absent-key default of 0 both give
        // false. isMuteFlag follows the same rule.
        return this.autoPlayFlag == 1;
    }

    public boolean isMuteFlag() {
        return this.muteFlag == 1;
    }
}
