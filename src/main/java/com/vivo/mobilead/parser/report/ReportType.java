package com.vivo.mobilead.parser.report;

/** Report types of parsed ads. */
public final class ReportType {
    public static final int SHOW_TYPE = 1;

    private ReportType() {
    }
}
