package com.vivo.ad.model;

import java.io.Serializable;

/** The span of the video (in ms) during which a view is shown. */
public class ShowTimeRange implements Serializable {
    public int startTime;
    public int endTime;
}
