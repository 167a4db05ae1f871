package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

/** One permission the app asks for: its title and what it is for. */
public class Permission implements Serializable {
    private String title;
    private String describe;

    public Permission(JSONObject json) {
        this.title = JsonParserUtil.getString("title", json);
        this.describe = JsonParserUtil.getString("describe", json);
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescribe() {
        return this.describe;
    }
}
