/*
 * Hashes the UTF-8 bytes of the text with MD5 and spells the 16-byte digest as 32 lower-case hex
 * characters. digestString gives the same result under another name.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex, used for cache file names and keys. */
public class HashUtils {

    public static String digestHex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so byte -1 prints as
                // "ff" and every byte takes exactly two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A platform without MD5 becomes an unchecked error instead of a checked one.
            throw new IllegalStateException(e);
        }
    }

    public static String digestString(String text) {
        return digestHex(text);
    }
}
