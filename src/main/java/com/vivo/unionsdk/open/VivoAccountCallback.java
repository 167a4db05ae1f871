/*
 * Receives a login with user name, open id and token, a logout with its reason code, and a
 * cancelled login.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int reasonCode);

    void onVivoAccountLoginCancel();
}
