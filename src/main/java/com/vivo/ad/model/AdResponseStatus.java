package com.vivo.ad.model;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdResponseStatus {
    private int code;
    private String content;

    public AdResponseStatus(JSONObject jsonObject) {
        this.code = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 179), jsonObject);
        this.content = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 244), jsonObject);
    }

    public String getContent() {
        return this.content;
    }

    /** The bid response for the ad's source; its JSON name is not in the code, so it stays unset. */
    private String bidResponse;

    public String getBidResponse() {
        return this.bidResponse;
    }

    public int getCode() {
        return this.code;
    }
}
