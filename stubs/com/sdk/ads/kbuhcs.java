// Stand-in for the engine's native key resolver com.sdk.ads.kbuhcs (engine code, not served).
// This build loads no native library: a key resolves to itself.
package com.sdk.ads;

public final class kbuhcs {

    private kbuhcs() {
    }

    public static String owdvKntldGhvNQEm(String key) {
        return key;
    }
}
