/*
 * Checks a Base64 signature over a byte array against a public key that KeyParser builds from a
 * decrypted encoded string. It can also read a whole file into memory so its bytes can be passed
 * to verify. Callers read the file first and then call verify with its bytes.
 */
package com.vivo.adloadsdk.security;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * 签名结果验签工具类
 */
public class SignatureVerifier {

    public static boolean verify(byte[] fileData, String encodedSignature)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        // The key is rebuilt on every call, and nothing is cached between verifications.
        PublicKey publicKey = KeyParser.parsePublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        Signature signature = Signature.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        signature.initVerify(publicKey);
        signature.update(fileData);
        // Flag 0 is Base64.DEFAULT. Malformed Base64 makes decode throw IllegalArgumentException
        // instead of returning false, and a null encodedSignature throws NullPointerException.
        byte[] sig = Base64.decode(encodedSignature.getBytes(), 0);
        return signature.verify(sig);
    }

    /**
     * Loads the whole file in 1 KB reads. Try-with-resources closes both streams, and a missing
     * file throws FileNotFoundException.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        try (InputStream is = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return bos.toByteArray();
        }
    }
}
