/*
 * Keeps per-tag event records in a key-value store and decides from remote configuration whether
 * an ad with a matching tag may be shown. handleEvent records each event as a first-seen timestamp
 * plus a running count. When the position status is 1, it then shows every ready ad with the same
 * tag once that count reaches the configured threshold. tryShowOnce and canShow answer the same
 * question for a single caller under statuses 1 and 2, a separate per-tag count caps shows at 20,
 * and a persisted list of record keys lets the constructor purge records older than 24 hours.
 */
package app.impression;

import app.ads.boxad.RemoteConfig;
import ad.manager.AdInfo;
import ad.manager.AdManager;
import ad.manager.AdManager2;
import app.sdk.boot.lifecycle.SdkManager;
import app.message.bus.registry.ServiceLocator;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every store key this class writes is a decrypted prefix followed by the caller's tag, and all
 * state lives in KvStore rather than in instance fields, so separate instances read and write the
 * same records.
 */
public class ImpressionLimiter {

    // 获取配置中的当前id，出错时返回空串。
    public String getCurrentId(){
        // Starts empty so that any failure in the config lookup yields an empty id, which every
        // caller here treats as "skip the excluded-id check".
        String currentId = "";

        try {
            currentId = RemoteConfig.getConfigId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentId;
    }

    // 单例
    public static volatile ImpressionLimiter instance;

    // 构造函数，初始化时清理过期的tag
    public ImpressionLimiter() {

        // The purge runs on every construction; any failure is logged and swallowed so the object
        // is still usable afterwards.
        try {
            cleanExpiredKeys();
        } catch (Throwable e) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 237) + e);
            e.printStackTrace();
        }
    }

    // 获取单例实例
    public static ImpressionLimiter getInstance() {
        // Double-checked locking: the volatile field ensures other threads see a fully built
        // instance once it is non-null. The constructor stays public, so extra instances can still
        // be made, and each one runs the purge again.
        if (instance == null) {
            synchronized (ImpressionLimiter.class) {
                if (instance == null) {
                    instance = new ImpressionLimiter();
                }
            }
        }
        return instance;
    }

    // 上报事件 。
    public void reportEvent(String key, AdInfo adinfo,String showadid){
        try {
            // Returns quietly when no tracker is registered; any other failure, including a null
            // adinfo, is caught, logged and swallowed, so reporting never breaks the caller.
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 200) + key);
            if (ServiceLocator.tracker == null) {
                return ;
            }
            HashMap<String, String> tempDataMap = new HashMap<>();
            // The map carries the position's current status (looked up again here, not passed in),
            // the caller's id string, the event key, the send time, and the ad's id, source, type,
            // position and channel.
            tempDataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 175), String.valueOf(queryStatus(adinfo.getPositionId())));
            tempDataMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), showadid);
            tempDataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 202), key);
            tempDataMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), String.valueOf(System.currentTimeMillis()));
            tempDataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 9), String.valueOf(adinfo.getAdId()));
            tempDataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 58), adinfo.getAdSource());
            tempDataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 121), adinfo.getAdType());
            tempDataMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), adinfo.getPositionId());
            tempDataMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), adinfo.getChannelId());
            Context nowContext = SdkManager.getSdk().getApplication().getApplicationContext();
            ServiceLocator.tracker.onEvent(nowContext, HexDecryptUtils.decrypt(new byte[]{}, 236), tempDataMap);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 10), e);
        }
    }

    // 处理事件：记录tag的时间，然后判断同tag的广告是否达到条件，达到则show对应广告
    public void handleEvent(String tag, AdInfo adinfo) {
        // Status 0 is also what a failed lookup returns, and it disables the handler before the
        // tag is even checked, so events for disabled positions leave no record.
        int status = queryStatus(adinfo.getPositionId());
        if (status == 0) {
            return ;
        }
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 17) + tag);
        if (TextUtils.isEmpty(tag)) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 79) + adinfo.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 18) + adinfo.getAdName());
            return ;
        }
        // recordtag is the key of this tag's timestamp-and-count record, which isCountReached
        // reads later in the loop.
        String recordtag = Base64DecryptUtils.decrypt(new byte[]{}, 61) + tag;
        long localNow = System.currentTimeMillis();
        // With a current id and an id parameter on the ad, an excluded ad's event is not recorded
        // at all. Otherwise recordTime stores it and already adds a new key to the key list, so
        // the following addKey only rewrites an unchanged set.
        if (!TextUtils.isEmpty(getCurrentId()) && !TextUtils.isEmpty(adinfo.getParam(AdInfo.KEY_ID))) {
            Set<String> localIds = RemoteConfig.getExcludedAdIds();
            if (localIds != null && localIds.contains(String.valueOf(adinfo.getAdId()))) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 46) + adinfo.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 66));
            } else {
                recordTime(recordtag, localNow);
                addKey(recordtag);
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 205) + recordtag + Base64DecryptUtils.decrypt(new byte[]{}, 212) + localNow);
            }
        } else {
            // Without a current id or an ad id parameter, the event is always recorded and the
            // exclusion list is not consulted.
            recordTime(recordtag, localNow);
        }
        // Only status 1 shows ads from here; under status 2 the event is just recorded and the
        // decision is left to canShow.
        if (status == 1) {

            try {
                // Walks every ad the manager holds. Each ready ad whose tag equals this tag is
                // checked on its own, so one event can show several ads.
                ConcurrentHashMap<Integer, AdInfo> currentList = AdManager2.getManager().getAdParams();
                if (currentList != null && currentList.size() > 0) {
                    Set<Integer> keyset = currentList.keySet();
                    for (Integer adid : keyset) {
                        AdInfo hasEventAd = currentList.get(adid);
                        String eventTag = hasEventAd.tag;
                        // 如果当前的tag相同
                        if(TextUtils.equals(eventTag,tag) && hasEventAd.getState() == AdInfo.STATE_READY){
                            // The cap is checked before anything else: at 20 or more, the tag's
                            // entries are removed through removeKey and this ad is skipped.
                            if (isOverLimit(tag)) {
                                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 154) + tag + HexDecryptUtils.decrypt(new byte[]{}, 98));
                                // 删除
                                removeKey(tag);
                                continue;
                            }
                            if (!TextUtils.isEmpty(getCurrentId()) && !TextUtils.isEmpty(hasEventAd.getParam(AdInfo.KEY_ID))) {
                                Set<String> localIds = RemoteConfig.getExcludedAdIds();
                                if (localIds != null && localIds.contains(String.valueOf(hasEventAd.getAdId()))) {
                                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 244) + hasEventAd.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 177));
                                    continue;
                                }
                                // The threshold is tested on the record of the current event, not
                                // on the ad, so once it is reached it holds for every matching ad
                                // in the same pass.
                                if (!isCountReached(recordtag)) {
                                    continue;
                                }
                                incrementCount(tag);
                                hasEventAd.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 41) + tag,"","");
                                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 151) + eventTag + Base64DecryptUtils.decrypt(new byte[]{}, 211) + hasEventAd.getAdName() + Base64DecryptUtils.decrypt(new byte[]{}, 182));
                            } else {
                                // Without a current id or an id parameter on the ad, the same
                                // threshold test and count increment run, but no exclusion check
                                // is made.
                                if (isCountReached(recordtag)) {
                                    incrementCount(tag);
                                } else {
                                    continue;
                                }
                                hasEventAd.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 33) + tag,"","");
                                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 75) + eventTag + Base64DecryptUtils.decrypt(new byte[]{}, 113) + hasEventAd.getAdName() + Base64DecryptUtils.decrypt(new byte[]{}, 31));
                            }

                            // 调用显示广告。
                            AdManager2.getManager().showAd(hasEventAd, null);

                            // The ad is shown first and only then reported, with its own tag
                            // passed as the id string. A throw anywhere in the loop ends the whole
                            // pass, so later ads are not checked.
                            reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 131),hasEventAd, eventTag);

                        }
                    }
                }

            } catch (Throwable e) {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 80) + e);
                e.printStackTrace();
            }

        }
    }

    // 检测次数达到条件返回true 没达到条件返回false
    public boolean canShow(String tag, AdInfo adinfo,String showadid) {

        try{
            // Only status 2 is handled here: it reports and returns whether the tag's record
            // reached the threshold, without incrementing any count or applying the 20-show cap.
            // Any other status, an empty tag or an error gives false.
            int status = queryStatus(adinfo.getPositionId());
            if (status == 2 && !TextUtils.isEmpty(tag)) {
                // 存在id且该广告id在排除列表中时，直接返回false。
                if (!TextUtils.isEmpty(getCurrentId()) && !TextUtils.isEmpty(showadid)) {
                    Set<String> localIds = RemoteConfig.getExcludedAdIds();
                    if (localIds != null && localIds.contains(showadid)) {
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 116) + showadid + HexDecryptUtils.decrypt(new byte[]{}, 149));
                        return false;
                    }
                }
                // Example: if the record holds count 3 and the configured threshold is 3, result
                // is true and one event is reported; with count 2 the result is false and nothing
                // is reported.
                String countKey = HexDecryptUtils.decrypt(new byte[]{}, 28) + tag;
                boolean result = isCountReached(countKey);
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 230) + result);
                if (result) {
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 123) + tag);
                    reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 138),adinfo, tag);
                }
                return result;
            }
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 0),Base64DecryptUtils.decrypt(new byte[]{}, 176) + status);
        } catch (Throwable e) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 82) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    // 查询id数值
    public int queryStatus(String adid){
        // The default of 0 means a failed lookup reads as "disabled" for every caller in this
        // class.
        int status = 0;
        try {
            status = RemoteConfig.getStatus(adid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }

    // 尝试show一次。 达到条件则计数并返回true，超过上限则remove掉tag
    public boolean tryShowOnce(String tag, AdInfo adinfo) {

        try {
            int status = queryStatus(adinfo.getPositionId());
            // Mirrors one pass of handleEvent's loop for status 1 but leaves the showing to the
            // caller: true means the threshold was reached and the per-tag count was incremented.
            if (status == 1 && !TextUtils.isEmpty(tag)) {
                // 存在id的时候，就需要进行校验。判断当前id已经存在才进行配置范围控制。
                String localid = getCurrentId();
                String localadid =  String.valueOf(adinfo.getAdId());
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 101)+localadid);
                if(!TextUtils.isEmpty(localid) && !TextUtils.isEmpty(localadid)) {
                    Set<String> localIds = RemoteConfig.getExcludedAdIds();
                    if (localIds != null && localIds.contains(localadid)) {
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 19) + localadid + HexDecryptUtils.decrypt(new byte[]{}, 178));
                        return false;
                    }
                }

                String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 111) + tag;
                // The contains check runs first, although isCountReached already returns false for
                // a missing key.
                if (KvStore.contains(countKey) && isCountReached(countKey)) {
                    // isOverLimit reads its own count key. Once that value is 20 or more, the
                    // tag's entries are removed and false is returned instead of counting another
                    // show.
                    if (isOverLimit(tag)) {
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 97) + tag + Base64DecryptUtils.decrypt(new byte[]{}, 101));
                        removeKey(tag);

                        return false;
                    }
                    incrementCount(tag);
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 124) + tag);
                    return true;
                } else {
                    return false;
                }
            }
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 221) + status);
        } catch (Throwable e) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 222) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    // 清理过期的tag
    public final void cleanExpiredKeys() {
        try {
            long currentTime = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 is 86,400,000, which fits int arithmetic before the long
            // subtraction. With now at 100,000,000 the threshold is 13,600,000, so a record
            // stamped 10,000,000 expires.
            long threshold = currentTime - 24 * 60 * 60 * 1000; // 24 hours ago
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 15) + currentTime + Base64DecryptUtils.decrypt(new byte[]{}, 203) + threshold);

            Set<String> keys = loadKeys();
            if (keys == null || keys.isEmpty()) {
                return;
            }
            Set<String> keysToRemove = new HashSet<>();
            for (String key : keys) {
                // Only keys starting with the record prefix are aged; every other key in the list
                // is kept as it is.
                if (key.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                    String timeRecord = KvStore.getString(key, "");
                    String[] parts = timeRecord.split(HexDecryptUtils.decrypt(new byte[]{}, 182));
                    // 没有时间戳的记录按过期处理
                    long recordedTime = parts != null && parts.length > 1 ? Long.parseLong(parts[0]) : 0L;
                    if (recordedTime < threshold) {
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 168), key + HexDecryptUtils.decrypt(new byte[]{}, 159));
                        keysToRemove.add(key);

                        // 去掉key前11个字符后拼出关联的key
                        String relatedKey = key.substring(11);
                        relatedKey = HexDecryptUtils.decrypt(new byte[]{}, 23) + relatedKey;
                        KvStore.remove(relatedKey);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 252) + relatedKey);
                    }
                }
            }
            // Removal happens in a second loop so the key set is not modified while it is being
            // iterated.
            for (String key : keysToRemove) {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 83) + key);
                KvStore.remove(key);
                keys.remove(key);
            }
            // The key list is rewritten only when at least one record expired.
            if (!keysToRemove.isEmpty()) {
                saveKeys(keys);
            }
        } catch (Throwable e) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 88) + e);
            e.printStackTrace();
        }
    }

    // 获取tag记录的key集合
    public final Set<String> loadKeys() {
        // The key list is stored as one delimited string; empty pieces are skipped, and a missing
        // entry gives an empty set, so this method never returns null.
        String keysString = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 200), "");
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 240) + keysString);
        if (keysString.isEmpty()) {
            return new HashSet<>();
        } else {
            Set<String> keys = new HashSet<>();
            for (String key : keysString.split(HexDecryptUtils.decrypt(new byte[]{-28}, 200))) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
            return keys;
        }
    }

    public final void saveKeys(Set<String> keys) {
        try {
            // A separator is appended after every key and the last character of the result is
            // trimmed; an empty set stores an empty string, which loadKeys reads back as an empty
            // set.
            StringBuilder keysStringBuilder = new StringBuilder();

            for (String key : keys) {
                keysStringBuilder.append(key).append(HexDecryptUtils.decrypt(new byte[]{}, 60));
            }
            if (keysStringBuilder.length() > 0) {
                keysStringBuilder.deleteCharAt(keysStringBuilder.length() - 1);
            }
            String keysString = keysStringBuilder.toString();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 236) + keysString);
            KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 159), keysString);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 199) + e);
        }
    }

    // 添加新的tag
    public final void addKey(String key) {
        try {
            // Adding a key that is already present leaves the set unchanged, but the whole list is
            // still written back.
            Set<String> keys = loadKeys();
            if (keys == null) {
                keys = new HashSet<>();
            }
            keys.add(key);
            saveKeys(keys);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 160) + e);
        }
    }

    // 记录tag的时间戳
    public final void recordTime(String key, long timestamp) {
        // A new key stores the timestamp plus a fixed suffix and joins the key list. An existing
        // key keeps its first timestamp and only its count grows, so cleanExpiredKeys measures
        // expiry from the first event, not the latest.
        if (!KvStore.contains(key)) {
            KvStore.putString(key, timestamp + HexDecryptUtils.decrypt(new byte[]{}, 8));
            addKey(key);
        } else {
            String timeRecord = KvStore.getString(key, "");
            String[] parts = timeRecord.split(HexDecryptUtils.decrypt(new byte[]{}, 179));
            String native_;
            // Example: a record holding timestamp 1000 and count 2 is rewritten with timestamp
            // 1000 and count 3. A record with no count part instead gets a fixed suffix appended
            // to its timestamp.
            if (parts.length > 1) {
                int count = Integer.parseInt(parts[1]);
                native_ = parts[0] + Base64DecryptUtils.decrypt(new byte[]{}, 176) + (count + 1);
            } else {
                native_ = parts[0] + HexDecryptUtils.decrypt(new byte[]{}, 226);
            }
            KvStore.putString(key, native_);
        }
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 155) + key + Base64DecryptUtils.decrypt(new byte[]{}, 136) + timestamp);
    }

    // 判读tag是否存在并在一段时间内存在过多次。
    public final boolean isCountReached(String key) {
        // 不存在返回false
        if (!KvStore.contains(key)) {
            return false;
        }
        // 存在进行值获取并且判断条件
        String timeRecord = KvStore.getString(key, "");
        // The count is the record's second part, so a record with fewer than two parts never
        // reaches the threshold. The threshold itself is re-read from remote config on every call.
        String[] parts = timeRecord.split(Base64DecryptUtils.decrypt(new byte[]{}, 59));
        if (parts.length > 1) {
            int count = Integer.parseInt(parts[1]);
            int threshold = RemoteConfig.getCountThreshold();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 111) + count + HexDecryptUtils.decrypt(new byte[]{}, 144) + threshold);
            // 判断计数
            return count >= threshold;
        }
        return false;
    }

    // 增加tag对应的存在的次数。
    public final void incrementCount(String tag) {
        try {
            String countKey = HexDecryptUtils.decrypt(new byte[]{}, 27) + tag;
            // The count is kept as an int under its own key, starting from 0 when absent, and is
            // separate from the string record that recordTime maintains.
            int count = KvStore.getInt(countKey, 0) + 1;
            KvStore.putInt(countKey, count);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 32) + tag + HexDecryptUtils.decrypt(new byte[]{}, 19) + count);
        } catch (Throwable e) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 219) + e.getMessage());
            e.printStackTrace();
        }
    }

    // 判断tag对应的次数是否达到上限
    public final boolean isOverLimit(String tag) {

        try {
            String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 136) + tag;
            int count = KvStore.getInt(countKey, 0);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 152) + tag + HexDecryptUtils.decrypt(new byte[]{}, 87) + count);
            // Fixed cap: a count of 19 gives false and 20 or more gives true. A read error also
            // gives false, so a failure never blocks a show.
            return count >= 20;
        } catch (Throwable e) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 185) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    // 删除tag相关的key，并从key集合中移除
    public final void removeKey(String tag) {

        try {
            // Removes two store entries for the tag but drops only the first of them from the key
            // list; the list is rewritten even when that key was not in it.
            String setKey = HexDecryptUtils.decrypt(new byte[]{}, 155) + tag;
            String extraKey = HexDecryptUtils.decrypt(new byte[]{}, 210) + tag;
            KvStore.remove(setKey);
            KvStore.remove(extraKey);
            // 尝试从set集合中删除
            Set<String> keys = loadKeys();
            if (keys != null) {
                keys.remove(setKey);
                saveKeys(keys);
            }
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 119) + tag + Base64DecryptUtils.decrypt(new byte[]{}, 84));

        } catch (Throwable e) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 6) + e.getMessage());
            e.printStackTrace();
        }
    }

}
