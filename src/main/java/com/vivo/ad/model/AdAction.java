/*
 * Holds an action type and an action URL, both read once from a JSON object in the constructor and
 * then exposed through getters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAction implements Serializable {
    private int actionType;
    private String actionUrl;


    public AdAction(JSONObject json) {
        // The third argument, -1, is the fallback this getInt overload is given for a missing
        // type.
        actionType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 143), json, -1);
        actionUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 100), json);
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
