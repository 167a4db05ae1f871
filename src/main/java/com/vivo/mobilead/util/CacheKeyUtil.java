/*
 * Turns a URL into a cache key: the lowercase hex of its UTF-8 MD5 digest, 32 characters long; a
 * null URL gives an empty key.
 */
package com.vivo.mobilead.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The cache key of a URL: the hex MD5 of it. */
public final class CacheKeyUtil {

    private CacheKeyUtil() {
    }

    public static String getKey(String url) {
        if (url == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the key falls back to the decimal hash code, which is shorter and can
            // be negative.
            return String.valueOf(url.hashCode());
        }
    }
}
