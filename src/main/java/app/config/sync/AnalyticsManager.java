/*
 * Central singleton that turns named events with attribute maps into stored analytics records.
 * recordEvent first lets dispatchEvent consume the event: reporting switched off, a mode-based
 * allow check, or a rule that ConfigSyncManager applies. Otherwise it trims the name and stamps
 * common parameters. Before initialize completes, the event is parked in DataCache's timed
 * entries; after that it goes through ReportStore and EventReporter, with a flush once 30 or more
 * events are counted. Activity lifecycle callbacks keep foregroundStartTime and the static
 * isPaused flag, which recordEvent and onActivityPaused read to decide whether to flush.
 */
package app.config.sync;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.NtpTimeSync;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;

import app.version.callback.ActionListener;
import app.cache.store.DataCache;
import app.device.DeviceInfo;
import app.sdk.core.stats.database.EventReporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.hgj.ui.IBase;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsManager {
    public Context context;
    public ActionListener callback;
    /**
     * Set true only at the very end of a successful initialize; while false, recordEvent saves
     * events as DataCache timed entries instead of reporting them.
     */
    public boolean initialized = false;

    public static AnalyticsManager instance;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static AnalyticsManager getInstance() {
        if(instance == null){instance = new AnalyticsManager();}
        return instance;
    }


    public void setUserId(String userId){
        DataCache.getInstance().storeJson(userId);
    }

    /**
     * 记录安装时间（KvStore）
     */
    public void recordInstallTime() {
        // A stored 0, which is also the default for an absent key, means "not yet recorded", so
        // only the first call writes a timestamp from the NTP-synced clock and later calls keep
        // it.
        long installTime = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 237), 0);
        if (installTime == 0) {
            installTime = NtpTimeSync.getInstance().getDate().getTime();
            KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 227), installTime);
        }
    }

    /**
     * 保存渠道（KvStore）
     */
    public void saveChannel(String channelId) {
        // Overwrites any previously saved channel with no check on the value.
        KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 1), channelId);
    }

    //
    // ── 上报接口 ──────────────────────────────────────────────────────────────────
    //

    public void recordValueEvent(String name, String pdata){
        // Wraps pdata as the single attribute of a fresh map and sends it through the full
        // recordEvent path, so dispatch rules and common parameters still apply.
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), pdata);
        recordEvent(name, attributes);
    }

    /**
     * 按等级和条目构建参数并上报
     */
    public void recordCodedEvent(int level, String itemName, String itemValue) {
        // ReportStore turns level, item name and value into the attribute map; the event name is
        // fixed, so every coded event shares one name.
        HashMap<String, Object> params = ReportStore.getInstance().buildParams(level, itemName, itemValue);
        recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 40), params);
    }

    /**
     * 缓存事件（绕过配置过滤）
     */
    public void cacheEvent(String eventName, HashMap<String, Object> attributes) {
        // Skips dispatchEvent, common parameters and the initialized check: the map is serialised
        // to JSON as given, appended, and the queue is flushed at once.
        EventReporter.getInstance().appendEventJson(eventName, new JSONObject(attributes).toString());
        EventReporter.getInstance().flushQueue();
    }

    /**
     * 按开关和配置规则拦截事件，已处理时返回 true
     */
    public boolean dispatchEvent(String name, Map<String, Object> attributes){
        // A true result means the event is consumed and recordEvent stops; checks run in order, so
        // a report state of 0 drops every event before the mode or rules are looked at.
        if(DataCache.getInstance().getReportState() == 0){
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 146));
            return true;
        }
        // The mode string defaults to empty, and the allow check below applies only when it equals
        // one specific stored value.
        String mode = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 71), "");
        if(HexDecryptUtils.decrypt(new byte[]{}, 187).equals(mode) && !ConfigSyncManager.getInstance().isAllowed(name)){
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 243), name + HexDecryptUtils.decrypt(new byte[]{}, 215) + mode + Base64DecryptUtils.decrypt(new byte[]{}, 235));
            return true;
        }
        // -1 means no rule matches; a matching rule's index is passed to applyRule, which takes
        // over the event. attributes may still be null here because the null replacement happens
        // later in recordEvent.
        int ruleIndex = ConfigSyncManager.getInstance().indexOfRule(name);
        if(ruleIndex != -1){
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 13) + name + Base64DecryptUtils.decrypt(new byte[]{}, 117) + attributes);
            ConfigSyncManager.getInstance().applyRule(ruleIndex, name, attributes);
            return true;
        }
        return false;
    }

    /**
     * 上报事件
     */
    public synchronized void recordEvent(String name, Map<String, Object> attributes){
        // Everything is wrapped in a catch of Throwable, so a failure in any step is logged and
        // never reaches the caller.
        try{
            if(dispatchEvent(name, attributes)){
                return;
            }
            // Null or empty names come back unchanged from trimText.
            String trimmedName = trimText(name);
            // Replaced with an empty map so addCommonParams can always put into it; a caller's
            // non-null map is mutated in place.
            if(attributes == null){attributes = new HashMap<>();}

            // 调试日志部分
            try {
                // Precedence groups this as (not empty AND starts-with AND ends-with) OR any of
                // the three later tests, so the emptiness check guards only the first pair; a null
                // name makes the later tests throw, which this inner catch absorbs.
                if (!TextUtils.isEmpty(trimmedName) && (trimmedName.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 46)) && trimmedName.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 112))) || trimmedName.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 143)) || trimmedName.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 64)) || trimmedName.contains(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                    String value = attributes.get(HexDecryptUtils.decrypt(new byte[]{}, 171)) != null ? attributes.get(Base64DecryptUtils.decrypt(new byte[]{}, 242)).toString() : "";
                    String action = attributes.get(HexDecryptUtils.decrypt(new byte[]{}, 254)) != null ? attributes.get(HexDecryptUtils.decrypt(new byte[]{}, 217)).toString() : "";
                    String page = attributes.get(Base64DecryptUtils.decrypt(new byte[]{}, 69)) != null ? attributes.get(Base64DecryptUtils.decrypt(new byte[]{}, 83)).toString() : "";
                    Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 44) + trimmedName + Base64DecryptUtils.decrypt(new byte[]{}, 117) + page + Base64DecryptUtils.decrypt(new byte[]{}, 69) + value + Base64DecryptUtils.decrypt(new byte[]{}, 165) + action);
                }
            } catch (Throwable e){ e.printStackTrace(); }

            // Common parameters are added before the initialized check, so events parked before
            // initialization already carry their timestamp, UUID and counters.
            addCommonParams(trimmedName, attributes);
            if(!initialized){
                // Parked events are reloaded by initApplication through loadTimedEntries.
                DataCache.getInstance().saveTimedEntry(trimmedName, attributes);
                return;
            }
            ReportStore.getInstance().handleCallback(trimmedName, attributes);
            // config 过滤
            boolean persisted = storeEventIfAllowed(trimmedName, attributes);
            if(!persisted){
                EventReporter.getInstance().storeEventJson(trimmedName, new JSONObject(attributes).toString());
            }
            // With 30 or more stored events, the condition reads (device id non-empty AND lacking
            // a given substring) OR isPaused. Example: count 30, empty device id and isPaused
            // false gives no flush, and the check repeats on each later event.
            if(EventReporter.getInstance().getEventCount() >= 30){
                String did = Utils.getDeviceId();
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 51) + did + Base64DecryptUtils.decrypt(new byte[]{}, 79) + isPaused);
                if(!TextUtils.isEmpty(did) && !did.contains(HexDecryptUtils.decrypt(new byte[]{}, 109)) || isPaused){
                    EventReporter.getInstance().flushEvents();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 247)+e);
        }
    }

    /**
     * 原始事件
     */
    public void trackRawEvent(String name, HashMap<String, String> values){
        // Passes straight to DataCache, skipping dispatch rules, common parameters and the
        // initialized check.
        DataCache.getInstance().reportEvent(name, values);
    }

    public void trackEvent(String eventName, HashMap<String, Object> attributes) {
        // Same shortcut as trackRawEvent, but saved through EventReporter.
        EventReporter.getInstance().saveEvent(eventName, attributes);
    }

    /**
     * 添加常用参数
     */
    public void addCommonParams(String type, Map<String, Object> pData){
        // Each event gets a fresh UUID and two DataCache counters incremented by 1. The synced
        // flag is stored as 1 or 0 rather than a boolean.
        pData.put(HexDecryptUtils.decrypt(new byte[]{}, 3), type);
        pData.put(HexDecryptUtils.decrypt(new byte[]{}, 72), NtpTimeSync.getInstance().getDate().getTime());
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), UUID.randomUUID().toString());
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), DataCache.getInstance().incrementInt(Base64DecryptUtils.decrypt(new byte[]{}, 226), 1));
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), DataCache.getInstance().incrementInt(HexDecryptUtils.decrypt(new byte[]{}, 129), 1));
        pData.put(HexDecryptUtils.decrypt(new byte[]{}, 167), NtpTimeSync.getInstance().synced?1:0);
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 98), ""));
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), NtpTimeSync.getInstance().getElapsedRealtime());
        pData.put(HexDecryptUtils.decrypt(new byte[]{}, 77), Utils.getLibraryValue());
        pData.put(HexDecryptUtils.decrypt(new byte[]{}, 151), Utils.getLibraryDeviceId());
        pData.put(HexDecryptUtils.decrypt(new byte[]{}, 42), Utils.getVersionName());
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), Utils.getDeviceId());
        pData.put(Base64DecryptUtils.decrypt(new byte[]{}, 130),Utils.getEffectiveId());
        // Global values from setGlobalParams are merged last, so any key they share with the
        // common parameters above overwrites it.
        HashMap<String, Object> wrapValues = DataCache.getInstance().extraValues;
        if(wrapValues != null && wrapValues.size() > 0){
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 217)+wrapValues);
            pData.putAll(wrapValues);
        }
    }

    //
    // ── 初始化 ─────────────────────────────────────────────────────────────────
    //

    public void initApplication(Application application){
        // Loads config and parked events but leaves initialized false; only initialize flips it.
        ConfigSyncManager.getInstance().loadConfig();
        DataCache.getInstance().loadTimedEntries();
    }

    public void initialize(Context context){
        // Repeat calls are no-ops only after a fully successful run; if any step throws,
        // initialized stays false and the next call repeats every step.
        if (initialized) {
            return;
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 58));
        this.context = context;
        try {
            flushStoredEvents();
            EventScheduler.getInstance().start();
            // Resets the counter that addCommonParams increments under the same key, so its count
            // restarts from zero on each initialize.
            DataCache.getInstance().saveInt(Base64DecryptUtils.decrypt(new byte[]{}, 226), 0);
            ConfigSyncManager.getInstance().fetchConfig();
            NtpTimeSync.getInstance().syncTime();
            // 排队的事件
            EventReporter.getInstance().init(context);
            DeviceInfo.getInstance().loadDeviceInfo();
            ReportStore.getInstance().restore();
            EventTimer.getInstance().startTimer();
            DataCache.getInstance().loadValues();
            DataCache.getInstance().loadExtraValues();
            // 上报（先）排队事件
            EventReporter.getInstance().flushQueue();
            if(callback != null)callback.onTrigger();
            // 更新状态
            initialized = true;
        }catch (Throwable e){
            e.printStackTrace();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 9)+e);
        }
    }

    /**
     * Static, so it is shared across instances; recordEvent reads it to allow a flush while the
     * app is in the background.
     */
    public static boolean isPaused;

    //
    // ── 活动生命周期 ────────────────────────────────────────────────────────────────
    //

    public void onActivityResumed(Activity activity) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 243)+activity.getLocalClassName());
        // Only activities implementing IBase change state. The start time is set only when it is
        // 0, so a resume after a start keeps the earlier value.
        if(activity instanceof IBase){
            if(foregroundStartTime == 0) {
                foregroundStartTime = NtpTimeSync.getInstance().getDate().getTime();
            }
            EventScheduler.getInstance().resume();
            isPaused = false;
        }
    }

    public void onActivityPaused(Activity activity) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 55)+activity.getLocalClassName());
        if(activity instanceof IBase){
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 167)+foregroundStartTime);
            // Locks the same monitor as the synchronized recordEvent, so isPaused and the
            // foreground span change without an event being recorded halfway.
            synchronized (this) {
                isPaused = true;
                if(foregroundStartTime > 0) {
                    // Example: started at 10,000 and paused at 13,000 reports 3,000 ms. The start
                    // is reset to 0 first so the next start or resume opens a new span, and the
                    // int cast truncates spans beyond int range.
                    int diff = (int) (NtpTimeSync.getInstance().getDate().getTime() - foregroundStartTime);
                    foregroundStartTime = 0;
                    if(diff > 0){
                        ReportStore.getInstance().reportEvent(diff);
                    }
                }
            }
            EventScheduler.getInstance().pause();
            String deviceId = Utils.getDeviceId();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 126)+deviceId+HexDecryptUtils.decrypt(new byte[]{}, 12)+isPaused);
            // Since isPaused was just set true, this returns whenever the device id is empty or
            // contains the substring; otherwise flushEvents runs.
            if(TextUtils.isEmpty(deviceId) || deviceId.contains(HexDecryptUtils.decrypt(new byte[]{}, 103))){  // 设备ID无效且已暂停时不上报
                if(isPaused){
                    return;
                }
            }
            EventReporter.getInstance().flushEvents();
        }
    }

    public void onActivityStarted(Activity activity) {
        long now = NtpTimeSync.getInstance().getDate().getTime();
        if(activity instanceof IBase){
            if(foregroundStartTime == 0) {
                foregroundStartTime = NtpTimeSync.getInstance().getDate().getTime();
            }
            isPaused = false;
        }
    }

    /**
     * 0 means no foreground span is open; onActivityStarted and onActivityResumed open it, and
     * onActivityPaused closes it.
     */
    public long foregroundStartTime = 0;

    //
    // ── 其他设置 ──────────────────────────────────────────────────────────────────
    //

    /** 设置回调 */
    public void setCallback(ActionListener operator){
        callback = operator;
    }

    /** 设置全局参数 */
    public void setGlobalParams(Map<String, Object> values) {
        // Replaces the whole global map in DataCache rather than merging into it; addCommonParams
        // reads it from extraValues.
        DataCache.getInstance().replaceExtraValues(values);
    }

    /** 获取"每日"属性 */
    public String getDailyTag(){
        long nowTime = NtpTimeSync.getInstance().getDate().getTime();
        // 86,400,000 ms is 24 hours, and an absent key defaults to 0, so a first call returns the
        // first value. Example: stored 1,000 and now 86,401,000 gives exactly 86,400,000, which
        // also selects the first value.
        if((nowTime - KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 232), 0))>= 86400000L){
            return HexDecryptUtils.decrypt(new byte[]{}, 48);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 85);
    }

    public void flushPending(){
        // Only stops EventTimer; nothing is sent here.
        EventTimer.getInstance().stopTimer();
    }

    //
    // ── 内部方法 ───────────────────────────────────────────────────────────────────
    //

    public final String trimText(String text){
        try {
            // Null or empty input is returned as is, so callers can still receive null.
            if (!TextUtils.isEmpty(text)) {
                return text.trim();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return text;
    }

    public final boolean storeEventIfAllowed(String eventName, Map<String, Object> attributes){
        // ConfigSyncManager decides; true tells recordEvent the event is already saved and needs
        // no JSON copy.
        if(ConfigSyncManager.getInstance().isTrusted(eventName)){
            EventReporter.getInstance().saveEvent(eventName, attributes);
            return true;
        }
        return false;
    }

    public void flushStoredEvents(){
        // Only updates a timestamp in DataCache, and is the first step of initialize.
        DataCache.getInstance().updateTimestamp();
    }
}
