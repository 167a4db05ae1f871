/*
 * Generic result callback that carries an API code, a status and a result string.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String apiCode, String status, String result);
}
