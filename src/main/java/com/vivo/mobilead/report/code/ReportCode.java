package com.vivo.mobilead.report.code;

/** Codes of the extra reports: the show report. */
public final class ReportCode {
    public static final Integer SHOW = 1;

    private ReportCode() {
    }
}
