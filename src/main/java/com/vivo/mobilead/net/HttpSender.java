/*
 * Reports a URL by opening an HTTP connection to it and reading only the status code. send returns
 * true for 200 to 299, and false for an empty URL, a failure or any other code.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import com.vivo.mobilead.util.VADLog;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a report URL with a GET; true when the server answered 2xx. */
public class HttpSender {

    public boolean send(String reportUrl) {
        if (TextUtils.isEmpty(reportUrl)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(reportUrl).openConnection();
            // Connecting and reading are each capped at 10 seconds, so a stalled server ends in
            // false instead of holding the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The request is sent here, with the default GET, and the body is never read.
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException | RuntimeException e) {
            VADLog.w("HttpSender", "report failed: " + e.getMessage());
            return false;
        } finally {
            // Runs after every return above, so each connection is released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
