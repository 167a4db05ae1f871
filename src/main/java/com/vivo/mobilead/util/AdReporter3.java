/*
 * Builds every SDK event report the same way: send puts the event name, the ad's id and source
 * when an ad is given, and each non-null key/value pair into one string map. It turns that map
 * into a URL through AdRequest.buildUrl, logs it, and submits an AdRequest tagged with the map's
 * positionId to the ReportManager singleton. The public methods only choose the event name and the
 * keys, so a new report is one more send call with its pairs. flush asks the same manager for its
 * held reports.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.manager.ReportManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's event reports (requests, responses, renders, shows, clicks, downloads, bidding, video):
 * each becomes a report URL of its event and values, handed to the report queue (ReportManager), which
 * sends it and keeps it for another try when it fails. The report server's address is not in the code,
 * so the queue takes its empty-address path and nothing leaves the device.
 */
public final class AdReporter3 {
    /**
     * Base for every report URL; all events share it, so changing it moves every report at once.
     */
    static final String REPORT_URL = "";

    private AdReporter3() {
    }

    /** Sends the reports the queue still holds. */
    public static void flush() {
        // Nothing in this class calls this on its own; callers decide when held reports go out.
        ReportManager.getInstance().flushPending();
    }

    /**
     * keyValues alternate key, value, so even indexes are keys, and a trailing key with no value
     * is skipped because the loop needs i + 1 in range. Pairs are applied after the fixed entries
     * and can replace them: report(ad, "42", 1, 2) stores adId=42 over the ad's own id, and
     * reportClick("show", ...) leaves event=show in place of reportClick. A null value adds
     * nothing, so the map keeps whatever was put before.
     */
    static void send(String event, AdData ad, Object... keyValues) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        // With a null ad neither adId nor source is set unless a pair supplies it.
        if (ad != null) {
            params.put("adId", String.valueOf(ad.getAdId()));
            params.put("source", String.valueOf(ad.getSource()));
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value != null) {
                // String.valueOf turns numbers, booleans, maps and lists into their text, e.g.
                // true, 3.5 or {k=v}.
                params.put(String.valueOf(keyValues[i]), String.valueOf(value));
            }
        }
        String url = AdRequest.buildUrl(REPORT_URL, params);
        VADLog.d("AdReporter3", event + " " + params);
        // The position id is read back from the map, so it is null when there is no positionId
        // pair or its value was null.
        ReportManager.getInstance().submitReport(new AdRequest(url, params.get("positionId")));
    }

    /**
     * The model is reported only as its text; a null model leaves just event, adId and source.
     */
    public static void report(AdData ad, Object model) {
        send("report", ad, "model", model);
    }

    public static void report(AdData ad, String sourceAppend) {
        send("report", ad, "sourceAppend", sourceAppend);
    }

    /**
     * reportEnabled goes in as true or false and scene as a number, so neither can be missing.
     */
    public static void report(AdData ad, boolean reportEnabled, int scene) {
        send("report", ad, "reportEnabled", reportEnabled, "scene", scene);
    }

    /**
     * A non-null adId here overwrites the id taken from the ad, while the ad's source stays; a
     * null adId keeps the ad's own id.
     */
    public static void report(AdData ad, String adId, int type, int scene) {
        send("report", ad, "adId", adId, "type", type, "scene", scene);
    }

    public static void report(AdData ad, String sourceAppend, String reportType, int x, int y, int scene) {
        send("report", ad, "sourceAppend", sourceAppend, "reportType", reportType, "x", x, "y", y, "scene", scene);
    }

    /**
     * The model comes first in the arguments but is still keyed "model"; the coordinates are ints
     * and always sent, even as 0.
     */
    public static void report(Object model, AdData ad, int downX, int downY, int upX, int upY, String reportType, String sourceAppend, int scene) {
        send("report", ad, "model", model, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "reportType", reportType, "sourceAppend", sourceAppend, "scene", scene);
    }

    /**
     * extraParams becomes one value, its map text, not separate keys.
     */
    public static void report(AdData ad, int eventType, int x1, int y1, int x2, int y2, int downX, int downY, int upX, int upY, String sourceAppend, String extraTag, Map<String, String> extraParams) {
        send("report", ad, "eventType", eventType, "x1", x1, "y1", y1, "x2", x2, "y2", y2, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "sourceAppend", sourceAppend, "extraTag", extraTag, "extraParams", extraParams);
    }

    /**
     * Float coordinates print with a decimal point, e.g. 10.0, where the int overload above prints
     * 10.
     */
    public static void report(AdData ad, int eventType, float downX, float downY, float upX, float upY, Object priceInfo, int x1, int y1, int x2, int y2, String sourceAppend, String extraTag, Map<String, String> extraParams) {
        send("report", ad, "eventType", eventType, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "priceInfo", priceInfo, "x1", x1, "y1", y1, "x2", x2, "y2", y2, "sourceAppend", sourceAppend, "extraTag", extraTag, "extraParams", extraParams);
    }

    public static void reportAction(AdData ad, String sessionId) {
        send("reportAction", ad, "sessionId", sessionId);
    }

    /**
     * With a null extraJson, as AdEventUtils passes, only actionType and the ad's fields are sent.
     */
    public static void reportAdEvent(AdData ad, String actionType, String extraJson) {
        send("reportAdEvent", ad, "actionType", actionType, "extraJson", extraJson);
    }

    public static void reportAdEvent(AdData ad, String actionType, String extra1, String extra2) {
        send("reportAdEvent", ad, "actionType", actionType, "extra1", extra1, "extra2", extra2);
    }

    /**
     * No ad is passed, so request reports carry no adId or source; the positionId pair is what the
     * queued request is tagged with.
     */
    public static void reportAdRequest(String adType, String sources, String requestId, String positionId, String extra) {
        send("reportAdRequest", null, "adType", adType, "sources", sources, "requestId", requestId, "positionId", positionId, "extra", extra);
    }

    /**
     * count and multi are always present; a null requestInfo is left out.
     */
    public static void reportAdRequestWithParams(String adType, String sources, String requestId, String positionId, int count, String extra, boolean multi, String requestInfo) {
        send("reportAdRequestWithParams", null, "adType", adType, "sources", sources, "requestId", requestId, "positionId", positionId, "count", count, "extra", extra, "multi", multi, "requestInfo", requestInfo);
    }

    /**
     * price is a string here, so a null price is dropped, while adSource, code and costTime always
     * appear.
     */
    public static void reportAdResponse(String adType, int adSource, String price, int code, String message, String sourceUrl, String requestId, long costTime, String extra, boolean multi) {
        send("reportAdResponse", null, "adType", adType, "adSource", adSource, "price", price, "code", code, "message", message, "sourceUrl", sourceUrl, "requestId", requestId, "costTime", costTime, "extra", extra, "multi", multi);
    }

    public static void reportBidResult(AdData ad, boolean win, int price, int reason, String extra) {
        send("reportBidResult", ad, "win", win, "price", price, "reason", reason, "extra", extra);
    }

    public static void reportBidResultDetail(AdData ad, boolean win, int price, int reason, int code, String info, String extra) {
        send("reportBidResultDetail", ad, "win", win, "price", price, "reason", reason, "code", code, "info", info, "extra", extra);
    }

    public static void reportBiddingPrice(AdData ad, boolean success, int price, int failReason, String reportId) {
        send("reportBiddingPrice", ad, "success", success, "price", price, "failReason", failReason, "reportId", reportId);
    }

    /**
     * Carries the same fields as reportBiddingPrice plus adn and adnDes, under its own event name.
     */
    public static void reportBiddingResult(AdData ad, boolean success, int price, int failReason, int adn, String adnDes, String reportId) {
        send("reportBiddingResult", ad, "success", success, "price", price, "failReason", failReason, "adn", adn, "adnDes", adnDes, "reportId", reportId);
    }

    public static void reportCancel(AdData ad, int type) {
        send("reportCancel", ad, "type", type);
    }

    public static void reportClick(AdData ad, String sourceId) {
        send("reportClick", ad, "sourceId", sourceId);
    }

    public static void reportClick(AdData ad, String buttonText, Object model, String reportType, boolean clicked, String type) {
        send("reportClick", ad, "buttonText", buttonText, "model", model, "reportType", reportType, "clicked", clicked, "type", type);
    }

    /**
     * A non-null event argument overwrites the "reportClick" entry, and source fills the key an
     * ad's source would, since no ad is passed.
     */
    public static void reportClick(String event, String source, String token, String positionId, String requestId, int count, boolean clicked, boolean bidding) {
        send("reportClick", null, "event", event, "source", source, "token", token, "positionId", positionId, "requestId", requestId, "count", count, "clicked", clicked, "bidding", bidding);
    }

    public static void reportClose(AdData ad, String positionId, String token, int type, int position, int scene) {
        send("reportClose", ad, "positionId", positionId, "token", token, "type", type, "position", position, "scene", scene);
    }

    /**
     * Carries every key of reportClose plus reason, code and extra, under its own event name.
     */
    public static void reportCloseWithReason(AdData ad, String positionId, String token, int type, int position, int scene, String reason, int code, String extra) {
        send("reportCloseWithReason", ad, "positionId", positionId, "token", token, "type", type, "position", position, "scene", scene, "reason", reason, "code", code, "extra", extra);
    }

    /**
     * scale and the offsets are doubles and are sent as decimal text.
     */
    public static void reportDestroy(AdData ad, String positionId, double scale, double offsetX, double offsetY) {
        send("reportDestroy", ad, "positionId", positionId, "scale", scale, "offsetX", offsetX, "offsetY", offsetY);
    }

    public static void reportDialogClick(AdData ad, String sourceAppend) {
        send("reportDialogClick", ad, "sourceAppend", sourceAppend);
    }

    public static void reportDialogClick(AdData ad, boolean reportEnabled, int scene) {
        send("reportDialogClick", ad, "reportEnabled", reportEnabled, "scene", scene);
    }

    /**
     * size and cost are longs and success is an int, so all three always appear.
     */
    public static void reportDownload(AdData ad, String reportType, String sessionId, long size, long cost, String result, int success) {
        send("reportDownload", ad, "reportType", reportType, "sessionId", sessionId, "size", size, "cost", cost, "result", result, "success", success);
    }

    public static void reportDownloadStart(AdData ad, String adId, int type) {
        send("reportDownloadStart", ad, "adId", adId, "type", type);
    }

    public static void reportEndCardClick(AdData ad, String positionId) {
        send("reportEndCardClick", ad, "positionId", positionId);
    }

    public static void reportError(AdData ad, String error, String id, String extra) {
        send("reportError", ad, "error", error, "id", id, "extra", extra);
    }

    public static void reportEvent(AdData ad, int type, int code, String sessionId) {
        send("reportEvent", ad, "type", type, "code", code, "sessionId", sessionId);
    }

    /**
     * Both reportEvent overloads use the key "type", so that key alone does not tell which was
     * called; code or sourceAppend does.
     */
    public static void reportEvent(AdData ad, String type, String sourceAppend, String extra) {
        send("reportEvent", ad, "type", type, "sourceAppend", sourceAppend, "extra", extra);
    }

    public static void reportExtra(AdData ad, Object model) {
        send("reportExtra", ad, "model", model);
    }

    public static void reportExtra(AdData ad, Object model, int code) {
        send("reportExtra", ad, "model", model, "code", code);
    }

    public static void reportExtra(Object model, AdData ad, int downX, int downY, int upX, int upY, String reportType, String sourceAppend, int scene) {
        send("reportExtra", ad, "model", model, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "reportType", reportType, "sourceAppend", sourceAppend, "scene", scene);
    }

    public static void reportFiveElementClick(AdData ad, String source) {
        send("reportFiveElementClick", ad, "source", source);
    }

    public static void reportImpressionEvent(AdData ad, int notifyType, int notifyFlag, String sessionId) {
        send("reportImpressionEvent", ad, "notifyType", notifyType, "notifyFlag", notifyFlag, "sessionId", sessionId);
    }

    /**
     * The event name is "videoPlay", not the method's name, and the source argument is keyed
     * "sourceAppend".
     */
    public static void reportVideoPlay(AdData ad, String source, int type, int scene, int status, long start, long duration, String token, Object detail, String extra) {
        send("videoPlay", ad, "sourceAppend", source, "type", type, "scene", scene, "status", status, "start", start, "duration", duration, "token", token, "detail", detail, "extra", extra);
    }

    /**
     * No pairs are passed, so only event, adId and source are sent.
     */
    public static void reportInstall(AdData ad) {
        send("reportInstall", ad);
    }

    /**
     * A non-null adId overwrites the ad's own id, as in report above.
     */
    public static void reportJumpResult(AdData ad, int type, int code, String message, String adId, int x, int y, String sourceTag) {
        send("reportJumpResult", ad, "type", type, "code", code, "message", message, "adId", adId, "x", x, "y", y, "sourceTag", sourceTag);
    }

    public static void reportLinkClick(AdData ad, String adId) {
        send("reportLinkClick", ad, "adId", adId);
    }

    /**
     * a, b and c keep their short names as keys; source is an int here and fills the key an ad's
     * source would.
     */
    public static void reportLoadRequest(String requestId, String positionId, String event, int a, int b, int c, int source, int count, boolean bidding) {
        send("reportLoadRequest", null, "requestId", requestId, "positionId", positionId, "event", event, "a", a, "b", b, "c", c, "source", source, "count", count, "bidding", bidding);
    }

    public static void reportLoadResult(String requestId, String positionId, String event, String token, int a, int b, int c, int code, String message, int source, boolean bidding) {
        send("reportLoadResult", null, "requestId", requestId, "positionId", positionId, "event", event, "token", token, "a", a, "b", b, "c", c, "code", code, "message", message, "source", source, "bidding", bidding);
    }

    public static void reportMaterialResult(String reportType, AdData ad, String traceId, long startTime, int success) {
        send("reportMaterialResult", ad, "reportType", reportType, "traceId", traceId, "startTime", startTime, "success", success);
    }

    public static void reportOverlayResult(AdData ad, String sourceAppend, int type, int result) {
        send("reportOverlayResult", ad, "sourceAppend", sourceAppend, "type", type, "result", result);
    }

    public static void reportPlayEnd(AdData ad, int position, int duration, int type, String positionId, String token, Object logs) {
        send("reportPlayEnd", ad, "position", position, "duration", duration, "type", type, "positionId", positionId, "token", token, "logs", logs);
    }

    public static void reportPlayError(AdData ad, String positionId, int type, int code) {
        send("reportPlayError", ad, "positionId", positionId, "type", type, "code", code);
    }

    /**
     * records is a raw List sent as its text, e.g. [1, 2].
     */
    public static void reportPlayProgress(AdData ad, int position, int played, int type, String positionId, String token, List records) {
        send("reportPlayProgress", ad, "position", position, "played", played, "type", type, "positionId", positionId, "token", token, "records", records);
    }

    public static void reportRenderResult(String reportType, AdData ad, int type, int result, String message) {
        send("reportRenderResult", ad, "reportType", reportType, "type", type, "result", result, "message", message);
    }

    public static void reportRequest(String reportType, String traceId, String positionId, String sourceAppend, int adSource, int requestCount, int loadType, int requestFrom, int requestIndex, int sceneType, int floorPrice, int source, boolean bidding) {
        send("reportRequest", null, "reportType", reportType, "traceId", traceId, "positionId", positionId, "sourceAppend", sourceAppend, "adSource", adSource, "requestCount", requestCount, "loadType", loadType, "requestFrom", requestFrom, "requestIndex", requestIndex, "sceneType", sceneType, "floorPrice", floorPrice, "source", source, "bidding", bidding);
    }

    /**
     * The AdError is keyed "error" and reported by its text form.
     */
    public static void reportRequestError(AdError error, String positionId, String sourceAppend, String reportType, int adSource, int loadType, int requestFrom, int requestIndex, int source, int requestCount, boolean bidding) {
        send("reportRequestError", null, "error", error, "positionId", positionId, "sourceAppend", sourceAppend, "reportType", reportType, "adSource", adSource, "loadType", loadType, "requestFrom", requestFrom, "requestIndex", requestIndex, "source", source, "requestCount", requestCount, "bidding", bidding);
    }

    /**
     * The whole ad list becomes one text value, and no adId or source is added since no ad is
     * passed.
     */
    public static void reportResponse(List<AdData> list, String reportType, String sourceAppend, int adSource, int loadType, int requestFrom, int source, int requestCount, boolean bidding) {
        send("reportResponse", null, "list", list, "reportType", reportType, "sourceAppend", sourceAppend, "adSource", adSource, "loadType", loadType, "requestFrom", requestFrom, "source", source, "requestCount", requestCount, "bidding", bidding);
    }

    public static void reportResume(AdData ad, int notifyType, String sessionId) {
        send("reportResume", ad, "notifyType", notifyType, "sessionId", sessionId);
    }

    public static void reportReward(AdData ad, String positionId, int type, boolean ended) {
        send("reportReward", ad, "positionId", positionId, "type", type, "ended", ended);
    }

    public static void reportRewardMode(AdData ad, int rewardMode) {
        send("reportRewardMode", ad, "rewardMode", rewardMode);
    }

    public static void reportRewardResult(AdData ad, int orientation) {
        send("reportRewardResult", ad, "orientation", orientation);
    }

    public static void reportShow(AdData ad, long showTime, int type) {
        send("reportShow", ad, "showTime", showTime, "type", type);
    }

    /**
     * No ad is passed, so a non-null event argument replaces "reportShow" in the map.
     */
    public static void reportShow(String event, String source, String token, String positionId, String requestId, long time, int count, boolean bidding) {
        send("reportShow", null, "event", event, "source", source, "token", token, "positionId", positionId, "requestId", requestId, "time", time, "count", count, "bidding", bidding);
    }

    public static void reportStart(AdData ad, int type) {
        send("reportStart", ad, "type", type);
    }

    public static void reportTemplateState(String reportType, AdData ad, int type, int state, String message) {
        send("reportTemplateState", ad, "reportType", reportType, "type", type, "state", state, "message", message);
    }

    /**
     * url is one value inside the report, not the address the report is sent to.
     */
    public static void reportTrackFailure(String sourceTag, AdData ad, String configText, long startTime, int type, String url, long cost) {
        send("reportTrackFailure", ad, "sourceTag", sourceTag, "configText", configText, "startTime", startTime, "type", type, "url", url, "cost", cost);
    }

    public static void reportWebDownload(AdData ad, String sourceAppend, int type) {
        send("reportWebDownload", ad, "sourceAppend", sourceAppend, "type", type);
    }

    public static void reportWebError(AdData ad, String regionId, int type, int code) {
        send("reportWebError", ad, "regionId", regionId, "type", type, "code", code);
    }

    /**
     * The params map is sent as one text value under "params", not merged into the report's own
     * keys.
     */
    public static void reportWithParams(AdData ad, String positionId, Map<String, String> params) {
        send("reportWithParams", ad, "positionId", positionId, "params", params);
    }

    public static void reportClickMonitor(AdData ad, Object model, int reportType) {
        send("reportClickMonitor", ad, "model", model, "reportType", reportType);
    }

    public static void reportShowStart(AdData ad, String positionId, String token, String adType, int count, String message) {
        send("reportShowStart", ad, "positionId", positionId, "token", token, "adType", adType, "count", count, "message", message);
    }

    public static void reportViewProperty(AdData ad, Object viewInfo, int adType) {
        send("reportViewProperty", ad, "viewInfo", viewInfo, "adType", adType);
    }

    /**
     * The longest reportShow form: button and adContext go in as text, and index, count,
     * renderStyle, position and visibility always appear as numbers.
     */
    public static void reportShow(AdData ad, Object button, int index, String positionId, String token, String adType, int count,
                                  int renderStyle, Object adContext, int position, String sourceAppend, int visibility) {
        send("reportShow", ad, "button", button, "index", index, "positionId", positionId, "token", token, "adType", adType,
                "count", count, "renderStyle", renderStyle, "adContext", adContext, "position", position,
                "sourceAppend", sourceAppend, "visibility", visibility);
    }

    public static void reportShow(AdData ad, String positionId, String token, String adType, int count, String message,
                                  int autoCloseFlag) {
        send("reportShow", ad, "positionId", positionId, "token", token, "adType", adType, "count", count,
                "message", message, "autoCloseFlag", autoCloseFlag);
    }

    public static void reportClick(AdData ad, int index, Object model, String reportType, boolean clicked, String title,
                                   int position, Map<String, String> params, Object adContext) {
        send("reportClick", ad, "index", index, "model", model, "reportType", reportType, "clicked", clicked,
                "title", title, "position", position, "params", params, "adContext", adContext);
    }

    /**
     * Differs from the reportClick form above by its keys: jumpPage, jumpResult and jumpMessage
     * instead of index, title and position.
     */
    public static void reportClick(AdData ad, Object model, String jumpPage, String reportType, String extra, int jumpResult,
                                   String jumpMessage, Map<String, String> params, Object showTimeRange) {
        send("reportClick", ad, "model", model, "jumpPage", jumpPage, "reportType", reportType, "extra", extra,
                "jumpResult", jumpResult, "jumpMessage", jumpMessage, "params", params, "showTimeRange", showTimeRange);
    }

    /**
     * Shares its event name with AdReporter's coordinate forms of reportClickEvent, but carries
     * only model and reportType.
     */
    public static void reportClickEvent(AdData ad, Object model, int reportType) {
        send("reportClickEvent", ad, "model", model, "reportType", reportType);
    }
}
