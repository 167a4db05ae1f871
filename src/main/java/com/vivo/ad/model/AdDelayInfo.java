/*
 * Holds a delay and an interval, both read from a JSON object at construction with 0 as the
 * default. No method changes them afterwards.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDelayInfo implements Serializable {
    private int delay = 0;
    private int interval = 0;

    public AdDelayInfo(JSONObject object) {
        delay = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0x4C), object, 0);
        interval = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x78), object, 0);
    }

    public int getDelay() {
        return delay;
    }

    public int getInterval() {
        return interval;
    }
}
