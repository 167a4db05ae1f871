package com.vivo.mobilead.util;

/** What a click's jump came to: success, or the error code and message. */
public class ClickResult {
    public boolean success;
    public int errorCode;
    public String errorMsg;

    public ClickResult(boolean success, int errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
