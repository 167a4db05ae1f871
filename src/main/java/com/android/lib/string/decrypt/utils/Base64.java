package com.android.lib.string.decrypt.utils;

/** Base64 decoding for {@code Base64DecryptUtils}; hands on to {@link android.util.Base64}. */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }
}
