package com.vivo.mobilead.model.constant;

/** The report kind of the small card's video play report. */
public final class ReportConfig {
    public static final int reportType = 1;

    private ReportConfig() {
    }
}
