/*
 * Named report entry points for the ad views. Each one packs its arguments as alternating
 * key/value pairs under a fixed event name and hands them to AdReporter3.send, which adds the ad's
 * id and source, drops null values and queues the report. Several methods share an event name and
 * differ only in their keys, so only the key set tells those overloads apart in a report.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import java.util.List;
import java.util.Map;

/**
 * Reports of the ad views (shows, clicks, plays, dialogs, logs): each goes out as an ad event report
 * (AdReporter3) with its event and values. Event constants of any kind are reported by their text.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /**
     * Sent under "report". Null string values are left out, while the int type is always present.
     */
    public static void report(AdData ad, Object reportType, String sourceAppend, int type, String value1, String value2, String value3, String abMode, Object extra1, Object extra2) {
        AdReporter3.send("report", ad, "reportType", reportType, "sourceAppend", sourceAppend, "type", type, "value1", value1, "value2", value2, "value3", value3, "abMode", abMode, "extra1", extra1, "extra2", extra2);
    }

    /**
     * Uses the same keys as AdMonitorReporter.report but under "report". Its "event" pair replaces
     * the "event" entry that send puts in first, so the map's event holds this argument's text; it
     * keeps "report" only when the argument is null.
     */
    public static void report(AdData ad, Object event, String positionId, Object extra) {
        AdReporter3.send("report", ad, "event", event, "positionId", positionId, "extra", extra);
    }

    /**
     * As with report, a non-null event argument overwrites the "reportClick" name in the map. The
     * doubles go out as decimal text, e.g. 12.0.
     */
    public static void reportClick(AdData ad, Object event, double downX, double downY, double upX, double upY, int x1, int y1, int x2, int y2, Object info, String positionId, Object extraInfo, Object extra, Object viewModel) {
        AdReporter3.send("reportClick", ad, "event", event, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "x1", x1, "y1", y1, "x2", x2, "y2", y2, "info", info, "positionId", positionId, "extraInfo", extraInfo, "extra", extra, "viewModel", viewModel);
    }

    /**
     * Two overloads share "reportClickEvent": this one carries adId and clickMode, and the next
     * carries jumpConfig, positionId, clickScene and viewModel. A non-null adId here overwrites
     * the id taken from the ad.
     */
    public static void reportClickEvent(AdData ad, Object event, double downX, double downY, double upX, double upY, int x1, int y1, int x2, int y2, String adId, int clickMode, Object extra) {
        AdReporter3.send("reportClickEvent", ad, "event", event, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "x1", x1, "y1", y1, "x2", x2, "y2", y2, "adId", adId, "clickMode", clickMode, "extra", extra);
    }

    /**
     * Only this overload gives send a positionId, so only its queued request is tagged with one.
     */
    public static void reportClickEvent(AdData ad, Object event, double downX, double downY, double upX, double upY, int x1, int y1, int x2, int y2, Object jumpConfig, String positionId, int clickScene, Object extra, Object viewModel) {
        AdReporter3.send("reportClickEvent", ad, "event", event, "downX", downX, "downY", downY, "upX", upX, "upY", upY, "x1", x1, "y1", y1, "x2", x2, "y2", y2, "jumpConfig", jumpConfig, "positionId", positionId, "clickScene", clickScene, "extra", extra, "viewModel", viewModel);
    }

    /**
     * type and scene are ints, so they always appear; positionId is dropped when null.
     */
    public static void reportClose(AdData ad, String positionId, int type, int scene) {
        AdReporter3.send("reportClose", ad, "positionId", positionId, "type", type, "scene", scene);
    }

    /**
     * The ad is still used although it is the third argument, so its id and source are added;
     * count and dialogType go in as plain numbers.
     */
    public static void reportDialogShow(int count, int dialogType, AdData ad, String positionId, String requestId, String mediaType, int scene) {
        AdReporter3.send("reportDialogShow", ad, "count", count, "dialogType", dialogType, "positionId", positionId, "requestId", requestId, "mediaType", mediaType, "scene", scene);
    }

    /**
     * A non-null event argument overwrites the "reportEvent" name in the map, as in report above.
     */
    public static void reportEvent(AdData ad, Object event, String positionId, Object extra) {
        AdReporter3.send("reportEvent", ad, "event", event, "positionId", positionId, "extra", extra);
    }

    /**
     * This overload has no positionId pair, so its request goes to the queue with a null position
     * id.
     */
    public static void reportEvent(AdData ad, Object info, int type, long diffTime, Object trigger) {
        AdReporter3.send("reportEvent", ad, "info", info, "type", type, "diffTime", diffTime, "trigger", trigger);
    }

    /**
     * regionId is the only id here, so the queued request gets no position id.
     */
    public static void reportLog(AdData ad, Object logType, String regionId, String key, String json, Object extra1, Object extra2) {
        AdReporter3.send("reportLog", ad, "logType", logType, "regionId", regionId, "key", key, "json", json, "extra1", extra1, "extra2", extra2);
    }

    /**
     * A non-null event replaces "reportPlay" in the map; judge and the extras are sent as their
     * text.
     */
    public static void reportPlay(AdData ad, Object event, String positionId, int type, String value1, String value2, String value3, Object judge, Object extra1, Object extra2) {
        AdReporter3.send("reportPlay", ad, "event", event, "positionId", positionId, "type", type, "value1", value1, "value2", value2, "value3", value3, "judge", judge, "extra1", extra1, "extra2", extra2);
    }

    /**
     * The map is sent as one value, its text form, e.g. {a=1}, not as one key per entry.
     */
    public static void reportPlay(AdData ad, String positionId, Map<String, String> params) {
        AdReporter3.send("reportPlay", ad, "positionId", positionId, "params", params);
    }

    public static void reportPopupShow(AdData ad, String positionId, Object params) {
        AdReporter3.send("reportPopupShow", ad, "positionId", positionId, "params", params);
    }

    public static void reportRender(AdData ad, int showType) {
        AdReporter3.send("reportRender", ad, "showType", showType);
    }

    /**
     * The buffer records list also goes in as a single text value, e.g. [120, 340].
     */
    public static void reportVideoError(AdData ad, int type, String positionId, String token, List<Long> bufferRecords) {
        AdReporter3.send("reportVideoError", ad, "type", type, "positionId", positionId, "token", token, "bufferRecords", bufferRecords);
    }

    public static void reportRewardState(AdData ad, String positionId, int state, int type) {
        AdReporter3.send("reportRewardState", ad, "positionId", positionId, "state", state, "type", type);
    }

    public static void reportVideoLoaded(AdData ad, String positionId, String token, String mediaType, long loadCost, long duration) {
        AdReporter3.send("reportVideoLoaded", ad, "positionId", positionId, "token", token, "mediaType", mediaType, "loadCost", loadCost, "duration", duration);
    }

    public static void reportVideoStart(AdData ad, String positionId, String token, String mediaType) {
        AdReporter3.send("reportVideoStart", ad, "positionId", positionId, "token", token, "mediaType", mediaType);
    }
}
