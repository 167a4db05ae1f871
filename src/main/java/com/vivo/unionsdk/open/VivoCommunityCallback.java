/*
 * Receives a community request's success flag, its result and an error message.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String result, String errorMsg);
}
