/*
 * Fetches with GET (method 1), runs the body through HttpUtils.decompress and stores it in the
 * resource cache keyed by the request's address; the result carries the stored body's size.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.ResourceCache;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/** A GET of a zipped material package, unzipped into the resource cache's file store. */
public class DownloadRequest extends BaseRequest {

    public DownloadRequest(String url, RequestListener<Result> listener) {
        super(1, url, listener);
    }

    @Override
    public Object parseResponse(HttpResponseData response) throws AdRequestException {
        byte[] body;
        // Both failures, an IOException here and a refused store below, throw code 40214 and
        // differ only in their message.
        try {
            body = HttpUtils.decompress(response.data);
        } catch (IOException e) {
            throw new AdRequestException(40214, "download failed");
        }
        if (!ResourceCache.getInstance().storeFile(getUrl(), new ByteArrayInputStream(body))) {
            throw new AdRequestException(40214, "download not stored");
        }
        Result result = new Result();
        // The size is that of the bytes after decompress: a response unpacking to 10240 bytes
        // reports 10240, whatever its size on the wire.
        result.size = body.length;
        return result;
    }

    public static class Result {
        public long size;
    }
}
