/*
 * Offers null and empty checks, hex conversion, random ids and letters, and a reversible text
 * encoding. encodeHex flips every bit of each byte and writes the result as hex; decode parses the
 * hex pairs and flips the bits back. LogUtils uses decode for its tag.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {
    private static String trimToNull(String str) {
        return str == null ? null : str.trim();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static boolean isBlank(String str) {
        // trimToNull returns null only for null input, so all-whitespace text trims to "" and
        // counts as blank.
        return isEmpty(trimToNull(str));
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean equals(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    private static String bytesToHex(byte[] b) {
        String out = "";
        for (int i = 0; i < b.length; i++) {
            int a = (int) b[i];
            // Maps negative bytes into 128..255, so -1 becomes 255 and prints as "ff". The loop
            // body runs at most once.
            while (a < 0) {
                a += 256;
            }

            // Integer.toString gives a single digit below 16, so these values get a prefix
            // appended first.
            if (a < 16) {
                out += Base64DecryptUtils.decrypt(new byte[] {}, 108);
            }

            out += Integer.toString(a, 16);
        }
        return out;
    }

    public static String generateId() {
        // Random.nextInt(100000) gives 0..99999. Locale.CHINA fixes how the numbers are formatted,
        // whatever the device locale.
        return String.format(Locale.CHINA, Base64DecryptUtils.decrypt(new byte[] {}, 67), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static byte[] hexToBytes(String hex) {
        // Uses the platform default charset. The input must have an even length: an odd one makes
        // new String(buffer, i, 2) run past the end and throw.
        byte[] buffer = hex.getBytes();
        int len = buffer.length;
        byte[] b = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            String s = new String(buffer, i, 2);
            // The cast keeps the low eight bits, so "ff" parses to 255 and is stored as -1.
            b[i / 2] = (byte) Integer.parseInt(s, 16);
        }

        return b;
    }

    private static byte[] invertBytes(byte[] buf) {
        byte[] bs = new byte[buf.length];

        for (int i = 0; i < buf.length; i++) {
            // ~ flips all eight bits, so 0x41 becomes 0xBE. Applying it twice restores the
            // original byte.
            bs[i] = (byte) (~buf[i]);
        }

        return bs;
    }

    // Bit-inverts the string's bytes and writes them as hex.
    private static String encodeHex(String str) {

        String out = "";
        // Example: "A" is 0x41, inverted to 0xBE (-66), shifted to 190 and written as "be".
        byte[] data = invertBytes(str.getBytes());

        for (int i = 0; i < data.length; i++) {
            int a = (int) data[i];
            while (a < 0) {
                a += 256;
            }

            if (a < 16) {
                out += Base64DecryptUtils.decrypt(new byte[] {}, 132);
            }

            out += Integer.toString(a, 16);
        }

        return out;
    }

    private static String randomLetters(int n) {
        char[] chars = new char[n];
        Random random = new Random();

        for (int i = 0; i < n; i++) {
            int nextInt = random.nextInt(26);
            // Adding 0..25 to 'a' gives only the lowercase letters a to z. A negative n throws
            // when the array is created.
            chars[i] = (char) ((int) ('a') + nextInt);
        }

        return new String(chars);
    }

    // Reverses encodeHex: parses hex, then bit-inverts the bytes.
    public static String decode(String data) {
        // Example: "be" parses to 0xBE, which inverts to 0x41 and gives "A". Both steps use the
        // default charset.
        return new String(invertBytes(hexToBytes(data)));
    }
}
