/*
 * Starts a request on a worker thread by wrapping its arguments in an HttpLoadTask; the callback
 * and parser travel with the task. download without a method uses GET (0), while request and post
 * both use POST (1).
 */
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Runs server requests on a worker thread (method 0 GET, 1 POST). */
public class Downloader {
    public static void download(String url, Map<String, String> params, LoadCallback callback, ResponseParser parser) {
        start(url, 0, params, callback, parser);
    }

    public static void download(String url, int requestMethod, Map<String, String> params, LoadCallback callback, ResponseParser parser) {
        start(url, requestMethod, params, callback, parser);
    }

    public static void request(String url, Map<String, String> params, LoadCallback callback, ResponseParser parser) {
        start(url, 1, params, callback, parser);
    }

    public static void post(String url, Map<String, String> params, LoadCallback callback, ResponseParser parser) {
        start(url, 1, params, callback, parser);
    }

    private static void start(String url, int requestMethod, Map<String, String> params, LoadCallback callback, ResponseParser parser) {
        // Copies the params so that changes the caller makes after this call don't reach the
        // worker thread; a null map stays null.
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpLoadTask(copy, requestMethod, url, callback, parser));
    }
}
