/*
 * Sends an ad request whose parameters are held in a map and turns the response body into an
 * entity through a ResponseParser. The full constructor adds the common parameters. getUrl()
 * builds the URL once, and its first call replaces the params map with the one returned by
 * NativeManager.getParams. Because getRequestParams() hands back whatever map is stored at that
 * moment, reading the params before getUrl() gives the map without that processing.
 * parseResponse() decompresses the body, decodes it with the charset from the headers, builds a
 * JSONObject and passes it to the parser.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityRequest extends BaseRequest {
    private String presetValue;
    private String url;
    public HashMap<String, String> params;
    private ResponseParser responseParser;

    public EntityRequest() {
        // Uses request method 2 with no URL or listener; params and responseParser stay null, so
        // getRequestParams() returns null and parseResponse() returns null after parsing.
        super(2, null, null);
        presetValue = HexDecryptUtils.decrypt(new byte[0], 22);
    }

    /**
     * @param method       {@code int} request method
     * @param url          {@code String} request url
     * @param params       {@code HashMap} params for request
     * @param responseParser {@code ResponseParser} a parser to parse the response to entity
     */
    public EntityRequest(int method, String url, HashMap<String, String> params,
                         RequestListener l, ResponseParser responseParser) {
        super(method, url, l);
        presetValue = Base64DecryptUtils.decrypt(new byte[0], 211);
        this.params = params;
        this.responseParser = responseParser;
        setCacheable(true);
        // A null map is replaced by an empty one so that addCommonParams and the later
        // NativeManager call always get a map to work on.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        UrlBuilder.addCommonParams(this.params);
    }

    @Override
    public Object parseResponse(HttpResponseData response) throws AdRequestException {
        JSONObject jsonObject = null;
        try {
            // If decompression throws IOException, the empty array is kept and parsing goes on
            // with an empty body, where a failure is reported as an AdRequestException.
            byte[] result = new byte[0];
            try {
                result = HttpUtils.decompress(response.data);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The second argument is the fallback charset; an unknown charset name raises
            // UnsupportedEncodingException, which the outer catch maps to 402121.
            String body = new String(result, HttpUtils.getCharset(response.headers, Base64DecryptUtils.decrypt(new byte[0], 150)));
            try {
                // JSON syntax errors map to code 402120, and any other failure while decoding the
                // body maps to 402121.
                body = HttpUtils.decodeBody(body);
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                VADLog.e(Base64DecryptUtils.decrypt(new byte[0], 125), Base64DecryptUtils.decrypt(new byte[0], 119), e);
                throw new AdRequestException(402120, Base64DecryptUtils.decrypt(new byte[0], 237));
            } catch (Exception e) {
                VADLog.e(HexDecryptUtils.decrypt(new byte[0], 11), HexDecryptUtils.decrypt(new byte[0], 55), e);
                throw new AdRequestException(402121, HexDecryptUtils.decrypt(new byte[0], 63));
            }

            if (responseParser != null) {
                // A JSONException thrown inside the parser is caught by the outer block and
                // reported as 402121.
                return responseParser.parse(jsonObject);
            }
            return null;
        } catch (JSONException e) {
            VADLog.e(Base64DecryptUtils.decrypt(new byte[0], 196), HexDecryptUtils.decrypt(new byte[0], 17), e);
            throw new AdRequestException(402121, Base64DecryptUtils.decrypt(new byte[0], 118));
        } catch (UnsupportedEncodingException e) {
            VADLog.e(Base64DecryptUtils.decrypt(new byte[0], 196), HexDecryptUtils.decrypt(new byte[0], 17), e);
            throw new AdRequestException(402121, Base64DecryptUtils.decrypt(new byte[0], 118));
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        return params;
    }

    @Override
    public String getUrl() {
        // The built URL is cached. After the first call stores a value, later calls return it
        // without touching params again or calling setUrlReady.
        if (TextUtils.isEmpty(url)) {
            String shortUrl = super.getUrl();
            boolean urlReady = true;
            if (getRequestMethod() == 1) {
                // For method 1 the processed params are stored back in the field and also folded
                // into the URL by UrlBuilder.buildUrl; exceptions from getParams are not caught in
                // this branch.
                url = UrlBuilder.buildUrl(shortUrl, this.params = NativeManager.getInstance().getParams(GalbeTecHelper.from().getAppId(), this.params, shortUrl));
            } else {
                url = shortUrl;
                // For other methods the URL stays the base URL and the processed params are sent
                // separately; the URL is stored before the call, so it is kept even when
                // processing fails.
                try {
                    this.params = NativeManager.getInstance().getParams(GalbeTecHelper.from().getAppId(), this.params, url);
                } catch (Throwable e) {
                    String firstValue =  "";
                    String secondValue =  "";
                    String thirdValue = "";
                    if(params !=null){
                        firstValue = params.get(HexDecryptUtils.decrypt(new byte[0], 159));
                        secondValue = params.get(Base64DecryptUtils.decrypt(new byte[0], 245));
                        thirdValue = params.get(HexDecryptUtils.decrypt(new byte[0], 3));
                    }
                    ReportManager.getInstance().reportError(e,
                            true,
                            firstValue,
                            secondValue,
                            thirdValue);
                    VOpenLog.w(HexDecryptUtils.decrypt(new byte[0], 11), Base64DecryptUtils.decrypt(new byte[0], 141) + e.getMessage());
                    // On failure params keeps its previous map, the error is reported with three
                    // of its values, and the request is marked not ready.
                    urlReady = false;
                }
            }
            setUrlReady(urlReady);
        }
        return url;
    }


}
