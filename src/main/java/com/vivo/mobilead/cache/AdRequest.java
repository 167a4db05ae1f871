/*
 * Holds one report to send. The URL is fixed at construction, and the remaining fields are mutable
 * metadata: position id, creation time, ad type, retry count, app id and request id. buildUrl adds
 * query parameters to a base URL. Several getters are aliases of one field. getUrl, getRequestUrl
 * and getBody return the URL, getPosId and getPositionId return the position id, and getRequestId
 * and getReportId return the request id. The getters from getState through getAdInfo return fixed
 * values and depend on no field.
 */
package com.vivo.mobilead.cache;

import android.net.Uri;
import android.text.TextUtils;
import java.util.Map;

/**
 * One report to send: its URL and what it is about. Reports that could not be sent are kept in the
 * record store (its row id is kept in expireTime) and sent again.
 */
public class AdRequest {
    /**
     * This is the only final field. A report's URL cannot change after construction, so a
     * different URL means a new AdRequest.
     */
    private final String requestUrl;
    private String posId;
    private long createTime;
    private int adType;
    private int retryCount;
    private long expireTime;
    private String appId;
    private String requestId;

    /**
     * A fresh report is stamped with the current wall-clock time, and adType, retryCount and
     * expireTime start at 0. appId and requestId stay null until set.
     */
    public AdRequest(String requestUrl, String posId) {
        this(requestUrl, posId, System.currentTimeMillis(), 0, 0, 0L);
    }

    /**
     * This constructor lets a stored report be rebuilt with its original creation time and retry
     * count instead of the current time.
     */
    public AdRequest(String requestUrl, String posId, long createTime, int adType, int retryCount, long expireTime) {
        this.requestUrl = requestUrl;
        this.posId = posId;
        this.createTime = createTime;
        this.adType = adType;
        this.retryCount = retryCount;
        this.expireTime = expireTime;
    }

    /**
     * baseUrl comes back unchanged when it is null, empty or params is null. Otherwise each entry
     * is appended as an encoded query parameter in the map's iteration order, and any query
     * already in baseUrl is kept. For example, "x?a=1" with {b: "c d"} gives "x?a=1&b=c%20d".
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(baseUrl) || params == null) {
            return baseUrl;
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public String getUrl() {
        return this.requestUrl;
    }

    /** What a batch report carries for this report: its URL. */
    public String getBody() {
        return this.requestUrl;
    }

    public String getPosId() {
        return this.posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPositionId() {
        return this.posId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getReportId() {
        return this.requestId;
    }

    /**
     * This getter and the ones after it return constants (0, "" or false) for every instance,
     * whatever the fields hold.
     */
    public int getState() {
        return 0;
    }

    public int getErrorCode() {
        return this.retryCount;
    }

    public String getAppName() {
        return "";
    }

    public int getReportType() {
        return 0;
    }

    public String getErrorInfo() {
        return "";
    }

    public String getExtraInfo() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public int getScene() {
        return 0;
    }

    public String getSubCode() {
        return "";
    }

    public String getMacroValue() {
        return "";
    }

    public int getReplaceMode() {
        return 0;
    }

    public boolean isFromCache() {
        return false;
    }

    public String getAdInfo() {
        return "";
    }
}
