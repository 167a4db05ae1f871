/*
 * Carries one load outcome in public fields filled by chained setters. Each setter returns the
 * same object, so a result can be built in one expression. The error-named setters write the same
 * fields as setCode and setMessage.
 */
package com.vivo.mobilead.util;

/** The result of one ad load from one source, handed to the load listener. */
public class LoadResult {
    /**
     * Boxed, so it stays null until setSource is called.
     */
    public Integer source;
    public boolean success;
    public int code;
    public String message;
    public String adId;
    public String token;
    public int[] showPriority;
    public String requestId;

    public LoadResult setSource(Integer source) {
        this.source = source;
        return this;
    }

    public LoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * Writes the same field as setCode, so a later call of either overwrites the other.
     */
    public LoadResult setErrorCode(int code) {
        return setCode(code);
    }

    public LoadResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadResult setErrorMsg(String message) {
        return setMessage(message);
    }

    public LoadResult setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public LoadResult setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Stores the array reference it is given, so later changes to that array show here.
     */
    public LoadResult setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public LoadResult setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
