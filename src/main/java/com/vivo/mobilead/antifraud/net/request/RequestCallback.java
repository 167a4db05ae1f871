package com.vivo.mobilead.antifraud.net.request;

import com.vivo.mobilead.antifraud.net.RequestSender;

/**
 * Hears the server's answer to one request. A failure sends the request again while retries are left;
 * {@link #onFailure} returns true once they are used up.
 */
public abstract class RequestCallback<T> {
    public final Request request;

    public RequestCallback(boolean async, int maxRetries) {
        this.request = new Request(maxRetries);
    }

    public abstract void onSuccess(String body);

    public boolean onFailure(String message, int errorCode) {
        if (!request.cancelled && request.sender != null && ++request.retryIndex < request.maxRetries) {
            request.sender.post(this);
            return false;
        }
        return true;
    }

    /** One request: its body, where it is in its retries, and what it was about. */
    public static final class Request {
        public final int maxRetries;
        public int retryIndex;
        public volatile boolean cancelled;
        public byte[] body;
        public String metadata;
        public RequestSender sender;

        Request(int maxRetries) {
            this.maxRetries = maxRetries;
        }
    }
}
