/*
 * Runs one HTTP request to url as a SafetyTask and reports the outcome through LoadCallback.
 * doTask opens the connection, signs params through UrlHelpers and writes them as a URL-encoded
 * body. It then either parses a 200 response as JSON via ResponseParser or hands the raw stream to
 * a DownloadListener2. Failures map to LoadError types: 0 for exceptions during the request, 1 for
 * unparseable responses and 2 for other unusable responses. The stream and connection are closed
 * before doTask returns or rethrows.
 */
package com.vivo.unionsdk.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpLoadTask extends SafetyTask {
    private static final Charset charset = StandardCharsets.UTF_8;
    /**
     * The caller's map is used directly: doTask adds the signature entry to it before writing.
     * When it is null, no body is sent.
     */
    private HashMap<String, String> params;
    private LoadCallback callback;
    private ResponseParser parser;
    private String url;
    /**
     * The value 1 selects one request method and any other value selects the other; only the
     * constructor sets it.
     */
    private int requestMethod = 0;
    private boolean sendJson = false;

    public HttpLoadTask(HashMap<String, String> params, int requestMethod, String url, LoadCallback loadCallback, ResponseParser responseParser) {
        this.params = params;
        this.url = url;
        this.callback = loadCallback;
        this.parser = responseParser;
        this.requestMethod = requestMethod;
    }

    /**
     * Joins entries as key=value& with both sides URL-encoded in UTF-8, null values left empty and
     * the trailing '&' kept. For example, {a: "x y", b: null} gives "a=x+y&b=&", with pairs in
     * HashMap order. Returns an empty string if encoding fails.
     */
    private String buildFormBody(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), charset.name()));
                builder.append('=');
                builder.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), charset.name()));
                builder.append('&');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException unused) {
            return "";
        }
    }

    @Override // com.vivo.unionsdk.utils.SafetyTask
    public void doTask() {
        // With the SDK disabled, the task returns without opening a connection or calling the
        // callback.
        if (!SdkInitializer.getInstance().isEnabled()) {
            return;
        }
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        boolean failed = false;
        try {
            try {
                httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                if (this.requestMethod == 1) {
                    httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 228));
                } else {
                    httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                }
                // Only connecting is limited, to 5000 ms; no read timeout is set here, so reading
                // the response uses the connection's default.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setInstanceFollowRedirects(true);
                if (this.sendJson) {
                    httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                }
                if (this.params != null) {
                    // Fewer than two returned elements, or an empty key or value, add no
                    // signature; otherwise the signature goes into params before the body is
                    // built, so the body includes it.
                    String[] signParamForPostRequest = UrlHelpers.getSignParamForPostRequest(this.params);
                    String signKey;
                    String signValue;
                    if (signParamForPostRequest.length > 1) {
                        signKey = signParamForPostRequest[0];
                        signValue = signParamForPostRequest[1];
                    } else {
                        signValue = null;
                        signKey = null;
                    }
                    if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signValue)) {
                        this.params.put(signKey, signValue);
                    }
                    httpURLConnection.setDoOutput(true);
                    PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
                    if (this.sendJson) {
                        printWriter.write(new JSONObject(this.params).toString());
                    } else {
                        printWriter.write(buildFormBody(this.params));
                    }
                    printWriter.flush();
                    printWriter.close();
                }
                // A 200 with a parser reads the whole body as text, appending a separator after
                // each line, and parses it as one JSON object.
                if (httpURLConnection.getResponseCode() == 200 && this.parser != null) {
                    inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset));
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        builder.append(readLine);
                        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                    }
                    // Exceptions from JSON parsing, from parseData or from onDataLoadSucceeded all
                    // end as LoadError(1).
                    try {
                        ParsedData parseData = this.parser.parseData(new JSONObject(builder.toString()));
                        LoadCallback loadCallback = this.callback;
                        if (loadCallback != null) {
                            loadCallback.onDataLoadSucceeded(parseData);
                        }
                    } catch (Exception e) {
                        LoadCallback loadCallback = this.callback;
                        if (loadCallback != null) {
                            loadCallback.onDataLoadFailed(new LoadError(1));
                        }
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 4), e);
                    }
                } else if (this.callback instanceof DownloadListener2) {
                    // Stream listeners receive the raw response body
                    inputStream = httpURLConnection.getInputStream();
                    // The listener gets the open stream, which is closed after this branch, so it
                    // must be read before onDataLoaded returns. This branch also runs on non-200
                    // statuses or without a parser, where getInputStream throws for error codes
                    // and leads to LoadError(0).
                    if (inputStream == null) {
                        this.callback.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((DownloadListener2) this.callback).onDataLoaded(inputStream);
                    }
                } else if (this.callback != null) {
                    // Any other callback gets LoadError(2) for a non-200 status, or when no parser
                    // is set.
                    this.callback.onDataLoadFailed(new LoadError(2));
                }
            } catch (Exception e) {
                // An exception from opening, writing or reading ends here as LoadError(0); failed
                // only chooses the log message used during cleanup.
                LoadCallback loadCallback = this.callback;
                if (loadCallback != null) {
                    loadCallback.onDataLoadFailed(new LoadError(0));
                }
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 214), e);
                failed = true;
            }
        } catch (Throwable th) {
            // Only throwables escaping the inner catch reach this block, such as Errors or
            // exceptions thrown by the failure callback; resources are released and the throwable
            // is rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 209), e);
                    LoadCallback loadCallback = this.callback;
                    if (loadCallback != null) {
                        loadCallback.onDataLoadFailed(null);
                    }
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                if (failed) {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 104), e);
                } else {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 253), e);
                }
                // Callers must accept a null LoadError here, which can come after an earlier
                // success or failure call for the same request.
                LoadCallback loadCallback = this.callback;
                if (loadCallback != null) {
                    loadCallback.onDataLoadFailed(null);
                }
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }
}
