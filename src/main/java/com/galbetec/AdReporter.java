/*
 * Collects initialization, download, ad-event and ready-plugin data into string maps. It hands
 * each map to a PluginInterface from PluginLoader.newPluginInstance, either at once or after
 * caching it in pendingReports. Reports built while a plugin-backed init is still pending are held
 * by report point, and flushPendingReports sends and clears them; AdInitializer calls it after a
 * successful init. The single-argument reportPlugin needs the Application stored by
 * AdInitializer.init6, while the other senders take it as a parameter. Every send swallows its
 * exceptions, so reporting never interrupts the caller.
 */
package com.galbetec;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.cache.AdInitializer;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {
    /**
     * Lazily created by getInstance with double-checked locking; volatile so other threads see a
     * fully built instance.
     */
    public static volatile AdReporter instance;
    //缓存的上报数据（上报点位 -> 上报数据）
    public HashMap<String, HashMap<String, String>> pendingReports = new HashMap<>();

    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a map without a report point name. It silently does nothing until AdInitializer has
     * stored an Application, or when PluginLoader returns no instance.
     */
    public void reportPlugin(Map<String, String> pluginStatus) {
        try {
            Application application = AdInitializer.getInstance().getApplication2();
            if (application == null) {
                return;
            }
            PluginInterface obj = (PluginInterface) PluginLoader.newPluginInstance(application);
            if (obj != null) {
                obj.reportPlugin(pluginStatus);
            }
        } catch (Exception e) {}
    }
    /**
     * 上报初始化结果
     *
     * @param success 初始化是否成功
     * @param costTime 初始化耗时
     * @param failureCount 初始化失败次数
     * @param errorMsg 错误消息
     */
    public void reportLoadResult(final Application application,final boolean success,final long costTime,final int failureCount,final String errorMsg) {
        // Plugin identity fields are added only when LightApp has a ready plugin. The failure
        // count, outcome and cost time are always added, and the error message only on failure.
        HashMap<String, String> report = new HashMap<>();
        AdInfo adInfo = LightApp.getInstance().getReadyPlugin();
        if (adInfo != null) {
            String value = String.valueOf(adInfo.code);
            report.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), value);
            String value2 = String.valueOf(adInfo.packageName);
            report.put(HexDecryptUtils.decrypt(new byte[]{}, 239), value2);
            String value3 = String.valueOf(adInfo.versionCode);
            report.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), value3);
        }
        String value4 = String.valueOf(failureCount);
        report.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), value4);
        report.put(Base64DecryptUtils.decrypt(new byte[]{}, 70), success ? Base64DecryptUtils.decrypt(new byte[]{}, 109) : HexDecryptUtils.decrypt(new byte[]{}, 190));
        String value5 = String.valueOf(costTime);
        report.put(HexDecryptUtils.decrypt(new byte[]{}, 190), value5);
        if (!success) {
            report.put(HexDecryptUtils.decrypt(new byte[]{}, 122), errorMsg);
        }
        // A failure while the plugin path is still enabled is cached, because AdInitializer then
        // retries with the plugin disabled. For example, a first plugin-path failure reports
        // failureCount 0 into the cache, and the retry's own result is sent directly.
        if (success || !PluginLoader.isPluginEnabled()) {
            //直接上报
            AdReporter.getInstance().reportPluginWithData(application, Base64DecryptUtils.decrypt(new byte[]{}, 23), report);
        } else {
            //失败且启用插件时先缓存，之后再上报
            getInstance().cacheReport(HexDecryptUtils.decrypt(new byte[]{}, 46), report);
        }
    }

    /**
     * 上报插件下载结果
     */
    public void reportDownloadResult(String code, String packageName, String versionCode, int status, String errorMsg, String sourceTag, boolean fileExisted) {
        // Uses literal key names and goes through the single-argument reportPlugin, so it depends
        // on the Application stored by AdInitializer.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("packageName", packageName);
        map.put("versionCode", versionCode);
        map.put("status", String.valueOf(status));
        map.put("errorMsg", errorMsg);
        map.put("sourceTag", sourceTag);
        map.put("fileExisted", String.valueOf(fileExisted));
        reportPlugin(map);
    }

    public void reportAdEvent(String eventType,
                                             String adSlotId,
                                             String adWidth,
                                             int materialType,
                                             String adSource,
                                             String errorMsg,
                                             boolean success) {
        Map<String, String> map = new HashMap();
        // The error message is added only when materialType is 0. A null adSource becomes the text
        // "null" through String.valueOf.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), eventType);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), adSlotId);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 229), adWidth);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 209));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), String.valueOf(materialType));
        if (materialType == 0) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), errorMsg);
        }
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 198), String.valueOf(adSource));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), success ? HexDecryptUtils.decrypt(new byte[]{}, 25) : Base64DecryptUtils.decrypt(new byte[]{}, 237));
        AdReporter.getInstance().reportPlugin(map);
    }


    /**
     * 上报信息给平台
     *
     * @param obj    上下文
     * @param name   上报的点位
     * @param params 上报讯息的键值对集
     */
    public void reportPluginWithData(final Application obj, final String name, HashMap<String, String> params) {
        try {
            // A null instance from PluginLoader or any exception drops the report without notice.
            PluginInterface pluginObj = (PluginInterface) PluginLoader.newPluginInstance(obj);
            if (pluginObj != null) {
                pluginObj.reportPlugin(name, params);
            }
        } catch (Exception e) {}
    }
    /**
     * 上报并清空缓存的上报数据
     */
    public void flushPendingReports(final Application application) {
        try {
            // The map is cleared after the loop even if no plugin instance was obtained, so cached
            // entries are dropped in that case. An exception while sending skips the clear and
            // leaves them for the next flush.
            if (!pendingReports.isEmpty()) {
                PluginInterface newPluginInstance = (PluginInterface) PluginLoader.newPluginInstance(application);
                for (String key : pendingReports.keySet()) {
                    if (newPluginInstance != null) {
                        newPluginInstance.reportPlugin(key, pendingReports.get(key));
                    }
                }
                pendingReports.clear();
            }
        } catch (Exception e) {}
    }
    /**
     * 直接缓存当前数据
     *
     * @param key  上报类型
     * @param info 上报数据
     */
    public void cacheReport(String key, HashMap<String, String> info) {
        // Replaces any earlier entry for the same key; the map is sent only by
        // flushPendingReports.
        pendingReports.put(key, info);
    }

    /**
     * 上报就绪插件的信息
     *
     * @param errorMsg        错误消息，仅在状态为-1时上报
     * @param initStartTime   开始时间，用于计算耗时
     * @param reportCacheOnly 状态码
     * @param downloadStatus  true 直接上报，false 先缓存
     */
    public void reportReadyPlugin(final Application application,String errorMsg, long initStartTime, int reportCacheOnly,final boolean downloadStatus) {
        // Despite their names, reportCacheOnly is a status code, and downloadStatus chooses direct
        // sending (true) or caching (false). The error message is added only for status -1.
        HashMap<String, String> header = new HashMap<>();
        AdInfo adInfo = LightApp.getInstance().getReadyPlugin();
        if (adInfo != null) {
            String value = String.valueOf(adInfo.code);
            header.put(HexDecryptUtils.decrypt(new byte[]{}, 116), value);
            String value2 = String.valueOf(adInfo.packageName);
            header.put(HexDecryptUtils.decrypt(new byte[]{}, 232), value2);
            String value3 = String.valueOf(adInfo.versionCode);
            header.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), value3);
            String value4 = String.valueOf(adInfo.sourceTag);
            header.put(HexDecryptUtils.decrypt(new byte[]{}, 235), value4);
        }
        if (reportCacheOnly == -1) {
            header.put(HexDecryptUtils.decrypt(new byte[]{}, 113), errorMsg);
        }
        // Milliseconds since initStartTime as text; a start of 1000 and a current time of 1350
        // give "350".
        String value5 = String.valueOf(System.currentTimeMillis() - initStartTime);
        header.put(HexDecryptUtils.decrypt(new byte[]{}, 22), value5);
        String value6 = String.valueOf(reportCacheOnly);
        header.put(HexDecryptUtils.decrypt(new byte[]{}, 234), value6);

        // initLightApp passes the initialized flag, which is still false during init6, so that
        // report is cached until a successful init flushes it. initAdHelper passes true.
        if (downloadStatus) {
            //直接上报
            AdReporter.getInstance().reportPluginWithData(application, Base64DecryptUtils.decrypt(new byte[]{}, 95), header);
        } else {
            //先缓存，之后再上报
            AdReporter.getInstance().cacheReport(Base64DecryptUtils.decrypt(new byte[]{}, 236), header);
        }
    }
}
