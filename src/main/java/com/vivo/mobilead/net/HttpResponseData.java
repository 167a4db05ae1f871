package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A response as received: its body stream and its headers. */
public class HttpResponseData {
    public final InputStream data;
    public final Map<String, String> headers;

    public HttpResponseData(InputStream data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
