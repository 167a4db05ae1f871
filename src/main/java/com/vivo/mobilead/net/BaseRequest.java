/*
 * Holds a request's fixed method, address and listener; a subclass turns the response into a
 * result in parseResponse, and onResult hands that result to the listener. By default there are no
 * parameters and the charset is UTF-8.
 */
package com.vivo.mobilead.net;

import java.net.HttpURLConnection;
import java.util.Map;

/** A request: method (1 GET, 2 POST), address, parameters, and what to do with the response. */
public abstract class BaseRequest {
    private final int method;
    private final String url;
    private final RequestListener listener;
    private boolean cacheable;
    private boolean urlReady = true;

    public BaseRequest(int method, String url, RequestListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return this.url;
    }

    public int getMethod() {
        return this.method;
    }

    public int getRequestMethod() {
        return this.method;
    }

    public Map<String, String> getRequestParams() {
        return null;
    }

    /**
     * Delegates to getRequestParams, so a subclass overriding that one changes both; the base
     * gives null.
     */
    public Map<String, String> getParams() {
        return getRequestParams();
    }

    public boolean isLoginRequired() {
        return false;
    }

    public boolean isLoggedIn() {
        return true;
    }

    public String getCharset() {
        return "UTF-8";
    }

    /**
     * Always asks for gzip; only a POST (method 2) also gets a form content type, whose charset
     * comes from getCharset, so it ends in charset=UTF-8 unless a subclass overrides it.
     */
    public void prepareConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Accept-Encoding", "gzip");
        if (this.method == 2) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + getCharset());
        }
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setUrlReady(boolean urlReady) {
        this.urlReady = urlReady;
    }

    public abstract Object parseResponse(HttpResponseData response) throws AdRequestException;

    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // With no listener the result is dropped without an error.
        if (this.listener != null) {
            this.listener.onSuccess(result);
        }
    }
}
