/*
 * Response listener that UpdateUserInfoRunnable passes to an agent's plain user-info update; it
 * holds that runnable and replaces the result's values with an empty map.
 */
package com.sdk.user;

import ads.core.callback.ResponseData;
import ads.core.callback.ResponseListener;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ResponseListener {
    public final UpdateUserInfoRunnable runnable;

    public UpdateUserInfoCallback(UpdateUserInfoRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(final ResponseData data) {
        data.setValues(new HashMap<>());
        throw null;
    }
}
