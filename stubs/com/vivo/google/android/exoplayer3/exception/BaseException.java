// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.exception.BaseException):
// the kinds of player error; only the member the ad pages call.
package com.vivo.google.android.exoplayer3.exception;

public class BaseException extends Exception {
    /** The player's error code for a failure of the renderer. */
    public static final int RENDER_ERROR = 1;

    public static boolean isRenderException(int what) {
        return what == RENDER_ERROR;
    }
}
