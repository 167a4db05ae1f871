package com.vivo.mobilead.report.constant;

/** Report types of ad events. */
public final class ReportType {
    public static final Integer CLICK = 1;

    private ReportType() {
    }
}
