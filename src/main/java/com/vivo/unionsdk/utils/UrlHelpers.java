/*
 * Builds and takes apart request URLs: appending query parameters, reading them back into a map,
 * cutting off query and fragment, producing the signed-params pair for POST bodies and filling in
 * the fields shared by account requests. Parsing and encoding go through android.net.Uri.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.cookie.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value becomes an empty parameter, e.g. {a=null} appends "a=". Uri.Builder
            // percent-encodes keys and values and keeps any query already in the url.
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value of a repeated name, decoded, so a=1&a=2
            // maps a to 1.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The url without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** Name and value of the signature a POST body carries. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        String signed = RequestSigner.buildSignedParams(SdkContext.getContext(), params);
        if (TextUtils.isEmpty(signed)) {
            // An empty signature gives an empty array, so callers must check the length before
            // reading the name and value.
            return new String[0];
        }
        return new String[]{"signed_params", signed};
    }

    /** Adds the host and device fields every account request carries. */
    public static void appendAccountGeneralParams(Activity activity, Map<String, String> params) {
        // The map is changed in place, and any values already under these keys are overwritten.
        params.put("pkgName", activity.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(activity));
        params.put("model", Device.getProductName());
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
    }
}
