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
    private int position;

    public AdRect(JSONObject jsonObject) {
        width = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0xDB), jsonObject);
        height = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x62), jsonObject);
        offset = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xA0), jsonObject);
        position = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x5F), jsonObject, -1);
    }

    /** Which area of the ad this is (1 close button, 4 wrap, 6-13 the misclick checks), -1 when not given. */
    public int getPosition() {
        return position;
    }

    /** The area's rank when a click falls in several; its JSON name is not in the code, so it stays 0. */
    private int priority;

    public int getPriority() {
        return priority;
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
