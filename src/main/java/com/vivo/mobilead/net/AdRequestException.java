/*
 * Carries a numeric code with the message; the message is both the exception's own message and
 * errorMsg, so getMessage and getErrorMsg agree.
 */
package com.vivo.mobilead.net;

/** A failed request: an error code and its message. */
public class AdRequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public AdRequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }
}
