package com.vivo.unionsdk.open;

/** Result of the paid-copy authentication. */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
