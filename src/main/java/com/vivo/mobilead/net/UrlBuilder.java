/*
 * Builds ad request URLs. addCommonParams fills a caller's map with the app id, device model, OS
 * release and current time. buildUrl appends a map's entries to a base URL as encoded query
 * parameters, and appendParams does the same as buildUrl.
 */
package com.vivo.mobilead.net;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import com.vivo.mobilead.manager.GalbeTecHelper;
import java.util.Map;

/** Builds request URLs: the parameters every ad request carries, and query strings. */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static void addCommonParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        String appId = GalbeTecHelper.from().getAppId();
        // An empty app id is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(appId)) {
            params.put("appId", appId);
        }
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        // The timestamp is in epoch milliseconds and is taken anew at each call.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    public static String buildUrl(String url, Map<String, String> params) {
        // A null or empty URL, or no parameters, returns url unchanged.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public static String appendParams(String url, Map<String, String> params) {
        return buildUrl(url, params);
    }
}
