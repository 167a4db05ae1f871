package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.ResourceCache;

/** A GET of an ad's material URL whose body goes into the secondary resource cache. */
public class TrackRequest extends BaseRequest {

    public TrackRequest(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Object parseResponse(HttpResponseData response) throws AdRequestException {
        if (!ResourceCache.getInstance().putSecondary(getUrl(), response.data)) {
            throw new AdRequestException(40214, "material not stored");
        }
        return getUrl();
    }
}
