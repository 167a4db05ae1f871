/*
 * Passes the start result on to the media app's VInitCallback. With no callback given, both
 * results do nothing. Anything the callback throws is logged through VADLog and does not reach the
 * code that reported the result.
 */
package com.vivo.mobilead.utils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;

/** Hands the start's result on to the media app's callback; a fault in that callback stays there. */
public class SafeVInitCallback implements VInitCallback {
    private final VInitCallback callback;

    public SafeVInitCallback(VInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void failed(VivoAdError error) {
        if (callback == null) {
            return;
        }
        try {
            callback.failed(error);
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    @Override
    public void suceess() {
        if (callback == null) {
            return;
        }
        try {
            callback.suceess();
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }
}
