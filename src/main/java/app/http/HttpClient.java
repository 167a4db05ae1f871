/*
 * Sends HTTP requests by delegating to the shared HttpClientManager singleton and returns its
 * HttpResponse results. POST goes through send, which logs the URL and body before calling
 * postBody; postText wraps plain text in a RequestBody first. GET goes through getWithParams,
 * which turns any exception into a default HttpResponse. The constructor calls initClient so the
 * singleton exists before the first request.
 */
package app.http;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpClient {

    public HttpClient() {
        new RequestConfig();
        this.initClient();
    }

    /**
     * Logs the target URL and the body's toString at info level before posting, so request bodies
     * reach the device log.
     */
    public final HttpResponse send(String url, RequestBody body) {
        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 20) + url + Base64DecryptUtils.decrypt(new byte[]{}, 100) + body.toString();
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 56), logMsg);
        return HttpClientManager.getInstance().postBody(url, body);
    }

    public HttpResponse postText(String url, String text) {
        // The media type string is resolved at call time; the text becomes the whole body and is
        // sent through send.
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 18)), text);
        return send(url, body);
    }

    public HttpResponse get(String url) {
        // A null params map is passed on as is; how the manager treats null is up to it.
        return getWithParams(url, null);
    }

    public HttpResponse getWithParams(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            return new HttpResponse();
        }
    }

    /**
     * Only touches the singleton so that it is created; nothing is stored on this instance.
     */
    public final void initClient() {
        HttpClientManager.getInstance();
    }

    public interface Callback2 {
        void onResponse(HttpResponse response);
    }
}
