package com.vivo.ad.model;

import java.io.Serializable;

/** The ad's monitor link, called once the ad's materials are loaded: whether it is on, and its URL. */
public class AdMonitorInfo implements Serializable {
    private boolean enabled;
    private String url;

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getUrl() {
        return this.url;
    }
}
