package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts report URLs with AES (Base64 text). No key ships with the code: getKey gives none, and text
 * without a key goes out as it is.
 */
public final class EncryptUtils {
    private static final EncryptUtils INSTANCE = new EncryptUtils();

    private EncryptUtils() {
    }

    public static EncryptUtils getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return "";
    }

    public int getKeyVersion() {
        return 0;
    }

    public int getLibVersion() {
        return 0;
    }

    public String encrypt(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return text;
        }
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            VADLog.print(e);
            return text;
        }
    }
}
