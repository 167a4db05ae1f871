/*
 * Immutable holder for the user id, token and app key. All three are fixed at construction and
 * have no setters.
 */
package com.vivo.unionsdk.pay;

/** The signed-in account's fields a WebView payment carries. */
public class OrderParams {
    private final String uid;
    private final String token;
    private final String appKey;

    public OrderParams(String uid, String token, String appKey) {
        this.uid = uid;
        this.token = token;
        this.appKey = appKey;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }
}
