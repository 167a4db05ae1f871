/*
 * Reports whether the secretary feature is enabled, with a status code, and any change to its
 * message count.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int status);

    void onMessageCountChanged(int count);
}
