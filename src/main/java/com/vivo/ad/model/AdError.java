/*
 * An error record whose code, message, request id, token and show priority are fixed at
 * construction; the sub code and sub message are never assigned here, so they read 0 and null.
 */
package com.vivo.ad.model;

/** A failed ad load: code, message, the request it belongs to and what the server sent back. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String token;
    private final int[] showPriority;
    private int subCode;
    private String subMsg;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        // This form leaves the show priority null, so users of getShowPriority must allow for
        // null.
        this(errorCode, errorMsg, requestId, token, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Returns the same request id as getRequestId.
     */
    public String getADID() {
        return this.requestId;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * The stored array is returned as is, so a caller's changes to it show in this error.
     */
    public int[] getShowPriority() {
        return this.showPriority;
    }

    public int getSubCode() {
        return this.subCode;
    }

    public String getSubMsg() {
        return this.subMsg;
    }
}
