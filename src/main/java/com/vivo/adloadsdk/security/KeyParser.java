/*
 * Turns a Base64 text form of an X.509-encoded public key into a PublicKey object, which the
 * signature checks use.
 */
package com.vivo.adloadsdk.security;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class KeyParser {

  public static PublicKey parsePublicKey(String base64PublicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
    byte[] publicKeyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
    // The key algorithm name comes from Base64DecryptUtils.decrypt. An unknown name throws
    // NoSuchAlgorithmException. Key bytes that do not fit that algorithm throw
    // InvalidKeySpecException at generatePublic.
    KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 176));
    return keyFactory.generatePublic(keySpec);
  }
}
