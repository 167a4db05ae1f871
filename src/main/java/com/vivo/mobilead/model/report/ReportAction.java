package com.vivo.mobilead.model.report;

/** Actions a click report names. */
public final class ReportAction {
    public static final int CLICK = 2;

    private ReportAction() {
    }
}
