/*
 * Holds the fields of an anti-fraud report, filled through setters and turned into a flat
 * JSONObject by toJson. Every field starts null and no setter checks its input, so a report can be
 * serialized at any point with whatever has been set.
 */
package com.vivo.mobilead.antifraud.identity;

import org.json.JSONException;
import org.json.JSONObject;

/** The facts an anti-fraud report carries: SDK, app, device, the stored ids and, for an error, its stack trace. */
public class PreferenceSource {
    private String sdkName;
    private String sdkVersion;
    private String packageName;
    private String osVersion;
    private String deviceModel;
    private String appId;
    private String tokenId;
    private String contextId;
    private String fileId;
    private String firstId;
    private String stackTrace;

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public JSONObject toJson() throws JSONException {
        // Unset fields are left out of the output, because org.json's put with a null value
        // removes the key instead of writing JSON null. For example, a report with only sdkName
        // set to "x" becomes {"sdkName":"x"}. The declared JSONException could only come from a
        // null name, which the fixed names here never are.
        return new JSONObject().put("sdkName", sdkName).put("sdkVersion", sdkVersion).put("packageName", packageName)
                .put("osVersion", osVersion).put("deviceModel", deviceModel).put("appId", appId).put("tokenId", tokenId)
                .put("contextId", contextId).put("fileId", fileId).put("firstId", firstId).put("stackTrace", stackTrace);
    }
}
