package com.vivo.mobilead.net;

import android.text.TextUtils;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.HttpsURLConnection;

/** Helpers of the HTTP layer: TLS set-up, headers, gzip bodies, charsets and parameter encoding. */
public final class HttpUtils {

    private HttpUtils() {
    }

    /** HTTPS connections use the platform's default TLS socket factory and host name check. */
    public static void configureSsl(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    public static Map<String, String> convertHeaders(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    headers.put(entry.getKey().toLowerCase(), TextUtils.join(",", entry.getValue()));
                }
            }
        }
        return headers;
    }

    /** Reads the whole body, un-gzipping it where it starts with the gzip magic bytes. */
    public static byte[] decompress(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        BufferedInputStream buffered = new BufferedInputStream(in);
        buffered.mark(2);
        int b1 = buffered.read();
        int b2 = buffered.read();
        buffered.reset();
        InputStream source = (b1 == 0x1f && b2 == 0x8b) ? new GZIPInputStream(buffered) : buffered;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = source.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("content-type");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    return p.substring(8);
                }
            }
        }
        return TextUtils.isEmpty(defaultCharset) ? "UTF-8" : defaultCharset;
    }

    /** The body as the server sent it (plain JSON text). */
    public static String decodeBody(String body) {
        return body;
    }

    public static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Replaces the blanks that macro substitution may leave in a report URL. */
    public static String processUrl(String url) {
        return url == null ? "" : url.trim().replace(" ", "%20");
    }
}
