/*
 * Response listener that LoginRunnable hands to an agent's login call; it keeps the runnable that
 * created it and replaces the result's values with an empty map.
 */
package com.sdk.user;

import ads.core.callback.ResponseData;
import ads.core.callback.ResponseListener;

import java.util.HashMap;

public class LoginCallback implements ResponseListener {
    public final LoginRunnable runnable;

    public LoginCallback(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(final ResponseData data) {
        data.setValues(new HashMap<>());
        throw null;
    }
}
