package com.vivo.ad.model;

import java.io.Serializable;

/** The web end card shown after the video: on/off, its page and its delay. */
public class EndCardConfig implements Serializable {
    private int enabled;
    private String url;
    private int delay;

    public int getEnabled() {
        return this.enabled;
    }

    public String getUrl() {
        return this.url;
    }

    public int getDelay() {
        return this.delay;
    }
}
