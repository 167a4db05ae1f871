/*
 * Turns one server JSON object into a Serializable set of ad settings, all read in the
 * constructor, with a fallback value for each key the server leaves out. Building an instance also
 * changes shared state: it pushes an expiry time into ConfigManager, download and cache limits
 * into CacheManager, and the app name and package into AppInfoUtils. A later instance sets these
 * again. After that, callers only read the object through its getters, apart from setStyleType,
 * which rewrites adMode, and applyCacheSetting, which pushes one of two refresh intervals into
 * ConfigManager on request.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.JsonMapUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization walks every non-transient field, so writing an instance succeeds only if each
 * nested object stored here is itself Serializable.
 */
public class AdConfig implements Serializable {
    /**
     * These starting values are replaced when the constructor reads reportEnabled, sessionLimit
     * and bootFlag (fallbacks 0, 1 and 0), so only code that runs before those reads would see
     * them.
     */
    private int reportEnabled = 0;
    private int sessionLimit = 0;
    private int bootFlag = 0;
    private int splashEnabled;
    private int retryCount;
    private int bannerEnabled;
    private int adMode;
    private int cacheDays;
    private int frequency;
    private int maxAdCount;
    private int closeDelay;
    private int requestType;
    private int timeoutSeconds;
    private int loadRetry;
    private int refreshInterval;
    private int autoPlay;
    private int secondaryRefreshInterval;
    private int pollInterval;
    private int maxBitrate;
    private int priority;
    private int skipTime;
    private int waitTime;
    private int interval;
    private int lockMode;
    /**
     * Holds at least one entry when the server sends no strategy array. It can still end up empty
     * if every item that was sent fails to parse.
     */
    private List<StrategyItem> strategies;
    private int adSource;
    private int closeButtonDelay;
    private int textMaxLen;
    private int bannerInterval;
    private int videoAutoStart;
    private String url;
    private long duration;
    private int maxRetry;
    private int delayMs;
    private int rewardType;
    private int hideTime;
    private int fallbackLimit;
    private int nativeLevel;
    private int autoClose;
    private int clickAreaEnabled;
    /** How often the ad was shown and whether its show limit is waived; the JSON names of these are not in the code. */
    private int showCount;
    private boolean showLimitIgnored;
    private int cacheCount;
    private int preloadCount;
    private int dailyLimit;
    private int cacheTtl;
    private int splashTimeout;
    private AdAction rewardConfig;
    private List<AdMeta> templates;
    private int sortOrder;
    private int pageCount;
    private AdMaterialInfo videoConfig;
    /**
     * Null unless the server sends a non-empty array. When two items share a key, the one later in
     * the array replaces the earlier.
     */
    private HashMap<Integer, AdMaterialInfo> configMap;
    private int splitFlag;
    private Map<String, Object> extrasMap;
    private Map<String, Object> rawExtras;
    private int fillMode;
    private int landscape;
    private int recoverCount;
    private int landingMode;
    private int exposureLimit;
    private AdPadding subConfig;
    private int fallbackMode;
    private int retryMode;
    private int loopAd;
    private int rewardLimit;
    private int splashMode;
    private int cacheCountLimit;
    private int cacheTimeout;
    private int cacheExpireTime;
    /**
     * Never null once the constructor has run: an absent array leaves it empty. Entries are keyed
     * by their format, and a later item with the same format replaces an earlier one.
     */
    private HashMap<Integer, AdFormatInfo> adCache;
    private String appName;
    private String appPackage;
    private int adCount;
    private String tagline;
    private AdDisplayConfig actionConfig;
    private AdLinkInfo2 dialogConfig;
    private String landingUrl;
    /**
     * Null only when the array is absent; an empty array gives an empty map. Keyed by each range's
     * minValue.
     */
    private HashMap<Integer, AdRange2> itemMap;
    private int pageIndex;
    private int sessionMax;
    private int sceneMode;
    private int stopMode;
    private List<AdRange> rewardItems;
    private List<AdSlotInfo> clickItems;
    private int maxWidth;
    private int minHeight;
    private int shakeFlag;
    private int dislikeType;
    private int closeMode;
    private int shakeCount;
    private int clickLimit;
    private int sensitivity;
    private AdBodyHolder videoTrack;
    /**
     * Null when the checked key is absent or holds JSON null. Otherwise it holds the int that was
     * read.
     */
    private Integer sourceId;
    private AdDelayInfo shareConfig;
    private AdDataWrapper extraConfig;
    /** Whether the page needs a touch before a download (1), and the script to run in the ad's landing page with its
     *  arguments: the JSON names of these are not in the code, so they keep these values. */
    private int clickPosition = 1;
    private String injectJs;
    private String injectJsParams;

    /**
     * adType picks the fallback for closeButtonDelay and decides whether videoTrack is built.
     * enabled matters only when adType is 4. Scalar reads pass the key, the JSON and, where given,
     * a fallback as the third argument.
     */
    public AdConfig(JSONObject json, int adType, boolean enabled) {
        // The is* getters test for exactly 1, so a flag whose fallback is 0 reads as false when
        // the key is absent, and any value other than 1 (2, say) also reads as false.
        this.splashEnabled = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{},
                94), json, 0);
        this.retryCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 2), json,
                0);
        this.bannerEnabled = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 49), json, 0);
        this.adMode = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 248), json, 0);
        this.cacheDays = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 249), json, 2);
        JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 173), json, 0);
        this.frequency = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{},
                124), json, 0);
        this.maxAdCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 166), json, 15);
        this.closeDelay = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 26), json, 15);
        JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 66), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 12), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 35), json, 300000);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 68), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 31), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 99), json, 0);
        this.requestType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 121), json, 1);
        // Fallback of 80 when the key is absent. The reads of maxAdCount and closeDelay above each
        // fall back to 15.
        this.timeoutSeconds = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 70), json, 80);
        this.loadRetry = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 157), json, 5);
        this.refreshInterval = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 126), json, 0);
        // Because the fallback is 1, isAutoPlay returns true when the server omits this key.
        this.autoPlay = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 169), json, 1);
        // These two intervals are stored only here and are handed to ConfigManager by
        // applyCacheSetting: source 9 gets refreshInterval (fallback 0), and source 5 gets this
        // value (fallback 180).
        this.secondaryRefreshInterval = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 195), json, 180);
        this.pollInterval = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 238), json, 60);
        this.maxBitrate = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 171), json, 0);
        this.priority = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 14), json, 0);
        this.skipTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 152), json, 0);
        this.waitTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 162), json, 0);
        this.interval = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 9), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 142), json, 0);
        this.lockMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 60), json, 0);
        // Each item is read with its own fallbacks: 10 for the first number, 6 for the second,
        // plus a fallback label. An element that is not an object throws JSONException and is
        // skipped without a log.
        JSONArray strategyArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                json);
        // A fresh list is made on every construction, so strategies is never null.
        this.strategies = new ArrayList<>();
        if (strategyArray != null && strategyArray.length() > 0) {
            for (int index = 0; index < strategyArray.length(); index++) {
                try {
                    JSONObject item = strategyArray.getJSONObject(index);
                    int primaryValue = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 165), 10);
                    int secondaryValue = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 75), 6);
                    String label = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 99),
                            Base64DecryptUtils.decrypt(new byte[]{}, 47));
                    // StrategyItem takes its arguments as (first number, label, second number),
                    // which is not the order they are read in. For an empty item {} this adds
                    // StrategyItem(10, fallback label, 6).
                    this.strategies.add(new StrategyItem(primaryValue, label, secondaryValue));
                } catch (JSONException ex) {}
            }
        } else {
            // Fallback entry when the server sends none
            this.strategies.add(new StrategyItem(10,
                    Base64DecryptUtils.decrypt(new byte[]{}, 239), 6));
        }
        // Default flags depend on the ad type
        int defaultFlags = 511;
        // && binds tighter than ||, so 447 applies for adType 9 whatever enabled is, and for
        // adType 4 only when enabled is true. adType 4 with enabled false keeps 511. 511 has the
        // low nine bits set; 383 is 511 with the 128 bit clear, and 447 is 511 with the 64 bit
        // clear.
        if (adType == 2) {
            defaultFlags = 383;
        } else if (adType == 4 && enabled || adType == 9) {
            defaultFlags = 447;
        }
        this.adSource = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 116), json, 0);
        // The flag value chosen above is only the fallback. When the server sends this key, its
        // value wins regardless of adType.
        this.closeButtonDelay = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{},
                82), json, defaultFlags);
        String intervalKey;
        int defaultInterval;
        // adSource has to be read first because it chooses both the key and the fallback for
        // textMaxLen and bannerInterval. With adSource 0 and neither key present, the result is
        // textMaxLen 30 and bannerInterval 12. With adSource 1 it is 15 and 10.
        if (this.adSource == 1) {
            this.textMaxLen = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 154), json, 15);
            intervalKey = Base64DecryptUtils.decrypt(new byte[]{}, 199);
            defaultInterval = 10;
        } else {
            this.textMaxLen = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), json, 30);
            intervalKey = HexDecryptUtils.decrypt(new byte[]{}, 203);
            defaultInterval = 12;
        }
        this.bannerInterval = JsonParserUtil.getInt(intervalKey, json, defaultInterval);
        // Fallback of 3 when the key is absent.
        this.videoAutoStart = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 199), json, 3);
        this.url = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 110), json);
        // Read as a long with a fallback of 1800.
        this.duration = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 36), json, 1800L);
        this.maxRetry = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 49), json, 0);
        this.delayMs = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 1), json, 0);
        this.rewardType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 155), json, 0);
        this.hideTime = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 26), json, 0);
        this.fallbackLimit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 61), json, 0);
        JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 35), json, 200);
        this.nativeLevel = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 247), json, 0);
        // The fallback of 1 makes isAutoClose true when the key is missing.
        this.autoClose = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 171), json, 1);
        this.clickAreaEnabled = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 27), json, 0);
        this.cacheCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 111), json, 0);
        this.preloadCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 211), json, 1);
        this.dailyLimit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 109), json, 0);
        this.cacheTtl = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 98), json, 0);
        this.splashTimeout = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 3), json, 5);
        JSONObject rewardObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 13), json);
        // rewardConfig stays null when the server sends no such object. The same holds for
        // videoConfig, subConfig, actionConfig, dialogConfig, shareConfig and extraConfig below.
        if (rewardObject != null) {
            this.rewardConfig = new AdAction(rewardObject);
        }
        JSONArray templateArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 195), json);
        // templates stays null when the array is absent or empty, so getTemplates can return null.
        // Otherwise the list is sized to the array length.
        if (templateArray != null && templateArray.length() > 0) {
            this.templates = new ArrayList<>(templateArray.length());
            for (int index = 0; index < templateArray.length(); index++) {
                try {
                    JSONObject item = templateArray.getJSONObject(index);
                    if (item != null) {
                        this.templates.add(new AdMeta(item));
                    }
                } catch (JSONException ex) {
                    // An item that is not an object is logged and skipped, so templates can hold
                    // fewer entries than the array has.
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 129), "", ex);
                }
            }
        }
        this.sortOrder = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 93), json, 0);
        this.pageCount = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 248), json, 0);
        JSONObject videoObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 49), json);
        if (videoObject != null) {
            this.videoConfig = new AdMaterialInfo(videoObject);
        }
        JSONArray configArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 43), json);
        if (configArray != null && configArray.length() > 0) {
            this.configMap = new HashMap<>();
            for (int index = 0; index < configArray.length(); index++) {
                // org.json's optJSONObject returns null for a missing or non-object element
                // instead of throwing, so those elements are skipped here without a try block.
                JSONObject item = configArray.optJSONObject(index);
                if (item != null) {
                    int configKey = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 183), item);
                    JSONObject materialObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 212), item);
                    // An item without a nested material object adds no entry, even though its key
                    // was read.
                    if (materialObject != null) {
                        AdMaterialInfo materialInfo = new AdMaterialInfo(materialObject);
                        this.configMap.put(configKey, materialInfo);
                    }
                }
            }
        }
        this.splitFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 247),
                json, 0);
        String extrasString = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 230), json);
        // TextUtils.isEmpty is true for both null and "". Either case leaves extrasMap null, and
        // getSubTitle then returns "".
        if (!TextUtils.isEmpty(extrasString)) {
            this.extrasMap = JsonMapUtils.toMap(extrasString, 10);
        }
        String rawExtrasString = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 58), json);
        if (!TextUtils.isEmpty(rawExtrasString)) {
            this.rawExtras = JsonMapUtils.toMap(rawExtrasString, 10);
        }
        // This guarantees rawExtras is non-null after construction, so getRawExtras never returns
        // null. That holds even when the string is absent or empty.
        if (this.rawExtras == null) {
            this.rawExtras = new HashMap<>();
        }
        // A side effect on the shared ConfigManager, with a fallback of -1 when the key is absent.
        // Each AdConfig built sets it again.
        ConfigManager.getInstance()
                .setConfigExpireTime(JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 166), json, -1L));
        this.fillMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 34), json, 0);
        this.landscape = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 113), json, 1);
        this.recoverCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 126), json, 0);
        this.landingMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 153), json, 0);
        this.exposureLimit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 122), json, 0);
        JSONObject subObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 74), json);
        if (subObject != null) {
            this.subConfig = new AdPadding(subObject);
        }
        this.fallbackMode = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 200), json, 0);
        this.retryMode = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 100), json, 0);
        // Fallback of 1, so isLoopAd is true unless the server sends another value.
        this.loopAd = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 167), json, 1);
        JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 169), json, -1);
        this.rewardLimit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 103), json, 6);
        this.splashMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 142), json, 0);
        this.cacheCountLimit = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 93), json, 10);
        // The shared CacheManager is set immediately from each value read here and in the next two
        // steps: fallback 10 for this one, 3000 for cacheTimeout, and 4320 for cacheExpireTime.
        // Building any AdConfig therefore reconfigures the cache for the whole process.
        CacheManager.getInstance().setConcurrentDownloads(this.cacheCountLimit);
        this.cacheTimeout = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 122),
                json, 3000);
        CacheManager.getInstance().setMaxCacheSize(this.cacheTimeout);
        this.cacheExpireTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 179), json, 4320);
        CacheManager.getInstance().setExpireMinutes(this.cacheExpireTime);
        // The map is created before the array is checked, which is what keeps adCache non-null
        // when the server sends no formats.
        this.adCache = new HashMap<>();
        JSONArray formatArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 96), json);
        if (formatArray != null) {
            int length = formatArray.length();
            for (int index = 0; index < length; index++) {
                try {
                    // An element that is not an object throws JSONException and is skipped without
                    // a log. The remaining items still load.
                    JSONObject item = formatArray.getJSONObject(index);
                    if (item != null) {
                        AdFormatInfo formatInfo = new AdFormatInfo(item);
                        this.adCache.put(formatInfo.getFormat(), formatInfo);
                    }
                } catch (JSONException ex) {}
            }
        }
        this.appName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 232),
                json);
        this.appPackage = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0), json);
        this.adCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 135),
                json, 0);
        this.tagline = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 196), json);
        JSONObject actionObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 118), json);
        if (actionObject != null) {
            this.actionConfig = new AdDisplayConfig(actionObject);
        }
        JSONObject dialogObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 3), json);
        if (dialogObject != null) {
            this.dialogConfig = new AdLinkInfo2(dialogObject);
        }
        this.landingUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 144), json);
        this.sessionLimit = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 37), json, 1);
        // This must come after appName and appPackage are read above; otherwise AppInfoUtils would
        // receive nulls. The context comes from the shared GalbeTecHelper.
        AppInfoUtils.update(GalbeTecHelper.from().getContext(), this.appName, this.appPackage, null);
        this.reportEnabled = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), json, 0);
        JSONArray rangeArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 148), json);
        if (rangeArray != null) {
            // The map is created as soon as the array exists, even if it is empty. A failing item
            // is printed to the log and skipped.
            this.itemMap = new HashMap<>();
            for (int index = 0; index < rangeArray.length(); index++) {
                try {
                    JSONObject item = rangeArray.getJSONObject(index);
                    if (item != null) {
                        AdRange2 range = new AdRange2(item);
                        // Ranges are keyed by their exact minValue, so a later range with the same
                        // minValue replaces the earlier one, and findItem matches only that exact
                        // value.
                        this.itemMap.put(range.minValue, range);
                    }
                } catch (JSONException ex) {
                    VADLog.print(ex);
                }
            }
        }
        this.pageIndex = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 50), json, 0);
        this.sessionMax = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 20), json, 0);
        this.sceneMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 176), json, 0);
        this.stopMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 165), json, 0);
        this.rewardItems = AdRange.parseList(JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 78), json));
        this.clickItems = AdSlotInfo.parseList(JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 47), json));
        this.bootFlag = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 3), json, 0);
        this.maxWidth = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 235), json, 1552);
        this.minHeight = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 232), json, 0);
        // The fallback of 1 means isShakeEnabled is true when the key is absent, because that
        // getter tests for any non-zero value.
        this.shakeFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 87),
                json, 1);
        JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 18), json, 1.5F);
        this.dislikeType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 45), json, 0);
        this.closeMode = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 159), json, 1);
        this.shakeCount = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 29), json, 0);
        this.clickLimit = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 193), json, 0);
        this.sensitivity = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 17), json, 0);
        JSONObject bodyObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 49), json);
        // The holder is built only for adType 9, and it is built there even when the object is
        // absent. For every other adType, videoTrack stays null.
        if (adType == 9) {
            this.videoTrack = new AdBodyHolder(bodyObject);
        }
        // The key is checked with isNull first, so an absent key or a JSON null leaves sourceId
        // null instead of storing whatever int the read would give.
        this.sourceId = json.isNull(HexDecryptUtils.decrypt(new byte[]{}, 69)) ? null
                : Integer.valueOf(JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 207), json));
        JSONObject shareObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 45), json);
        if (shareObject != null) {
            this.shareConfig = new AdDelayInfo(shareObject);
        }
        JSONObject extraObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 139), json);
        if (extraObject != null) {
            this.extraConfig = new AdDataWrapper(extraObject);
        }
    }

    public int getPollInterval() {
        return this.pollInterval;
    }

    public boolean isLoopAd() {
        return this.loopAd == 1;
    }

    public int getCloseDelay() {
        return this.closeDelay;
    }

    public boolean isSplashMode() {
        return this.splashMode == 1;
    }

    public int getMaxAdCount() {
        return this.maxAdCount;
    }

    public boolean isAdModeTwo() {
        return this.adMode == 2;
    }

    public int getDailyLimit() {
        return this.dailyLimit;
    }

    public boolean isBannerEnabled() {
        return this.bannerEnabled == 1;
    }

    public int getTextMaxLen() {
        return this.textMaxLen;
    }

    public boolean isClickAreaEnabled() {
        return this.clickAreaEnabled == 1;
    }

    /** The card's title text; its JSON name is not in the code, so it stays unset. */
    private String title;

    public String getTitle() {
        return this.title;
    }

    /**
     * The value is looked up in extrasMap on each call. The result is "" when the map was never
     * built, the key is absent, or the value is not a String, so callers never receive null from
     * here.
     */
    public String getSubTitle() {
        Map<String, Object> map = this.extrasMap;
        if (map != null) {
            Object obj = map.get(HexDecryptUtils.decrypt(new byte[]{}, 202));
            // instanceof is false for null, so the null test here adds nothing to the type check.
            if (obj != null && obj instanceof String) {
                return (String) obj;
            }
        }
        return "";
    }

    public boolean isSplashEnabled() {
        return this.splashEnabled == 1;
    }

    public boolean isAutoPlay() {
        return this.autoPlay == 1;
    }

    /**
     * Unlike the other flag getters, this tests for any non-zero value. Both 1 and 2 read as true.
     */
    public boolean isShakeEnabled() {
        return this.shakeFlag != 0;
    }

    public int getClickLimit() {
        return this.clickLimit;
    }

    public boolean isAutoClose() {
        return this.autoClose == 1;
    }

    public int getShakeCount() {
        return this.shakeCount;
    }

    public boolean isSplitOn() {
        return this.splitFlag == 1;
    }

    public String getAppName() {
        return this.appName;
    }

    public boolean isLandscape() {
        return this.landscape == 1;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    /**
     * True only for exactly 0, the reverse of the == 1 pattern used by the other flag getters.
     */
    public boolean isLockModeOff() {
        return this.lockMode == 0;
    }

    public int getRewardType() {
        return this.rewardType;
    }

    public int getSessionMax() {
        return this.sessionMax;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getHideTime() {
        return this.hideTime;
    }

    public AdDisplayConfig getActionConfig() {
        return this.actionConfig;
    }

    public int getMinHeight() {
        return this.minHeight;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getSessionLimit() {
        return this.sessionLimit;
    }

    public int getCacheTtl() {
        return this.cacheTtl;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public List<AdSlotInfo> getClickItems() {
        return this.clickItems;
    }

    public List<AdRange> getRewardItems() {
        return this.rewardItems;
    }

    public int getCacheDays() {
        return this.cacheDays;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public int getVideoAutoStart() {
        return this.videoAutoStart;
    }

    /**
     * Returns null when the server sent no range array, and also when no range has exactly this
     * minValue. With ranges keyed 0 and 10, findItem(5) returns null, because this is a key
     * lookup, not a search for the range that contains the value.
     */
    public AdRange2 findItem(int minValue) {
        HashMap<Integer, AdRange2> hashMap = this.itemMap;
        if (hashMap != null) {
            return hashMap.get(minValue);
        }
        return null;
    }

    public int getDelayMs() {
        return this.delayMs;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Only sources 9 and 5 do anything; any other value changes nothing. For example,
     * applyCacheSetting(5) with the key absent pushes 180 into ConfigManager. It pushes whatever
     * was read at construction, so calling it again gives the same value.
     */
    public void applyCacheSetting(int source) {
        if (source == 9) {
            ConfigManager.getInstance().setRefreshInterval(this.refreshInterval);
        } else if (source == 5) {
            ConfigManager.getInstance().setSecondaryRefreshInterval(this.secondaryRefreshInterval);
        }
    }

    public int getSceneMode() {
        return this.sceneMode;
    }

    public AdDataWrapper getExtraConfig() {
        return this.extraConfig;
    }

    public AdPadding getSubConfig() {
        return this.subConfig;
    }

    public List<AdMeta> getTemplates() {
        return this.templates;
    }

    public int getFallbackLimit() {
        return this.fallbackLimit;
    }

    public int getCacheCount() {
        return this.cacheCount;
    }

    public int getFillMode() {
        return this.fillMode;
    }

    public int getPreloadCount() {
        return this.preloadCount;
    }

    public AdBodyHolder getVideoTrack() {
        return this.videoTrack;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public boolean isBootFlag() {
        return this.bootFlag == 1;
    }

    public String getUrl() {
        return this.url;
    }

    public int getSensitivity() {
        return this.sensitivity;
    }

    public AdAction getRewardConfig() {
        return this.rewardConfig;
    }

    public int getDislikeType() {
        return this.dislikeType;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    public int getCloseButtonDelay() {
        return this.closeButtonDelay;
    }

    public int getBannerInterval() {
        return this.bannerInterval;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getAdSource() {
        return this.adSource;
    }

    public AdMaterialInfo getVideoConfig() {
        return this.videoConfig;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public String getTagline() {
        return this.tagline;
    }

    public int getRetryMode() {
        return this.retryMode;
    }

    public int getSplashTimeout() {
        return this.splashTimeout;
    }

    public int getFallbackMode() {
        return this.fallbackMode;
    }

    public int getPriority() {
        return this.priority;
    }

    public AdDelayInfo getShareConfig() {
        return this.shareConfig;
    }

    public int getCloseMode() {
        return this.closeMode;
    }

    public int getMaxBitrate() {
        return this.maxBitrate;
    }

    /**
     * Null when the server sent no items, so callers must check before iterating.
     */
    public HashMap<Integer, AdMaterialInfo> getConfigMap() {
        return this.configMap;
    }

    public AdLinkInfo2 getDialogConfig() {
        return this.dialogConfig;
    }

    /**
     * Never null after construction, though it may be empty.
     */
    public HashMap<Integer, AdFormatInfo> getAdCache() {
        return this.adCache;
    }

    public int getWaitTime() {
        return this.waitTime;
    }

    public int getStopMode() {
        return this.stopMode;
    }

    public int getNativeLevel() {
        return this.nativeLevel;
    }

    public int getRecoverCount() {
        return this.recoverCount;
    }

    /**
     * Never null: the constructor substitutes an empty map when no usable string was sent.
     */
    public Map<String, Object> getRawExtras() {
        return this.rawExtras;
    }

    public Integer getSourceId() {
        return this.sourceId;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public int getLoadRetry() {
        return this.loadRetry;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getRewardLimit() {
        return this.rewardLimit;
    }

    public int getExposureLimit() {
        return this.exposureLimit;
    }

    public boolean isReportEnabled() {
        return this.reportEnabled == 1;
    }

    public int getLandingMode() {
        return this.landingMode;
    }

    public boolean isAdModeOne() {
        return this.adMode == 1;
    }

    /**
     * Reads the same adMode field as isAdModeOne and isAdModeTwo, so all three reflect
     * setStyleType.
     */
    public int getStyleType() {
        return this.adMode;
    }

    public int getShowCount() {
        return showCount;
    }

    public boolean isShowLimitIgnored() {
        return showLimitIgnored;
    }

    private int exposureDelay;
    private int dialogType;
    private int displayLimit;
    private int interactionType;
    private int interactionDisabled;
    private int optionBits;
    private int rewardDuration;
    private int altRewardDuration;
    private int rewardTime;
    private int switchFlags;
    private int delaySeconds;
    private boolean closeButtonEnabled;
    private boolean muted;
    private TimedReportConfig timedReportConfig;

    /**
     * Overwrites the server value in place. After setStyleType(1), isAdModeOne is true and
     * isAdModeTwo is false until the next change.
     */
    public void setStyleType(int styleType) {
        this.adMode = styleType;
    }

    /** The auto-close flag that the show report carries, apart from isAutoClose; its JSON name is not in the code,
     *  so it stays 0. */
    private int autoCloseFlag;

    public int getAutoCloseFlag() {
        return this.autoCloseFlag;
    }

    public int getExposureDelay() {
        return this.exposureDelay;
    }

    public int getDialogType() {
        return this.dialogType;
    }

    public int getDisplayLimit() {
        return this.displayLimit;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public int getInteractionDisabled() {
        return this.interactionDisabled;
    }

    public int getOptionBits() {
        return this.optionBits;
    }

    public int getRewardDuration() {
        return this.rewardDuration;
    }

    public int getAltRewardDuration() {
        return this.altRewardDuration;
    }

    public int getRewardTime() {
        return this.rewardTime;
    }

    public int getSwitchFlags() {
        return this.switchFlags;
    }

    public int getDelaySeconds() {
        return this.delaySeconds;
    }

    public boolean isCloseButtonEnabled() {
        return this.closeButtonEnabled;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public TimedReportConfig getTimedReportConfig() {
        return this.timedReportConfig;
    }

    public int getClickPosition() {
        return this.clickPosition;
    }

    public String getInjectJs() {
        return this.injectJs;
    }

    public String getInjectJsParams() {
        return this.injectJsParams;
    }

    /** The force-show flag; its JSON name is not in the code, so it stays false. */
    private boolean forceShow;

    public boolean isForceShow() {
        return this.forceShow;
    }

    /** The monitor link; its JSON name is not in the code, so it stays unset. */
    private AdMonitorInfo monitorInfo;

    public AdMonitorInfo getMonitorInfo() {
        return this.monitorInfo;
    }
}
