package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.ResourceCache;

/** A GET of an image or file whose body goes into the primary resource cache under its URL. */
public class HttpRequest extends BaseRequest {

    public HttpRequest(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Object parseResponse(HttpResponseData response) {
        return new HttpResponse(ResourceCache.getInstance().putPrimary(getUrl(), response.data));
    }

    public static class HttpResponse {
        public final boolean success;

        public HttpResponse(boolean success) {
            this.success = success;
        }
    }
}
