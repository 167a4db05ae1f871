package com.vivo.unionsdk.connect;

import android.content.Context;

/** One way of reaching the account service; tells its listener the result state (0 connected). */
public abstract class AuthTask {
    protected Context context;
    protected String appId;
    protected int sdkVersion;
    protected AuthTaskListener listener;

    public AuthTask(Context context, String appId, int sdkVersion, AuthTaskListener listener) {
        this.context = context;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.listener = listener;
    }

    public abstract void connect();

    /** Stops telling the listener. */
    public void cancel() {
        listener = null;
    }

    public interface AuthTaskListener {
        void onAuthResult(int state);
    }
}
