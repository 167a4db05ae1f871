/*
 * Reads the device OAID on a new background thread and reports the result to one callback, either
 * success with the id or failure when it comes back empty.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceInfoHelper;

/** Reads the OAID off the caller's thread and tells the registered callback the result. */
public final class IdListenerRegistry {

    private IdListenerRegistry() {
    }

    /**
     * With a null context or callback nothing happens and no callback fires. Each call starts its
     * own thread.
     */
    public static void register(final Context context, final IdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = DeviceInfoHelper.getOaid(context);
                // A null or empty id counts as failure. The callback runs on the worker thread,
                // not on the caller's thread.
                if (TextUtils.isEmpty(oaid)) {
                    callback.onFailed(new IllegalStateException("oaid unavailable"));
                } else {
                    callback.onSuccess(oaid);
                }
            }
        }).start();
    }
}
