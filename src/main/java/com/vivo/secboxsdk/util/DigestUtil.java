/*
 * Computes message digests of files and byte arrays and turns them into uppercase hexadecimal
 * text, plus null-or-empty checks and a helper that splits the class loader's string form into
 * entries. Both digest methods get their algorithm name from a decoded string, feed the data into
 * a MessageDigest and pass the bytes to toHex. On failure they log through SecLog and return an
 * empty string, so callers never see a checked exception.
 */
package com.vivo.secboxsdk.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Returns "" for anything that is not a regular file, such as a missing path or a directory.
     * Reading in 20480-byte chunks keeps memory bounded whatever the file size.
     */
    public static String computeFileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        byte[] buffer = new byte[20480];
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[0], 102));
            in = new FileInputStream(file);
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                // A read can fill only part of the buffer, so only the first len bytes are hashed;
                // hashing the whole buffer would add stale bytes from the previous read.
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            try {
                SecLog.logException(Base64DecryptUtils.decrypt(new byte[0], 116), new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 168)).append(e.getMessage()).toString(), e);
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        SecLog.logException(HexDecryptUtils.decrypt(new byte[0], 150), new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 62)).append(e2.getMessage()).toString(), e2);
                    }
                }
                throw th;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    SecLog.logException(HexDecryptUtils.decrypt(new byte[0], 215), new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 183)).append(e2.getMessage()).toString(), e2);
                }
            }
            return "";
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    SecLog.logException(HexDecryptUtils.decrypt(new byte[0], 150), new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 62)).append(e2.getMessage()).toString(), e2);
                }
            }
            throw th;
        }
        // On the normal path the stream is closed after the last read; a failed close is only
        // logged and the digest is still returned.
        try {
            in.close();
        } catch (IOException e3) {
            SecLog.logException(HexDecryptUtils.decrypt(new byte[0], 33), new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 184)).append(e3.getMessage()).toString(), e3);
        }
        return toHex(digest.digest());
    }

    /**
     * Hashes the whole array in one update. An unknown algorithm or any other failure, such as a
     * null array, is logged and gives "".
     */
    public static String computeDigest(byte[] buf) {
        try {
            MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[0], 232));
            digest.update(buf);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logException(HexDecryptUtils.decrypt(new byte[0], 65), new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 214)).append(e.getMessage()).toString(), e);
            return "";
        } catch (Exception e2) {
            SecLog.logException(HexDecryptUtils.decrypt(new byte[0], 153), new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 167)).append(e2.getMessage()).toString(), e2);
            return "";
        }
    }

    /**
     * Each byte is masked with 255 so negative bytes map to 0..255 instead of sign-extended ints;
     * for example byte -1 becomes 255, giving "ff". One-digit values get a decoded prefix first.
     */
    private static String toHex(byte[] m) {
        StringBuffer result = new StringBuffer();
        for (byte b : m) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                result.append(Base64DecryptUtils.decrypt(new byte[0], 93));
            }
            result.append(hex);
        }
        // Upper-casing at the end turns the "ff" above into "FF".
        return result.toString().toUpperCase();
    }

    /**
     * Parses the loader's toString text and returns null when there is no loader or the decoded
     * marker is absent. It keeps the text from the marker on, removes one decoded substring
     * literally and another as a regex, then splits on a decoded regex.
     */
    public static String[] getClassPath() {
        ClassLoader loader = DigestUtil.class.getClassLoader();
        if (loader == null) {
            return null;
        }
        String str = loader.toString();
        int index = str.indexOf(Base64DecryptUtils.decrypt(new byte[0], 75));
        if (index != -1) {
            return str.substring(index).replace(HexDecryptUtils.decrypt(new byte[0], 188), "").replaceAll(HexDecryptUtils.decrypt(new byte[0], 208), "").split(Base64DecryptUtils.decrypt(new byte[0], 208));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] buffer) {
        return buffer == null || buffer.length == 0;
    }
}
