package com.vivo.mobilead.util;

/** The result of a partner network's load, as the feed ads report it. */
public class ReportBuilder {
    public Integer source;
    public boolean success;
    public int code;
    public String message;

    public ReportBuilder setSource(Integer source) {
        this.source = source;
        return this;
    }

    public ReportBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ReportBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
}
