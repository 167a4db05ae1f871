package com.vivo.ad.model;

import java.io.Serializable;
import org.json.JSONObject;

/** The guide block of an ad, kept as the server sent it. */
public class GuideInfo implements Serializable {
    private final String raw;

    public GuideInfo(JSONObject json) {
        this.raw = json == null ? "" : json.toString();
    }

    @Override
    public String toString() {
        return this.raw;
    }
}
