/*
 * Sends one request over HttpURLConnection. send stores the headers and fills the callback's
 * Request with the body, the metadata and this sender; post then makes one POST with the config's
 * app key, id and version as headers. A 200 answer is read in full as UTF-8 and passed to
 * onSuccess, while other statuses and I/O errors go to onFailure. onFailure may call post again on
 * this same sender to retry, so the Request object carries the state across attempts.
 */
package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.net.request.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** POSTs the device fingerprint to the anti-fraud server and hands the answer to the request's callback. */
public final class RequestSender {
    private RequestConfig config;
    private Map<String, String> headers;

    public RequestSender setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void send(byte[] body, boolean fromServer, Map<String, String> headers, RequestCallback<?> callback) {
        this.headers = headers;
        // The callback must not be null, since it is used here directly. Saving this sender in the
        // Request is what lets RequestCallback.onFailure post again.
        callback.request.body = body;
        callback.request.metadata = config.appKey + (fromServer ? ":server" : ":local");
        callback.request.sender = this;
        post(callback);
    }

    /** One attempt: a 200 answer goes to onSuccess, anything else to onFailure (0 no connection, 1 HTTP error). */
    public void post(RequestCallback<?> callback) {
        HttpURLConnection conn = null;
        try {
            // A URL that cannot be parsed throws MalformedURLException, which is an IOException,
            // so it takes the code 0 path just like a refused connection.
            conn = (HttpURLConnection) new URL(config.url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("appKey", config.appKey);
            conn.setRequestProperty("appId", config.appId);
            conn.setRequestProperty("appVersion", config.appVersion);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(callback.request.body);
            out.close();
            int code = conn.getResponseCode();
            // Only exactly 200 counts as success; a 201 or a 204 also goes to onFailure with code
            // 1.
            if (code != HttpURLConnection.HTTP_OK) {
                // onFailure may run the retry inside this call, so this connection is disconnected
                // in finally only after that retry returns.
                callback.onFailure("HTTP " + code, 1);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            callback.onSuccess(answer.toString("UTF-8"));
        } catch (IOException e) {
            callback.onFailure(String.valueOf(e), 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
