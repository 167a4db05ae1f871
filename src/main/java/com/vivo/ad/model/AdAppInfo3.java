/*
 * Reads an app entry from a server JSON object. The constructor pulls a name, a URL and two ints
 * through JsonParserUtil and also keeps the whole object as text. The getters return these values
 * unchanged.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAppInfo3 implements Serializable {
    private String appName;
    private int level;
    private String url;
    private int retryCount;
    private String jsonContent;

    public AdAppInfo3(JSONObject data) {
        // A null object is stored as an empty string rather than null, so getJsonContent never
        // returns null.
        this.jsonContent = data != null ? data.toString() : "";
        this.appName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 0xE3), data);
        // Level and retry count both pass -1 as the default, so a missing key can be told apart
        // from a real 0.
        this.level = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x09), data, -1);
        this.url = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 0x2C), data);
        this.retryCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0x73), data, -1);
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }

    public String getAppName() {
        return appName;
    }

    /** The config as the server sent it, as JSON text. */
    public String getJsonContent() {
        return jsonContent;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private int networkType;

    public int getNetworkType() {
        return this.networkType;
    }
}
