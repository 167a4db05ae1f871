/*
 * Builds and parses URL query strings. encodeParams joins map entries with URL-encoded keys and
 * values and then URL-encodes the whole result again. parseParams takes the text after a decoded
 * marker and splits it into an insertion-ordered map. A duplicate name or any other parse error is
 * thrown internally, logged and turned into a null result.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlParamCodec {
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        // Despite the name the keys are not sorted; their order is the map's own key iteration
        // order.
        List<String> sortedKeys = new ArrayList(params.keySet());
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < sortedKeys.size()) {
            String key = sortedKeys.get(i);
            String value = params.get(key);
            // Empty keys and values are left unencoded, and a null value is appended by
            // StringBuilder as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, HexDecryptUtils.decrypt(new byte[0], 43));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, HexDecryptUtils.decrypt(new byte[0], 32));
            }
            // The last entry gets no trailing separator, so the output never ends with a dangling
            // delimiter.
            if (i == sortedKeys.size() - 1) {
                sb.append(key).append(Base64DecryptUtils.decrypt(new byte[0], 173)).append(value);
            } else {
                sb.append(key).append(HexDecryptUtils.decrypt(new byte[0], 214)).append(value).append(HexDecryptUtils.decrypt(new byte[0], 242));
            }
            i++;
        }
        // The joined string is encoded a second time, so its separators become percent escapes and
        // reading it back takes two decode passes.
        return URLEncoder.encode(sb.toString(), Base64DecryptUtils.decrypt(new byte[0], 213));
    }

    /**
     * Returns an empty map for null or empty input, or when nothing follows the marker, and
     * returns null when parsing fails.
     */
    public static Map<String, String> parseParams(String input) {
        Map<String, String> paramsMap = new LinkedHashMap();
        if (TextUtils.isEmpty(input)) {
            return paramsMap;
        }
        String queryString = null;
        if (input.contains(Base64DecryptUtils.decrypt(new byte[0], 246))) {
            // The limit of 2 splits only at the first marker, so later occurrences stay inside the
            // query string.
            String[] input_arr = input.split(Base64DecryptUtils.decrypt(new byte[0], 207), 2);
            if (input_arr != null && 2 == input_arr.length) {
                queryString = input_arr[1];
            }
        }
        if (!TextUtils.isEmpty(queryString)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(queryString);
                scanner.useDelimiter(HexDecryptUtils.decrypt(new byte[0], 176));
                while (scanner.hasNext()) {
                    // Splitting with limit 2 keeps a value that contains the separator whole; a
                    // name with no separator gets an empty value.
                    String[] param = scanner.next().split(HexDecryptUtils.decrypt(new byte[0], 132), 2);
                    if (param.length > 2) {
                        throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[0], 205), -1000);
                    }
                    String paramName = param[0];
                    String paramValue = param.length == 1 ? "" : param[1];
                    // A repeated name aborts the whole parse instead of overwriting the earlier
                    // value.
                    if (paramsMap.containsKey(paramName)) {
                        throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[0], 97), -1000);
                    }
                    paramsMap.put(paramName, paramValue);
                }
            } catch (Exception e) {
                SecLog.logError(HexDecryptUtils.decrypt(new byte[0], 11), new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 77)).append(e.getMessage()).toString());
                paramsMap = null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return paramsMap;
    }
}
