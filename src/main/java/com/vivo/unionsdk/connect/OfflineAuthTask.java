package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;

/** Used when the service app is missing or too old: reports that no service can be reached (state 3). */
public class OfflineAuthTask extends AuthTask {
    public OfflineAuthTask(Context context, String appId, int sdkVersion, AuthTaskListener listener) {
        super(context, appId, sdkVersion, listener);
    }

    @Override
    public void connect() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuthResult(3);
                }
            }
        });
    }
}
