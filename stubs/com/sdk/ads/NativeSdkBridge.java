// Stand-in for the game engine's native request builder com.sdk.ads.NativeSdkBridge (engine code, not served).
// This build loads no native library: the engine's request JSON is handed on as given.
package com.sdk.ads;

public final class NativeSdkBridge {

    private NativeSdkBridge() {
    }

    public static String buildRequest(String json, int x, int y, int width, int height, int flags) {
        return json;
    }
}
