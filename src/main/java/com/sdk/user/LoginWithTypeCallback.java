/*
 * Response listener that LoginWithTypeRunnable hands to an agent's scoped login; it keeps the
 * runnable that created it and replaces the result's values with an empty map.
 */
package com.sdk.user;

import ads.core.callback.ResponseData;
import ads.core.callback.ResponseListener;

import java.util.HashMap;

public class LoginWithTypeCallback implements ResponseListener {
    public final LoginWithTypeRunnable runnable;

    public LoginWithTypeCallback(LoginWithTypeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(final ResponseData data) {
        data.setValues(new HashMap<>());
        throw null;
    }
}
