package com.vivo.ad.model;

import java.io.Serializable;

/** A report sent again every interval while the ad is shown. */
public class TimedReportConfig implements Serializable {
    private int intervalSeconds;
    private int reportType;

    public int getIntervalSeconds() {
        return this.intervalSeconds;
    }

    public int getReportType() {
        return this.reportType;
    }
}
