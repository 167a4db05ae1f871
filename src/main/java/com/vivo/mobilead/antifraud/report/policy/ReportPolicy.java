package com.vivo.mobilead.antifraud.report.policy;

/** The report sequence number and time the server last handed back. */
public final class ReportPolicy {
    private static final ReportPolicy INSTANCE = new ReportPolicy();

    private volatile int timestamp = -1;
    private volatile int seqNo = -1;

    private ReportPolicy() {
    }

    public static ReportPolicy getInstance() {
        return INSTANCE;
    }

    public void update(int timestamp, int seqNo) {
        this.timestamp = timestamp;
        this.seqNo = seqNo;
    }
}
