/*
 * Implements the request interface as a plain holder: URL, method and body are fixed at
 * construction, while headers, the force flag, the extra record and the timeout can be set
 * afterwards. The header map starts as null and is created only when the first header is added, so
 * getHeaders returns null until addHeader or setHeaders has been called.
 */
package ad.net.request;

import ad.util.RequestMonitor;

import java.util.HashMap;
import java.util.Map;

public class Request implements StoreHelper {
    private final String url;
    private final Method method;
    private final byte[] body;
    private Map<String, String> headers;
    private boolean force;
    private RequestMonitor.RequestExtra extra;
    private int timeoutMs;

    public Request(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public void addHeader(String key, String value) {
        // A later setHeaders replaces this whole map, and a repeated key overwrites its earlier
        // value.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public void setExtra(RequestMonitor.RequestExtra extra) {
        this.extra = extra;
    }

    @Override
    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public int getTimeout() {
        return timeoutMs;
    }

    @Override
    public String toString() {
        // Example: a GET to /a with force set prints "GET /a (monitored)"; without force it prints
        // "GET /a".
        return method + " " + url + (force ? " (monitored)" : "");
    }
}
