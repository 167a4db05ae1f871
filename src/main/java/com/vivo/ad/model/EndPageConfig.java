package com.vivo.ad.model;

import java.io.Serializable;

/** The end page of a reward video and the video position (ms) at which it shows. */
public class EndPageConfig implements Serializable {
    private long showTime;

    public long getShowTime() {
        return this.showTime;
    }
}
