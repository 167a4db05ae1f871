/*
 * Sends HTTP GET and POST requests through one shared OkHttpClient, built with the timeouts from
 * RequestConfig and with proxies turned off. getInstance creates that shared manager lazily. The
 * synchronous methods block the caller and return an HttpResponse. The async methods enqueue the
 * call and report the same fields through HttpClient.Callback2. In every response, the HTTP status
 * message goes into the url field, and the body is read either as a String or as bytes. Query
 * parameters are appended to the URL by buildUrl.
 */
package app.http;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    /**
     * Static log tag, shared by all instances. The callbacks read it through getTag(), because the
     * async methods have a parameter also named tag that hides this field.
     */
    public static String tag = "HttpClientManager";
    public RequestConfig config;
    public OkHttpClient client;
    public static HttpClientManager instance;

    public static ReentrantLock lock = new ReentrantLock();
    /**
     * Code reported when the transport fails before any HTTP status arrives. HTTP status codes are
     * never negative, so -1 cannot be confused with a real status.
     */
    public static int failureCode = -1;

    /**
     * The timeouts come from RequestConfig's defaults and are given in seconds, so 60 means one
     * minute for each phase. NO_PROXY makes connections go direct even when the device has a proxy
     * configured. RequestConfig.params is not read here.
     */
    public HttpClientManager() {
        try {
            config = new RequestConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout,TimeUnit.SECONDS)
                    // 去除代理
                    .proxy(Proxy.NO_PROXY)
                    .build();

        }catch (Exception e) {

        }
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops a second
     * construction when two threads both passed the outer check before either created the
     * instance.
     */
    public static HttpClientManager getInstance() {
        if (null == instance) {
            lock.lock();
            if (null == instance) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * Wraps the String in a request body with a fixed media type and hands it to postAsync, so the
     * result arrives only through the callback.
     */
    public void postStringAsync(String url, String json, final HttpClient.Callback2 callback, String tag) {
        postAsync(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 97)), json), callback, tag);
    }

    /**
     * Blocks until the server answers. The response body is returned as text in the message field.
     */
    public HttpResponse postString(String url, String json) {
        return postBody(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 5)), json));
    }

    /**
     * Goes through post2 rather than postBody, so the response body is kept as raw bytes via
     * setBody instead of being decoded to a String.
     */
    public HttpResponse postBytes(String url, byte[] bytes) {
        return post2(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 208)), bytes));
    }

    /**
     * Sends a byte body, but the response body is read as text through postBody, unlike postBytes.
     */
    public HttpResponse postRawBytes(String url, byte[] bytes) {
        return postBody(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 241)), bytes));
    }

    /**
     * The tag is attached to the OkHttp request so the caller can recognise the call later. If
     * building the request throws, for example on a malformed URL, the exception is swallowed and
     * the callback is never invoked.
     */
    public final void postAsync(String url, RequestBody body, final HttpClient.Callback2 callback, String tag) {
        Logger.logDebug(HttpClientManager.tag, HexDecryptUtils.decrypt(new byte[]{}, 53) + url + Base64DecryptUtils.decrypt(new byte[]{}, 129) + body.toString());
        try {
            Request request = new Request.Builder().url(url).post(body).tag(tag).build();
            // One result object per call. It is filled in later on OkHttp's dispatcher thread, so
            // the callback also runs off the calling thread.
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 45) + e.toString());
                    if (callback != null) {
                        // On failure the exception message is stored in the url field. This is the
                        // same field that holds the HTTP status message on success, so callers
                        // must check the code to know which one they have.
                        result.setCode(failureCode);
                        result.setUrl(e.getMessage());
                        callback.onResponse(result);
                    }
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.logDebug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 94) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setUrl(response.message());
                        // string() reads the whole body into memory and closes it, so the body
                        // cannot be read again afterwards.
                        result.setMessage(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        }catch (Exception e) {

        }
    }

    /**
     * If execute or reading the body throws, the exception is only logged. The returned result
     * then keeps whatever values HttpResponse started with for the fields not yet set, so the
     * caller cannot tell a thrown error apart from an empty answer except by those fields.
     */
    public HttpResponse post2(String url, RequestBody body) {
        Logger.logDebug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 205) + url + Base64DecryptUtils.decrypt(new byte[]{}, 116) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setUrl(response.message());
            result.setBody(response.body().bytes());
        } catch (Exception e) {
            Logger.logDebugWithStack(tag, e.getMessage());
        }
        return result;
    }

    /**
     * Same flow as post2, except that the body is stored as a String through setMessage.
     */
    public HttpResponse postBody(String url, RequestBody body) {
        Logger.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 171) + url + HexDecryptUtils.decrypt(new byte[]{}, 218) + body.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setUrl(response.message());
            result.setMessage(response.body().string());
        } catch (Exception e) {
            Logger.logDebugWithStack(tag, e.getMessage());
        }
        return result;
    }

    /**
     * The parameters are appended to the URL by buildUrl, and a null map leaves the URL unchanged.
     * Errors raised while building the request are printed, and the callback is not called.
     */
    public void getAsync(String url, Map<String, String> params,HttpClient.Callback2 callback,String tag) {
        try {
            Request request = new Request.Builder().url(buildUrl(url, params)).tag(tag).get().build();
            final HttpResponse result = new HttpResponse();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logDebug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 48) + e.toString());
                    if (callback != null) {
                        result.setCode(failureCode);
                        result.setUrl(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 48) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setUrl(response.message());
                        result.setMessage(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each header value is URL-encoded with a named charset before it is set. An unsupported
     * charset name throws UnsupportedEncodingException, which the outer catch prints, so no
     * request is sent. header() replaces any earlier value under the same name.
     */
    public void getAsyncWithHeaders(String url, Map<String, String> params, Map<String, String> headers,HttpClient.Callback2 callback,String tag) {
        try {
            Request.Builder builder = new Request.Builder().url(buildUrl(url,params))
                    .tag(tag).get();
            if (headers != null) {
                Iterator iter = headers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    builder.header((String)entry.getKey(),
                            URLEncoder.encode((String)entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 172)));
                }

            }
            Request request = builder.build();
            final HttpResponse result = new HttpResponse();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 144) + e.toString());
                    if (callback != null) {
                        result.setCode(failureCode);
                        result.setUrl(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.logDebug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 222) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setUrl(response.message());
                        result.setMessage(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain GET with no query parameters added.
     */
    public HttpResponse get2(String url) {
        return getWithParams(url, null);
    }

    /**
     * Blocks the calling thread. On Android, a call from the main thread throws
     * NetworkOnMainThreadException, which is printed here, and the empty result is returned.
     */
    public HttpResponse getWithParams(String url, Map<String, String > params) {
        Request request = new Request.Builder().url(buildUrl(url, params)).get().build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setUrl(response.message());
            result.setMessage(response.body().string());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null or empty map returns the URL unchanged. Keys are appended as they are, while values
     * are escaped with Uri.encode. The order of the parameters follows the map's iteration order.
     */
    public final String buildUrl(String url,Map<String,String> params) {
        if (params == null)
            return url;
        StringBuilder sb = new StringBuilder(url);
        Iterator iter = params.entrySet().iterator();
        int count = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            // The first-parameter separators are used only for the first entry, and only when the
            // URL does not already contain the string checked here. count is increased only in
            // this branch, so it can run at most once. When the URL contains that string, every
            // entry takes the separators below instead.
            if (count == 0 && !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 192));
                sb.append((String)entry.getKey());
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 93));
                sb.append(Uri.encode((String) entry.getValue()));
                count++;
                continue;
            }
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 134));
            sb.append((String)entry.getKey());
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            sb.append(Uri.encode((String) entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Static accessor for the log tag, used inside the anonymous callbacks where the tag parameter
     * hides the field.
     */
    public static String getTag() {
        return tag;
    }
}
