package com.vivo.mobilead.model;

import com.vivo.ad.model.ButtonStyle;

import java.util.HashMap;

import org.json.JSONObject;

/** The ad config the plug-in config request brought, as the server sent it. */
public class SdkConfig {
    private final String raw;
    private boolean closeButtonEnabled;
    /** Button styles by ad kind, then by button kind; the config's key for them is not in the code, so none. */
    public HashMap<Integer, HashMap<String, ButtonStyle>> buttonStyles;

    public SdkConfig(JSONObject json) {
        this.raw = json == null ? "" : json.toString();
    }

    /** Whether native ads get a close button; the config's key for it is not in the code, so off. */
    public boolean isCloseButtonEnabled() {
        return this.closeButtonEnabled;
    }

    @Override
    public String toString() {
        return this.raw;
    }
}
