/*
 * Signals that an asynchronous step, such as the cookie sync, has finished.
 */
package com.vivo.unionsdk.account;

public interface LoginCallback {
    void onFinished();
}
