/*
 * Keeps an ad's request parameters in params, and the values added by providers and views in
 * extras, which getExtra checks first. Missing keys read as "" or a numeric default. The state is
 * an int from STATE_IDLE to STATE_CLOSED. The mark methods set it alone; the provider reports also
 * tell NativeAdManager: a load sets READY, a failure sets FAILED and keeps the error, a show sets
 * DISPLAYED, and a close sets CLOSED. Many methods are other names for one step, such as the error
 * reports that all go through fail. Events leave as string maps through EventReporter.
 */
package ad.manager;

import ad.feed.view.AdActionType;
import app.ads.boxad.AdConfigManager;
import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.EventReporter;

import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request of the engine: the parameters it was asked with (a flat JSON object), the extras the
 * providers and views add, and its state from loading to closing. Providers and views report back
 * through it: the state moves on, the load callback and the listeners of {@link NativeAdManager} hear of it.
 */
public class AdInfo {

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TAG = "tag";
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_MODE = "mode";
    /**
     * getKey, getSlotKey, getSlotName and getPlacement all read this one key.
     */
    public static final String KEY_SLOT = "slot";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_POSITION = "position";
    public static final String KEY_STYLE = "style";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_EFFECT = "effect";
    public static final String KEY_OVERLAY = "overlay";

    /**
     * getStatusName gives each state a name; any value outside 1 to 8, idle included, reads
     * "idle".
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_PENDING = 3;
    public static final int STATE_SHOWING = 4;
    public static final int STATE_DISPLAYED = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATE_EXPIRED = 7;
    public static final int STATE_CLOSED = 8;

    public enum EventType { READY, SHOW, CLICK, CLOSE, TIMEOUT, SKIP, FAILED }

    public enum ActionType { REGISTER, LOAD }

    public interface Callback {
        void onFailed(String adType, String adInfo);

        void onLoaded(AdActionType data);
    }

    public interface AdCleanupCallback {
        void onCleanup();
    }

    /**
     * Follows params["tag"] whenever applyParams sees that key, and updateFrom overwrites it;
     * getAdName and getLabel read it.
     */
    public String tag = "";
    /**
     * getParams hands out this live map, so changes made by callers show up here.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * An ArrayMap, so fixInvalidKeys can walk it and remove entries by index.
     */
    private final ArrayMap<String, String> extras = new ArrayMap<>();
    /**
     * Set only by a successful load, or by updateFrom when the other copy holds text.
     */
    private String rawData = "";
    private int state = STATE_IDLE;
    /**
     * Raised by refresh and read by getRequestId.
     */
    private int retryCount = 0;
    private int priority = 0;
    private int status = 0;
    private String resolvedKey = "";
    /**
     * isDelegated is true once this is non-empty.
     */
    private String sourceKey = "";
    private String errorCode = "";
    private String errorMessage = "";
    /**
     * release clears this, so a released record no longer passes load results on.
     */
    private Callback callback;
    private AdCleanupCallback cleanupCallback;

    public AdInfo() {
    }

    public AdInfo(HashMap<String, String> paramsMap) {
        applyParams(paramsMap);
    }

    /** Reads the engine's JSON; false when it names no id. */
    public boolean load(String adInfoString) {
        HashMap<String, String> map = AdConfigManager.parseJsonToMap(adInfoString);
        // Without an id, the record is left as it was: neither rawData nor params change.
        if (!map.containsKey(KEY_ID)) {
            return false;
        }
        rawData = adInfoString;
        applyParams(map);
        return true;
    }

    public void applyParams(HashMap<String, String> paramsMap) {
        if (paramsMap == null) {
            return;
        }
        // putAll merges the maps: keys absent from the new map keep their old values.
        params.putAll(paramsMap);
        String t = paramsMap.get(KEY_TAG);
        // A map without a tag keeps the old tag, so loading {"id":"5"} leaves the tag as it was.
        if (t != null) {
            tag = t;
        }
    }

    /** Takes the values another record of the same ad holds (the engine's newer copy). */
    public void updateFrom(AdInfo other) {
        if (other == null || other == this) {
            return;
        }
        // The other copy's values win on shared keys, and keys that only this copy has are kept.
        params.putAll(other.params);
        extras.putAll((Map<String, String>) other.extras);
        // An empty rawData in the other copy does not wipe this one.
        if (other.rawData.length() > 0) {
            rawData = other.rawData;
        }
        // Unlike rawData, the tag is copied even when it is empty.
        tag = other.tag;
    }

    public void mergeFrom(AdInfo other) {
        updateFrom(other);
    }

    /** Hands this record's state and extras on to another record of the same ad. */
    public void bindTo(AdInfo other) {
        if (other == null || other == this) {
            return;
        }
        // Extras and state go one way, to the other record; its params and tag stay as they are.
        other.extras.putAll((Map<String, String>) extras);
        other.state = state;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getParam(String key) {
        String value = params.get(key);
        // Missing keys read as "", so callers cannot tell a missing key from an empty value.
        return value == null ? "" : value;
    }

    public int getIntParam(String key) {
        // A missing or non-numeric value reads as 0, while " 12 " reads as 12 after the trim in
        // toInt.
        return toInt(params.get(key), 0);
    }

    public String getExtra(String key) {
        String value = extras.get(key);
        if (value == null) {
            // Extras win over params for the same key: with extras {style=2} and params {style=1},
            // getExtra("style") gives "2".
            value = params.get(key);
        }
        return value == null ? "" : value;
    }

    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public ArrayMap<String, String> getExtras() {
        return extras;
    }

    public String getRawData() {
        return rawData;
    }

    public String getPayload() {
        return rawData;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public int getId() {
        // -1 when the id is missing or not a number, so -1 marks a record without a valid id.
        return toInt(params.get(KEY_ID), -1);
    }

    public int getAdId() {
        return getId();
    }

    public String getKey() {
        return getParam(KEY_SLOT);
    }

    public String getAdType() {
        return getParam(KEY_TYPE);
    }

    public String getType() {
        return getAdType();
    }

    public int getType(int adId) {
        // Answers only for the record's own id; any other id, or a non-numeric type, gives 0. With
        // id 7 and type "3", getType(7) is 3 and getType(8) is 0.
        return adId == getId() ? toInt(params.get(KEY_TYPE), 0) : 0;
    }

    public String getTag() {
        return tag;
    }

    public String getProvider() {
        return getParam(KEY_PROVIDER);
    }

    public String getMode() {
        return getParam(KEY_MODE);
    }

    public String getSlotKey() {
        return getParam(KEY_SLOT);
    }

    public String getSlotName() {
        return getParam(KEY_SLOT);
    }

    public int getSlotId() {
        return getId();
    }

    public String getPlacement() {
        return getParam(KEY_SLOT);
    }

    public String getDisplayType() {
        return getParam(KEY_DISPLAY);
    }

    public int getPosition() {
        return toInt(params.get(KEY_POSITION), 0);
    }

    public String getPositionId() {
        return getParam(KEY_POS_ID);
    }

    public String getPosId() {
        return getParam(KEY_POS_ID);
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getAdSource() {
        return getParam(KEY_SOURCE);
    }

    public String getSource() {
        return getParam(KEY_SOURCE);
    }

    public String getSourceName() {
        return getParam(KEY_SOURCE);
    }

    public String getAdName() {
        // Joins type and tag with "_": type "banner" and tag "home" give "banner_home"; with
        // neither set, the result is "_".
        return getAdType() + "_" + tag;
    }

    public String getStyle() {
        return getParam(KEY_STYLE);
    }

    public String getLabel() {
        return tag;
    }

    public String getName() {
        return getAdName();
    }

    public String getChannelId() {
        return getParam("channel");
    }

    public int getDisplayMode() {
        // Reads the display param as a number, while getDisplayType reads the same key as text.
        return toInt(params.get(KEY_DISPLAY), 0);
    }

    public String getDeviceInfo() {
        return getExtra("device");
    }

    public int getSlotIndex() {
        return toInt(params.get("slotIndex"), -1);
    }

    public String readValue(String key) {
        return getExtra(key);
    }

    public String resolveKey(String key) {
        return getExtra(key);
    }

    public String getEventParam(String key) {
        return getExtra(key);
    }

    public int getIntExtra(String key) {
        return toInt(getExtra(key), 0);
    }

    /** -1 while no provider of this ad is loaded, else the ad's state. */
    public int getSdkState() {
        // Looks up the provider by this record's provider name in AdManager2 on every call.
        return AdManager2.getManager().findProvider(getProvider()) == null ? -1 : state;
    }

    public int getLayoutStyle() {
        return toInt(params.get("layout"), 0);
    }

    public int getStyleId() {
        return toInt(params.get(KEY_STYLE), 0);
    }

    public int getEffect() {
        return toInt(params.get(KEY_EFFECT), 0);
    }

    public String getRequestId() {
        // Joins the id and the retry count, so each retry gets a new request id: ad 12 after two
        // refreshes gives "12_2", and a record without an id gives "-1_0".
        return getId() + "_" + retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getState() {
        return state;
    }

    public String getStatusName() {
        switch (state) {
            case STATE_LOADING: return "loading";
            case STATE_READY: return "ready";
            case STATE_PENDING: return "pending";
            case STATE_SHOWING: return "showing";
            case STATE_DISPLAYED: return "displayed";
            case STATE_FAILED: return "failed";
            case STATE_EXPIRED: return "expired";
            case STATE_CLOSED: return "closed";
            default: return "idle";
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResolvedKey(String key) {
        this.resolvedKey = key;
    }

    public void setSourceKey(String key) {
        this.sourceKey = key;
    }

    public boolean isEmbedded() {
        return "embedded".equals(getMode());
    }

    public boolean isOverlay() {
        // Only the exact text "1", taken from extras or else from params, counts as an overlay.
        return "1".equals(getExtra(KEY_OVERLAY));
    }

    public boolean isDelegated() {
        return sourceKey.length() > 0;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCleanupCallback(AdCleanupCallback cleanupCallback) {
        this.cleanupCallback = cleanupCallback;
    }

    // ---- state ----

    public void markLoading() {
        state = STATE_LOADING;
    }

    /** The card is about to register the ad's views. */
    public void prepareInfo() {
        // Sets the same state as markShowing.
        state = STATE_SHOWING;
    }

    /** Hands this copy's values to the facade's record of the same ad. */
    public void refreshInfo() {
        // Finds the facade's record by this id. A copy with no matching record changes nothing,
        // and updateFrom ignores a call made on the record itself.
        AdInfo record = AdManager2.getManager().getAdParam(getId());
        if (record != null) {
            record.updateFrom(this);
        }
    }

    /** Drops the extras that hold no value. */
    public void fixInvalidKeys() {
        // Walks from the end, so that removeAt does not shift the indexes still to be visited.
        for (int i = extras.size() - 1; i >= 0; i--) {
            String value = extras.valueAt(i);
            if (value == null || value.isEmpty()) {
                extras.removeAt(i);
            }
        }
    }

    public void markReady() {
        state = STATE_READY;
    }

    public void markPending() {
        state = STATE_PENDING;
    }

    public void markShowing() {
        state = STATE_SHOWING;
    }

    public void markDisplayed() {
        state = STATE_DISPLAYED;
    }

    public void markExpired() {
        state = STATE_EXPIRED;
    }

    /** Asks for the ad again: counts the retry and starts over. */
    public void refresh() {
        // The count only grows, so every retry gets a new request id. Unlike release, the
        // callbacks stay set.
        retryCount++;
        state = STATE_IDLE;
    }

    public void release() {
        state = STATE_IDLE;
        // The cleanup callback is taken and cleared before it runs, so it fires at most once even
        // if onCleanup calls release again; the load callback is dropped as well.
        AdCleanupCallback cleanup = cleanupCallback;
        cleanupCallback = null;
        callback = null;
        if (cleanup != null) {
            cleanup.onCleanup();
        }
    }

    // ---- reports from the providers and views ----

    public void onAdLoaded(AdActionType data) {
        state = STATE_READY;
        // The manager hears first, then the load callback gets the provider's data; notifyLoaded
        // does the same without calling the callback.
        NativeAdManager.getManager().notifyLoadEvent(this, null);
        if (callback != null) {
            callback.onLoaded(data);
        }
    }

    public void notifyLoaded() {
        state = STATE_READY;
        NativeAdManager.getManager().notifyLoadEvent(this, null);
    }

    public void notifyReady() {
        notifyLoaded();
    }

    public void refreshLayout() {
        AdManager2.getManager().prepareAd(this);
    }

    public void autoOpen() {
        AdManager2.getManager().showAd(this, null);
    }

    public void setLoadError(String code, String message) {
        fail(code, message);
    }

    public void onLoadError(String code, String message) {
        fail(code, message);
    }

    public void onError(String code, String message) {
        fail(code, message);
    }

    public void setError(String code, String message) {
        // Unlike fail, this keeps the error and marks the failure without telling the manager or
        // the callback.
        errorCode = code;
        errorMessage = message;
        state = STATE_FAILED;
    }

    public void onAdError(String code, String message) {
        fail(code, message);
    }

    public void onLoadFailed(String event, String message, String code, String codeMessage) {
        // The event is reported first and then the failure is recorded; the failure keeps code and
        // message, while codeMessage goes only into the report.
        report(event, message, code, codeMessage);
        fail(code, message);
    }

    public void onShowFailed(String event, String message, String code, String codeMessage) {
        report(event, message, code, codeMessage);
        fail(code, message);
    }

    public void reportFailure(String event, String message, String code, String codeMessage) {
        report(event, message, code, codeMessage);
        fail(code, message);
    }

    public void notifyBlocked() {
        // Marks the failure and tells the manager, but keeps the old error and does not call the
        // load callback.
        state = STATE_FAILED;
        NativeAdManager.getManager().notifyLoadError(this);
    }

    public void onAdShow() {
        state = STATE_DISPLAYED;
        NativeAdManager.getManager().handleAdShow(this);
    }

    public void notifyShown() {
        onAdShow();
    }

    public void reportShow() {
        // Only sends the SHOW event; unlike onAdShow, it leaves the state and the manager alone.
        report(EventType.SHOW.name(), "", "", "");
    }

    public void onAdClick() {
        NativeAdManager.getManager().notifyClicked(this);
    }

    public void onClick() {
        onAdClick();
    }

    public void handleClick() {
        onAdClick();
    }

    public void hide() {
        // The state becomes CLOSED before the manager hears, so a listener that reads getState
        // sees the ad closed.
        state = STATE_CLOSED;
        NativeAdManager.getManager().onAdClosed(this);
    }

    public void finish() {
        hide();
    }

    public void reportError(String event, String message, String code, String codeMessage) {
        report(event, message, code, codeMessage);
    }

    public void trackEvent(String event, String message, String code, String codeMessage) {
        report(event, message, code, codeMessage);
    }

    public void reportEvent(String event, String message) {
        report(event, message, "", "");
    }

    public void reportEvent(String event, String message, String code, String codeMessage) {
        report(event, message, code, codeMessage);
    }

    public void notifyEvent(String event, String message) {
        report(event, message, "", "");
    }

    public void sendEvent(String event, String message, String code, String codeMessage) {
        report(event, message, code, codeMessage);
    }

    /**
     * Static, so it needs no record: the map holds only the id and the action name, as in {id=4,
     * type=LOAD}.
     */
    public static void reportAction(String key, ActionType type, int adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_ID, String.valueOf(adId));
        map.put(KEY_TYPE, type.name());
        send(key, map);
    }

    public static void reportEvent(String event, EventType type, Object code) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_TYPE, type.name());
        // code may be any object and is written with String.valueOf, so null becomes "null".
        map.put("code", String.valueOf(code));
        send(event, map);
    }

    public void report(String event, String message, String code, String codeMessage) {
        HashMap<String, String> map = new HashMap<>();
        // The id is -1 for a record without a valid id; the message fields go in as given, null
        // included, since HashMap accepts null values.
        map.put(KEY_ID, String.valueOf(getId()));
        map.put(KEY_TYPE, getAdType());
        map.put(KEY_PROVIDER, getProvider());
        map.put("message", message);
        map.put("code", code);
        map.put("codeMessage", codeMessage);
        send(event, map);
    }

    private static void send(String event, HashMap<String, String> map) {
        // Every report of this class goes through the app context that SdkManager holds.
        EventReporter.report(SdkManager.getSdk().getAppContext(), event, map);
    }

    private void fail(String code, String message) {
        errorCode = code;
        errorMessage = message;
        state = STATE_FAILED;
        // State and error are set before the manager and the callback hear, so both see the failed
        // record; the callback gets the ad type and the message, not the code.
        NativeAdManager.getManager().notifyLoadError(this);
        if (callback != null) {
            callback.onFailed(getAdType(), message);
        }
    }

    private static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // The trim lets " 3 " parse, while "3.5" or "" give the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public String toString() {
        // Shows the params, the state's name, and the error code and message.
        return "AdInfo{" + params + ", state=" + getStatusName() + ", error=" + errorCode + " " + errorMessage + "}";
    }
}
