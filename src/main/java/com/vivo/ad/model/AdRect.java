package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRect implements Serializable {
    private int width;
    private int height;
    private int offset;

    public AdRect(JSONObject jsonObject) {
        width = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xDB), jsonObject);
        height = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x62), jsonObject);
        offset = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xA0), jsonObject);
        JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x5F), jsonObject, -1);
    }

    public int getOffset() {
        return offset;
    }
    
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
