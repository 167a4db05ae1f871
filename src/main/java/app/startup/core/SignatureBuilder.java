/*
 * Signs a parameter map in place: keys are sorted, empty values and any existing sign entry are
 * left out, and the remaining pairs are hashed into uppercase hex that is both returned and stored
 * back in the map.
 */
package app.startup.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Signs request parameters: the MD5 of the sorted, non-empty {@code key=value&} pairs, under {@link #KEY_SIGN}. */
public class SignatureBuilder {
    public static final String KEY_SIGN = "sign";

    public static String buildSignature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, e.g. {b=2, a=1, c=} yields the text a=1&b=2& with the trailing
        // ampersand kept.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || KEY_SIGN.equals(e.getKey())) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            // The map must be mutable; since an existing sign entry is skipped above, signing the
            // same map again gives the same value.
            params.put(KEY_SIGN, hex.toString());
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the map is left untouched and the result is empty.
            return "";
        }
    }
}
