package com.vivo.ad.model;

import java.io.Serializable;

/** Per-ad state kept while the ad is loaded and shown: its request index, whether it was closed. */
public class AdSettings implements Serializable {
    private int requestIndex;
    private boolean closed;
    private boolean reportEnabled;

    public void setRequestIndex(int requestIndex) {
        this.requestIndex = requestIndex;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isReportEnabled() {
        return this.reportEnabled;
    }

    public String getText() {
        return String.valueOf(this.requestIndex);
    }
}
