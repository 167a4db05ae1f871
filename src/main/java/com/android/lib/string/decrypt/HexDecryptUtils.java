package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

/**
 * Hands back the bytes it is given as text. The keyed decoding of the hidden strings is not part of
 * this build: the key is left unused, so a hidden (emptied) string comes back empty.
 */
public final class HexDecryptUtils {

    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] src, int key) {
        return src == null ? "" : new String(src, StandardCharsets.UTF_8);
    }
}
