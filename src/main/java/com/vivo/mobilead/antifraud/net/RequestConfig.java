package com.vivo.mobilead.antifraud.net;

/**
 * Who asks for the device id (app key, id and version) and where. The server's address is not in the code,
 * so requests go nowhere and take their error path.
 */
public final class RequestConfig {
    final String appKey;
    final String appId;
    final String appVersion;
    final String url = "";

    private RequestConfig(String appKey, String appId, String appVersion) {
        this.appKey = appKey;
        this.appId = appId;
        this.appVersion = appVersion;
    }

    public static RequestConfig create(String appKey, String appId, String appVersion) {
        return new RequestConfig(appKey, appId, appVersion);
    }
}
