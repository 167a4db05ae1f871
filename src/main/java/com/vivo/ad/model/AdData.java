/*
 * Holds one ad's parsed data together with the runtime state that callers attach to it while
 * loading, caching and showing it. The JSONObject constructor fills scalar fields first and then
 * builds nested model objects in a fixed order, because later objects take earlier ones as input.
 * The control config reads the source and whether a picture was parsed, and display items,
 * material details and the dynamic config then read that control config. A nested object whose key
 * is absent stays null, and each accessor that reads through one checks it for null and falls back
 * to 0, false or null. Timing, cache, show and click state are written through setters after
 * parsing and read back through the matching getters.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.DownloadManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes two kinds of fields: values copied from the ad JSON in the constructor, and bookkeeping
 * (times, flags, order, status) that only setters change.
 */
public class AdData implements Serializable {

    /**
     * These three times are never parsed from JSON, so they stay 0 until setStartTime, setEndTime
     * and setLastUpdateTime are called.
     */
    private long startTime;
    private long endTime;
    private long lastUpdateTime;

    private String requestId;

    private long cacheTime = 0;

    /**
     * Starts as a fresh AdSettings, so getConfigText reaches config.getText() unless
     * setConfig(null) has replaced it.
     */
    private AdSettings config = new AdSettings();
    /**
     * The default of 3 applies to the no-argument constructor; the JSON constructor falls back to
     * the same 3 when the key is absent, so both paths agree.
     */
    private int maxRetry = 3;
    private int showState;
    private boolean forceShow = false;
    private String sourceTag;

    private boolean hasChecked = false;

    private long lastShowTime = 0;

    /**
     * isCached and fromCache are separate flags with their own setters, and nothing in this class
     * keeps them in step.
     */
    private boolean isCached = false;
    private boolean fromCache;
    /**
     * Starts at 1 and changes only when refreshDisplayType finds both its condition and a non-null
     * strategy.
     */
    private int displayType = 1;

    private String adId;
    private boolean isPreloaded = false;
    private boolean isClicked = false;
    /**
     * adStatus and adOrder start at -1 and keep that value until setAdStatus or setAdOrder runs.
     */
    private int adStatus = -1;
    private int adOrder = -1;

    private int adType;
    private String appName;
    private String deepLink;
    private int source;

    private int subType;
    private int kind;
    private int level;
    private String materialUrl;
    private String description;
    private String iconUrl;
    private int duration;
    private int skipTime;
    private String fileSize;
    private int showMode;
    private String key;

    private int materialType;
    /**
     * Parsed as a long but handed out by getExpireSeconds as an int.
     */
    private long expireSeconds;
    private int pageIndex;
    private String appTag;
    private String subTitle;
    private String buttonText;
    private String ctaText;
    private long cacheDuration;
    private int maxShow;
    private int sendType;

    private AdResponseStatus appConfig;
    private AdNamedCount shortcut;
    private GuideInfo guide;
    private AdAppInfo2 policy;
    private AdNativeInfo strategy;
    private AdDetail2 rule;
    /** The info whose title stands in when the ad has none; its JSON name is not in the code, so it stays unset. */
    private AdDetail2 fallbackInfo;

    private ArrayList<AdItem> extraList;
    private AdAppInfo picture;
    private AdConfig adControl;

    private long loadStartTime;

    /**
     * Stays null when the page array is absent or empty, so callers of getPageIds must handle null
     * as well as a filled array.
     */
    private int[] pageIds;
    private AdCountConfig reward;
    /**
     * Each of these five slots holds the display item whose close delay picked it in the
     * constructor, and stays null when no item matched.
     */
    private AdItem2 normalAd;
    private AdItem2 type2Ad;
    private AdItem2 type3Ad;
    private AdItem2 type4Ad;
    private AdItem2 type5Ad;

    /**
     * The JSON constructor always allocates this list, even with no array, so it is empty rather
     * than null there; the no-argument constructor leaves it null.
     */
    private List<RankedItem> items;
    private AdExtraInfo exposureConfig;
    private AdAppInfo3 closeConfig;
    private AdLinkInfo mediaInfo;
    /**
     * Maps a group key to that group's ad details, keeping the order in which keys were first
     * seen.
     */
    private LinkedHashMap<Integer, LinkedList<AdDetail>> groupedAds;
    /**
     * Collects the URL of each material detail whose size check passed, across all groups, in
     * parse order.
     */
    private ArrayList<String> clickUrls;
    private AdConfig3 dynamicConfig;

    public AdData() {
    }

    /**
     * Reads every field from json in one pass; the order of the nested blocks below matters
     * because some constructors take fields set earlier.
     */
    public AdData(JSONObject json) {
        // Each key comes from a decrypt call; getString and getInt come back with their own
        // defaults when a key is absent, while the calls that pass a third argument pick that
        // value as the default.
        appName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 251), json);
        adType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 227), json);
        deepLink = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 140), json);
        source = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 167), json);
        subType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 227), json);
        kind = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 201), json);
        level = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 237), json);
        materialUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 38), json);
        description = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 222), json);
        iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 39), json);
        duration = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250), json);
        // skipTime, showMode, materialType and pageIndex fall back to 0 when their keys are
        // absent.
        skipTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 40), json, 0);
        fileSize = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 111), json);
        showMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 91), json, 0);
        key = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 19), json);
        materialType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 139), json, 0);
        expireSeconds = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 237), json, 0L);
        pageIndex = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 172), json, 0);
        appTag = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 30), json);
        subTitle = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 155), json);
        // An empty or missing subtitle is replaced by a fixed string, so getSubTitle never returns
        // empty after this constructor.
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = HexDecryptUtils.decrypt(new byte[]{}, 153);
        }
        buttonText = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 182), json);
        ctaText = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 121), json);
        // maxRetry is parsed before the log line below so that the logged count is the parsed one.
        maxRetry = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 150), json, 3);
        cacheDuration = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 24), json);
        VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 229) + maxRetry);
        // maxShow falls back to 1 rather than 0 when the key is absent.
        maxShow = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 93), json, 1);
        sendType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), json);
        // Each nested object is built only when its key holds a JSON object; otherwise the field
        // stays null and its getter returns null.
        JSONObject appObj = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 235), json);
        if (appObj != null) {
            this.appConfig = new AdResponseStatus(appObj);
        }
        JSONObject shortcutObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 159), json);
        if (shortcutObj != null) {
            shortcut = new AdNamedCount(shortcutObj);
        }
        JSONObject guideObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 99), json);
        if (guideObj != null) {
            guide = new GuideInfo(guideObj);
        }
        JSONObject policyObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 121), json);
        if (policyObj != null) {
            this.policy = new AdAppInfo2(policyObj);
        }
        JSONObject nativeObj = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 45), json);
        if (nativeObj != null) {
            // The native info needs the source, which was parsed earlier in this constructor, so
            // this block must stay after that read.
            this.strategy = new AdNativeInfo(nativeObj, this.source);
        }
        JSONObject ruleObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 77), json);
        if (ruleObj != null) {
            this.rule = new AdDetail2(ruleObj);
        }
        // Allocated before the array check so items is an empty list, not null, when the array is
        // absent.
        this.items = new ArrayList();
        JSONArray rankingArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 19), json);
        if (rankingArray != null) {
            for (int index = 0; index < rankingArray.length(); index++) {
                // Each element is parsed on its own: one that is not an object or fails in
                // RankedItem is logged and skipped, so the list can end shorter than the array,
                // e.g. 3 of 4.
                try {
                    JSONObject itemObj = rankingArray.getJSONObject(index);
                    this.items.add(new RankedItem(itemObj));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // extraList is created only when the array exists; elements that are not JSON objects are
        // skipped, so an array of two objects and a number yields two items.
        JSONArray extraArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 136), json);
        if (extraArray != null) {
            this.extraList = new ArrayList<>();
            for (int index = 0; index < extraArray.length(); index++) {
                JSONObject extraObj = extraArray.optJSONObject(index);
                if (extraObj != null) {
                    this.extraList.add(new AdItem(extraObj));
                }
            }
        }
        // The picture must be parsed before the control block, whose constructor receives whether
        // a picture exists.
        JSONObject pictureObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 230), json);
        if (pictureObj != null) {
            this.picture = new AdAppInfo(pictureObj);
        }
        JSONObject controlObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 28), json);
        if (controlObj != null) {
            // The control config gets the source and the picture flag, then applies its cache
            // setting for that source; later blocks read this.adControl, so it must be set here
            // first.
            AdConfig adControl2 = new AdConfig(controlObj, this.source, this.picture != null);
            this.adControl = adControl2;
            adControl2.applyCacheSetting(this.source);
        }
        // Marks when this ad finished its scalar and nested-object parsing, read back through
        // getLoadStartTime.
        this.loadStartTime = System.currentTimeMillis();

        // A cache duration of zero or below, including an absent key, becomes 10800; e.g. -5 gives
        // 10800 while 600 stays 600.
        if (cacheDuration <= 0) {
            cacheDuration = 10800;
        }
        JSONArray pages = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 244), json);
        // optInt gives 0 for an entry that is not a number, so ["a", 7] becomes {0, 7}.
        if (pages != null && pages.length() > 0) {
            this.pageIds = new int[pages.length()];
            for (int index = 0; index < pages.length(); index++) {
                this.pageIds[index] = pages.optInt(index);
            }
        }
        JSONObject rewardObj = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 70), json);
        if (rewardObj != null) {
            this.reward = new AdCountConfig(rewardObj);
        }
        // Display items are sorted into slots by their close delay; non-object entries are
        // skipped.
        JSONArray displayArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 54), json);
        if (displayArray != null && displayArray.length() > 0) {
            for (int index = 0; index < displayArray.length(); index++) {
                JSONObject displayObj = displayArray.optJSONObject(index);
                if (displayObj != null) {
                    AdItem2 displayItem = new AdItem2(displayObj);
                    // Delay 0 or 1 fills normalAd and 2 to 5 fill the matching slot; any other
                    // value fills none, and a later item with the same delay overwrites an earlier
                    // one.
                    if (displayItem.getCloseDelay() == 0 || displayItem.getCloseDelay() == 1) {
                        this.normalAd = displayItem;
                    } else if (displayItem.getCloseDelay() == 2) {
                        this.type2Ad = displayItem;
                    } else if (displayItem.getCloseDelay() == 3) {
                        this.type3Ad = displayItem;
                    } else if (displayItem.getCloseDelay() == 4) {
                        this.type4Ad = displayItem;
                    } else if (displayItem.getCloseDelay() == 5) {
                        this.type5Ad = displayItem;
                    }
                    // Every parsed display item gets the control's close mode, including one whose
                    // delay matched no slot.
                    AdConfig adConfig2 = this.adControl;
                    if (adConfig2 != null) {
                        displayItem.setControlMode(adConfig2.getCloseMode());
                    }
                }
            }
        }
        JSONObject extraObj2 = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 234), json);
        if (extraObj2 != null) {
            this.exposureConfig = new AdExtraInfo(extraObj2);
        }
        JSONObject closeObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 102), json);
        if (closeObj != null) {
            this.closeConfig = new AdAppInfo3(closeObj);
        }
        // The dynamic config receives adControl, which is null when the control object was absent,
        // so it is built after the control block.
        JSONObject dynamicObj = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 161), json);
        if (dynamicObj != null) {
            this.dynamicConfig = new AdConfig3(dynamicObj, this.adControl);
        }
        JSONObject mediaObj = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 70), json);
        if (mediaObj != null) {
            this.mediaInfo = new AdLinkInfo(mediaObj);
        }
        // Both the grouping map and the URL list are created only when the material array has at
        // least one entry; otherwise both stay null.
        JSONArray materialArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 23), json);
        if (materialArray != null && materialArray.length() > 0) {
            this.groupedAds = new LinkedHashMap<>();
            this.clickUrls = new ArrayList<>();
            for (int index = 0; index < materialArray.length(); index++) {
                JSONObject materialObj = materialArray.optJSONObject(index);
                // Each material entry carries a group key and an array of ad details.
                int groupKey = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 111), materialObj);
                JSONArray adArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 198), materialObj);
                LinkedList<AdDetail> detailList = new LinkedList<>();
                if (adArray != null) {
                    for (int arrIndex = 0; arrIndex < adArray.length(); arrIndex++) {
                        JSONObject detailObj = adArray.optJSONObject(arrIndex);
                        // Every element of the inner array becomes a detail, even when
                        // optJSONObject returned null for it.
                        AdDetail detail = new AdDetail(detailObj);
                        String clickUrl = detail.getUrl();
                        // Only details that pass the size check contribute a click URL, but every
                        // detail is added to its group.
                        if (detail.isMaterialSizeValid()) {
                            this.clickUrls.add(clickUrl);
                        }
                        detailList.add(detail);
                        AdConfig adConfig3 = this.adControl;
                        if (adConfig3 != null) {
                            detail.setControlMode(adConfig3.getCloseMode());
                        }
                    }
                    // A group is stored only when it has an ad array; a repeated group key
                    // replaces the earlier list, while LinkedHashMap keeps the key's first
                    // position.
                    this.groupedAds.put(groupKey, detailList);
                }
            }
        }
        // Sources 2, 3, 4, 5 and 9 get a fixed tag; any other source leaves sourceTag null unless
        // setSourceTag is called later.
        if (this.source == 3) {
            this.sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 35);
        } else if (this.source == 4) {
            this.sourceTag = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        } else if (this.source == 5) {
            this.sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 255);
        } else if (this.source == 9) {
            this.sourceTag = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        } else if (this.source == 2) {
            this.sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 78);
        }
    }

    public int getAdStatus() {
        return this.adStatus;
    }

    public String getDescription() {
        return this.description;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }

    public boolean isKind20() {
        return this.kind == 20;
    }

    /**
     * Narrows the long to int, so values past the int range wrap, e.g. 2147483648 becomes
     * -2147483648.
     */
    public int getExpireSeconds() {
        return (int) this.expireSeconds;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public int getShowMode() {
        return this.showMode;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getCtaText() {
        return this.ctaText;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getKey() {
        return this.key;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getMaterialUrl() {
        return this.materialUrl;
    }

    /**
     * Returns the same material URL as getMaterialUrl and getSourceUrl.
     */
    public String getMaterialLink() {
        return this.materialUrl;
    }

    public void setClicked(boolean clicked) {
        this.isClicked = clicked;
    }

    /** How the ad was last shown (3: the reward layer over the app card) and for how long, in ms. */
    private int showType;
    private long showDuration;

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public boolean isClicked() {
        return this.isClicked;
    }

    public int getMaxShow() {
        return this.maxShow;
    }

    public int getShowState() {
        return this.showState;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public boolean isSpecialSendType() {
        return this.sendType == 1;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setConfig(AdSettings config) {
        this.config = config;
    }

    public AdSettings getConfig() {
        return this.config;
    }

    public void setAdControl(AdConfig adControl) {
        this.adControl = adControl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isCachedFlag() {
        return this.isCached;
    }

    public void setCached(boolean cached) {
        this.isCached = cached;
    }

    /**
     * Returns an empty string only when config was set to null, since it starts as a fresh
     * AdSettings.
     */
    public String getConfigText() {
        if (this.config != null) {
            return this.config.getText();
        }
        return "";
    }

    public int getSource() {
        return this.source;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getAppTag() {
        return this.appTag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public ArrayList<String> getClickUrls() {
        return this.clickUrls;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public int getAdOrder() {
        return this.adOrder;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public long getLastShowTime() {
        return this.lastShowTime;
    }

    public boolean hasChecked() {
        return this.hasChecked;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    /**
     * Asks the download manager for a display type keyed by the strategy's key when the control's
     * split flag is on or when SystemUtils reports a different device; e.g. split off on a
     * matching device leaves displayType unchanged.
     */
    public void refreshDisplayType() {
        if ((this.adControl != null && this.adControl.isSplitOn()) || !SystemUtils.isVivoPhone()) {
            if (this.strategy != null) {
                this.displayType = DownloadManager.getInstance().getDisplayType(this.strategy.getKey());
            }
        }
    }

    public boolean isSubType9() {
        return this.subType == 9;
    }

    public boolean isSubType8() {
        return this.subType == 8;
    }

    public boolean isSubType11() {
        return this.subType == 11;
    }

    /**
     * The sub-type checks overlap: 5 and 6 satisfy both this check and isSubType5Or6, and 11
     * satisfies both isSubType11 and isSubType1Or10Or11.
     */
    public boolean isSubType2Or5Or6Or12() {
        return this.subType == 2 || this.subType == 5 || this.subType == 6 || this.subType == 12;
    }

    public boolean isSubType1Or10Or11() {
        return this.subType == 1 || this.subType == 10 || this.subType == 11;
    }

    public boolean isSubType5Or6() {
        return this.subType == 5 || this.subType == 6;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public long getLoadStartTime() {
        return this.loadStartTime;
    }

    public AdDetail2 getRule() {
        return this.rule;
    }

    public AdDetail2 getFallbackInfo() {
        return this.fallbackInfo;
    }

    public List<RankedItem> getItems() {
        return this.items;
    }

    public int[] getPageIds() {
        return this.pageIds;
    }

    public AdExtraInfo getExposureConfig() {
        return this.exposureConfig;
    }

    public AdCountConfig getReward() {
        return this.reward;
    }

    /**
     * Reads a flag from the ConfigManager singleton, not from this ad, so it returns the same
     * value for every ad.
     */
    public boolean isAdCacheReady() {
        return ConfigManager.getInstance().isCacheReady();
    }

    public boolean isPreloaded() {
        return this.isPreloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.isPreloaded = preloaded;
    }

    /**
     * Builds the material info through AdTextUtils, passing the control's config map when a
     * control exists and null otherwise, and logs the result when it is not null.
     */
    public AdMaterialInfo getFinalAd() {
        AdMaterialInfo item;
        if (this.adControl != null) {
            item = AdTextUtils.getMaterialInfo(this, this.adControl.getConfigMap());
        } else {
            item = AdTextUtils.getMaterialInfo(this, null);
        }
        if (item != null) {
            VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 165), item.toString());
        }
        return item;
    }

    public AdItem2 getNormalAd() {
        return this.normalAd;
    }

    public AdItem2 getType2Ad() {
        return this.type2Ad;
    }

    /**
     * Creates a default type-3 item with ad type 3 and an empty layout config on first call and
     * keeps it, so this getter never returns null and later calls return the same instance.
     */
    public AdItem2 getType3Ad() {
        if (this.type3Ad == null) {
            this.type3Ad = new AdItem2();
            this.type3Ad.setAdType(3);
            this.type3Ad.setControlInfo(new AdLayoutConfig());
        }
        return this.type3Ad;
    }

    public AdItem2 getType4Ad() {
        return this.type4Ad;
    }

    public AdItem2 getType5Ad() {
        return this.type5Ad;
    }

    /**
     * Returns the body of the control's video track, or null when either the control or its track
     * is missing.
     */
    public AdBaseConfig getNativeStyle() {
        if (this.adControl == null || this.adControl.getVideoTrack() == null) {
            return null;
        }
        return this.adControl.getVideoTrack().getBody();
    }

    /**
     * Returns the track's type, or 0 when the control or its track is missing, so 0 cannot tell a
     * missing track from a type-0 track.
     */
    public int getNativeStyleCode() {
        if (this.adControl == null || this.adControl.getVideoTrack() == null) {
            return 0;
        }
        return this.adControl.getVideoTrack().getType();
    }

    /**
     * getControlLevel, getControlStyle and getControlCount each return 0 without a control, and
     * hasControlFlag returns false.
     */
    public int getControlLevel() {
        if (getAdControl() != null) {
            return getAdControl().getRewardType();
        }
        return 0;
    }

    public int getControlStyle() {
        if (getAdControl() != null) {
            return getAdControl().getStyleType();
        }
        return 0;
    }

    public int getControlCount() {
        if (this.adControl == null) {
            return 0;
        }
        return this.adControl.getRetryCount();
    }

    public boolean hasControlFlag() {
        if (this.adControl != null) {
            return this.adControl.isBannerEnabled();
        }
        return false;
    }

    public void setPicture(AdAppInfo picture) {
        this.picture = picture;
    }

    public AdAppInfo getPicture() {
        return this.picture;
    }

    public void setExtraList(ArrayList<AdItem> extraList) {
        this.extraList = extraList;
    }

    public AdResponseStatus getAppConfig() {
        return this.appConfig;
    }

    public ArrayList<AdItem> getExtraList() {
        return this.extraList;
    }

    public AdAppInfo2 getPolicy() {
        return this.policy;
    }

    public AdConfig getAdControl() {
        return this.adControl;
    }

    /**
     * True only when the shortcut exists and its count is exactly 1; a count of 2 gives false.
     */
    public boolean isShortcutEnabled() {
        return this.shortcut != null && this.shortcut.getCount() == 1;
    }

    public AdConfig3 getDynamicConfig() {
        return this.dynamicConfig;
    }

    public AdNativeInfo getStrategy() {
        return this.strategy;
    }

    public void setPolicy(AdAppInfo2 appInfo) {
        this.policy = appInfo;
    }

    public AdMaterialInfo getControlAd() {
        if (this.adControl != null) {
            return this.adControl.getVideoConfig();
        }
        return null;
    }

    public AdAppInfo3 getCloseConfig() {
        return this.closeConfig;
    }

    public void setAdOrder(int adOrder) {
        this.adOrder = adOrder;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    /**
     * True only when the policy exists, its permission list has at least one entry and that first
     * entry is non-empty; e.g. ["", "x"] gives false.
     */
    public boolean hasFirstMaterialUrl() {
        return (getPolicy() == null || getPolicy().getPermissions() == null || getPolicy().getPermissions().size() <= 0 || TextUtils.isEmpty(getPolicy().getPermissions().get(0))) ? false : true;
    }

    public AdNamedCount getShortcut() {
        return this.shortcut;
    }

    public AdLinkInfo getMediaInfo() {
        return this.mediaInfo;
    }

    public GuideInfo getGuide() {
        return this.guide;
    }

    public LinkedHashMap<Integer, LinkedList<AdDetail>> getGroupedAds() {
        return this.groupedAds;
    }

    /**
     * Writes the type into the control's video track, which getNativeStyleCode reads back; it does
     * nothing when the control or track is missing.
     */
    public void setNativeFlag(int type) {
        if (this.adControl != null) {
            AdBodyHolder holder = this.adControl.getVideoTrack();
            if (holder != null) {
                holder.setType(type);
            }
        }
    }

    /**
     * Joins the main fields into one string; pageIds is an int array, so it prints as an array
     * reference rather than its contents.
     */
    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 29) + appName + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 151) + adType
                + Base64DecryptUtils.decrypt(new byte[]{}, 152)
                + deepLink + "'" + HexDecryptUtils.decrypt(new byte[]{}, 58) + source
                + HexDecryptUtils.decrypt(new byte[]{}, 46) + subType
                + Base64DecryptUtils.decrypt(new byte[]{}, 39) + kind
                + HexDecryptUtils.decrypt(new byte[]{}, 43) + level
                + Base64DecryptUtils.decrypt(new byte[]{}, 4) + materialUrl
                + "'" + HexDecryptUtils.decrypt(new byte[]{}, 71) + description + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 43) + iconUrl
                + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 163) + picture
                + HexDecryptUtils.decrypt(new byte[]{}, 159) + duration + Base64DecryptUtils.decrypt(new byte[]{}, 31) + shortcut
                + HexDecryptUtils.decrypt(new byte[]{}, 182) + strategy + HexDecryptUtils.decrypt(new byte[]{}, 83) + cacheTime + HexDecryptUtils.decrypt(new byte[]{}, 217) + config
                + Base64DecryptUtils.decrypt(new byte[]{}, 80) + maxRetry + HexDecryptUtils.decrypt(new byte[]{}, 205)
                + skipTime + HexDecryptUtils.decrypt(new byte[]{}, 121)
                + cacheDuration + HexDecryptUtils.decrypt(new byte[]{}, 165) + pageIds
                + Base64DecryptUtils.decrypt(new byte[]{}, 26)
                + materialType + Base64DecryptUtils.decrypt(new byte[]{}, 178) + pageIndex + Base64DecryptUtils.decrypt(new byte[]{}, 42) + dynamicConfig + "}";
    }

    /** The ad's price, which a bid is checked against; its JSON name is not in the code, so it stays 0. */
    private int pageIndexValue;

    public int getPageIndexValue() {
        return this.pageIndexValue;
    }

    public String getSourceUrl() {
        return this.materialUrl;
    }

    /**
     * Returns null when no native info was parsed.
     */
    public String getPackageName() {
        return this.strategy == null ? null : this.strategy.getPackageName();
    }

    public AdConfig getAdConfig() {
        return this.adControl;
    }

    public AdNativeInfo getNativeInfo() {
        return this.strategy;
    }

    /**
     * getAppInfo and getNormalAppInfo return the native info through its AdDetail2 supertype, so
     * both share the same instance as getNativeInfo.
     */
    public AdDetail2 getAppInfo() {
        return this.strategy;
    }

    public AdDetail2 getNormalAppInfo() {
        return this.strategy;
    }

    /**
     * An app ad is any of sub types 2, 5, 6 or 12.
     */
    public boolean isAppAd() {
        return isSubType2Or5Or6Or12();
    }

    /** Whether the ad leads to a web page (sub type 1, 10 or 11). */
    public boolean isHtmlAd() {
        return isSubType1Or10Or11();
    }

    /** Whether the ad opens a quick app (sub type 8, which carries its own info as the rule). */
    public boolean isQuickAppAd() {
        return isSubType8();
    }

    /** Whether the ad is an app's that can be booked before its release (sub type 9: app info without a score). */
    public boolean isAppointmentAd() {
        return isSubType9();
    }

    /** Whether the ad is an app's, with the app's info (rating, name, size) to show. */
    public boolean hasAppRating() {
        return isAppAd() && this.strategy != null;
    }

    /** Whether the ad opens a mini program: it carries the program's link info. */
    public boolean isMiniProgramAd() {
        return this.mediaInfo != null;
    }

    /**
     * True for any non-empty deep link, whether it came from the JSON or from setDeepLink.
     */
    public boolean isDeepLinkAd() {
        return !TextUtils.isEmpty(this.deepLink);
    }

    /** The ad's state (2 once its app is installed); its price is kept apart, by setShowState. */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    private String token;
    private int orientationType;
    private boolean alternateDuration;
    private int adStyle;
    private CountdownConfig countdownConfig;
    private EndCardConfig endCardConfig;
    private EndPageConfig endPageConfig;
    private InteractionConfig interactionConfig;
    private int rewardCondition;
    private String rewardTip;
    private long renderTime;

    public String getToken() {
        return this.token;
    }

    public int getOrientationType() {
        return this.orientationType;
    }

    public boolean isAlternateDuration() {
        return this.alternateDuration;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public CountdownConfig getCountdownConfig() {
        return this.countdownConfig;
    }

    public EndCardConfig getEndCardConfig() {
        return this.endCardConfig;
    }

    public EndPageConfig getEndPageConfig() {
        return this.endPageConfig;
    }

    public InteractionConfig getInteractionConfig() {
        return this.interactionConfig;
    }

    public int getRewardCondition() {
        return this.rewardCondition;
    }

    public String getRewardTip() {
        return this.rewardTip;
    }

    public void setRenderTime(long renderTime) {
        this.renderTime = renderTime;
    }

    /** The ad's button type (1: no text button); its JSON name is not in the code, so it stays 0. */
    private int buttonType;

    public int getButtonType() {
        return this.buttonType;
    }

    /** Sets the style of the ad's control, which getControlStyle reads. */
    public void setStyleType(int styleType) {
        if (getAdControl() != null) {
            getAdControl().setStyleType(styleType);
        }
    }
}
