package com.vivo.mobilead.nnative;

import android.view.View;

import java.util.HashMap;

/**
 * The bridge to the SDK's native library, which signs request parameters. No native library ships with
 * the code, so parameters go out as they are.
 */
public final class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    private NativeManager() {
    }

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getParams(String appId, HashMap<String, String> params, String url) {
        return params == null ? new HashMap<String, String>() : params;
    }

    /** The clicked view's size on the screen, in square pixels. */
    public int getArea(View view) {
        return view.getWidth() * view.getHeight();
    }

    /** 1 when the clicked view takes clicks itself, else 0. */
    public int handlerJump(View view) {
        return view.isClickable() ? 1 : 0;
    }
}
