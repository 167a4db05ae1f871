/*
 * Computes a signature over a map's values. The values are collected with the keys ignored and
 * null becoming an empty string, URL-decoded, and sorted. Each sorted value is appended after a
 * fixed separator, four-byte sequences are dropped from the byte form, and Wave.waveStringNet
 * hashes the result to a long. That long is prefixed and URL-encoded. Setup problems return an
 * empty string, which is logged except in the null-map case.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取 signed_params
 * signed_params 为对请求参数values计算签名的结果，如下：
 *     收集params的值放入列表param_values；
 *     对列表param_values从小到大进行排序；
 *     将param_values中的值拼接起来；
 *     使用Wave.waveStringNet对拼接结果计算得到签名signed_params；
 */
public class RequestSigner {


    /**
     * 计算传入参数的 signed_params
     */
    public static String buildSignedParams(Context context, HashMap<String, String> map) {
        // A Throwable is created only so the log entry carries the caller's stack trace.
        if (map == null) {
            Throwable th = new Throwable();
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 188), th);
            return "";
        }
        final ArrayList<String> decodeValues = collectDecodedValues(map, true);
        String signedParams = signSortedValues(context, decodeValues);
        return signedParams;
    }

    /**
     * Only the values are used, and duplicates are kept. URLDecoder can throw
     * IllegalArgumentException on a bad percent sequence; that exception is not caught here and
     * propagates to buildSignedParams' caller.
     */
    private static ArrayList<String> collectDecodedValues(HashMap<String, String> map, boolean decode) {
        ArrayList<String> values = new ArrayList<>();
        if (map == null || map.isEmpty()) {
            return values;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String decodeValue = entry.getValue();
            if (decodeValue == null) {
                decodeValue = "";
            }
            if (decode) {
                try {
                    decodeValue = URLDecoder.decode(decodeValue, Base64DecryptUtils.decrypt(new byte[]{}, 2));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            values.add(decodeValue);
        }
        return values;
    }

    /**
     * An empty list, such as one from an empty map, gives an empty string without calling Wave.
     */
    private static String signSortedValues(Context context, ArrayList<String> decodeValues) {
        if (decodeValues == null || decodeValues.size() <= 0) {
            return "";
        }
        // 对param_values从小到大进行排序
        Collections.sort(decodeValues);
        // A String[] is an Object[], so the array is passed as the varargs parts themselves,
        // giving one part per value.
        String[] sortedArray = new String[decodeValues.size()];
        for (int i = 0; i < decodeValues.size(); i++) {
            sortedArray[i] = decodeValues.get(i);
        }
        // 计算得到签名signed_params
        return signAndEncode(context, sortedArray);
    }

    /**
     * A null context returns an empty string before anything is hashed.
     */
    private static String signAndEncode(Context context, Object... parts) {
        if (context == null || parts == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            return "";
        }
        try {
            // 将签名要使用的内容拼接成字符串
            StringBuffer buffer = new StringBuffer();
            if (parts != null) {
                for (Object part : parts) {
                    if (part == null) {
                        part = "";
                    }
                    // The separator comes before each part, including the first. For parts a and
                    // b, the content is separator, a, separator, b.
                    buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 68));
                    buffer.append(part.toString());
                }
            }
            String stringContent = buffer.toString();
            // 去掉4字节字符
            String strippedContent = stripSupplementaryChars(stringContent);
            // 用加密算法获取签名值
            long sign = Wave.waveStringNet(strippedContent);
            // 加上前缀将签名值转为字符串
            String encryptSign = HexDecryptUtils.decrypt(new byte[]{}, 220) + sign;
            // 对签名值进行urlencoding
            return URLEncoder.encode(encryptSign, Base64DecryptUtils.decrypt(new byte[]{}, 240));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    private static String stripSupplementaryChars(String sign) {
        try {
            List keptBytes = new ArrayList();
            byte[] bytes = sign.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 127));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                byte b = bytes[i];
                if ((b & 0xf8) != 0xf0 || length - i < 4) {
                    keptBytes.add(Byte.valueOf(b));
                } else {
                    i += 3;
                }
                i++;
            }
            byte[] result = new byte[keptBytes.size()];
            for (int j = 0; j < result.length; j++) {
                result[j] = ((Byte) keptBytes.get(j)).byteValue();
            }
            return new String(result, HexDecryptUtils.decrypt(new byte[]{}, 167));
        } catch (Exception e) {
            String message = e.getMessage();
            // Any encoding or decoding error is logged and yields an empty string.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 255), message, e);
            return "";
        }
    }


}
