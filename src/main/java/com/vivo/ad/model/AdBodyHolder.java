/*
 * Reads a numeric type from the JSON and builds at most one body config from a nested object. Type
 * 1 fills an AdDetailConfig, types 2 through 5 share an AdButtonConfig that also receives the
 * type, and type 6 fills an AdNativeConfig. getBody picks the field with the same grouping, so the
 * two switches must stay in step. The constructor stores type before calling parseBody, which
 * reads it.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBodyHolder implements Serializable {

    private AdDetailConfig singleBody;
    private AdButtonConfig multiBody;
    private AdNativeConfig richBody;

    private int type;

    public AdBodyHolder(JSONObject json) {
        this.type = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 247), json, 0);
        parseBody(json);
    }


    private void parseBody(JSONObject json) {
        // Any other type, such as 0 or 7, builds nothing and leaves all three fields null.
        switch (type) {
            case 1:
                singleBody = new AdDetailConfig(JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 247), json));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                multiBody = new AdButtonConfig(JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 147), json), type);
                break;
            case 6:
                richBody = new AdNativeConfig(JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 187), json));
                break;
        }
    }

    public AdBaseConfig getBody() {
        AdBaseConfig body;
        switch (type) {
            case 1:
                body = singleBody;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                body = multiBody;
                break;
            case 6:
                body = richBody;
                break;
            default:
                body = null;
        }
        return body;
    }

    /**
     * parseBody is not run again, so switching to a type from another group makes getBody return a
     * field that was never filled, which is null.
     */
    public void setType(int protocolType) {
        this.type = protocolType;
    }

    public int getType() {
        // Values outside 0 to 6 are reported as 0, so a stored 9 reads as 0 here while getBody
        // still sees 9 and returns null.
        if (type < 0 || type > 6) {
            return 0;
        }
        return type;
    }
}
