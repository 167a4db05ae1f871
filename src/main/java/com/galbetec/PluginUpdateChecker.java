/*
 * Acts as LightApp's InstallCallback, routing update queries and downloads to a PluginInterface
 * object. The first queryUpdate obtains that object from PluginLoader.newPluginInstance and keeps
 * it. Each query's JSON result is parsed into an AdInfo, and its duration is cached as updateTime.
 * download relays progress to the caller's DownloadCallback and reports each outcome to
 * AdReporter. The updating flag lets only one query be in flight at a time.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.QueryCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

/**
 * 动态加载类文件管理
 */
public class PluginUpdateChecker implements InstallCallback {
    public Application application;
    /**
     * Set lazily by the first successful queryUpdate setup. Until then, download returns null.
     */
    public PluginInterface pluginInterface;
    /**
     * While this is true, queryUpdate returns at once without any callback. Both listener
     * outcomes, the setup failure path and the exception path clear it.
     */
    public volatile boolean updating;
    /**
     * Holds the duration from the last successful query with a non-empty result; it stays 0 until
     * one arrives.
     */
    public volatile long updateTime;

    public PluginUpdateChecker(Application application) {
        this.application = application;
    }

    /**
     * Installation is not handled here; the method is intentionally empty.
     */
    @Override
    public void install(AdInfo info) {
    }

    @Override
    public File download(Context context, AdInfo adTaskInfo, DownloadCallback downloadCallback) {
        // Returns whatever downloadPlugin returns, or null when queryUpdate has not yet created
        // pluginInterface.
        if (pluginInterface != null) {
            return pluginInterface.downloadPlugin(context, adTaskInfo.filePath, adTaskInfo.name, adTaskInfo.categories, new PluginDownloadListener() {
                // Evaluated once when the listener is created, so it records whether a file at
                // adTaskInfo.name existed before this download. The same flag goes into both the
                // success report and the error report.
                private final boolean fileExisted = new File(adTaskInfo.name).exists();

                @Override
                public void onDownloadStart(long startLoadtime, long totalSize) {
                    if (downloadCallback != null)
                        downloadCallback.onDownloadStart(startLoadtime, totalSize);
                }

                @Override
                public void onDownloadComplete(File file) {
                    // A completed download is reported with status 1 and an empty message, and the
                    // caller is told afterwards.
                    AdReporter.getInstance().reportDownloadResult(adTaskInfo.code + "", adTaskInfo.packageName, adTaskInfo.versionCode + "", 1, "", adTaskInfo.sourceTag, fileExisted);
                    if (downloadCallback != null)
                        downloadCallback.onDownloadComplete(adTaskInfo);
                }

                @Override
                public void onProgressUpdate(int progress) {
                    if (downloadCallback != null)
                        downloadCallback.onProgressUpdate(progress);
                }

                @Override
                public void onError(int errorCode, String extMsg) {
                    if (downloadCallback != null)
                        downloadCallback.onError(errorCode, extMsg);
                    // An error reports status 0 with the error text, but only after the caller's
                    // callback, which is the reverse of the completion order.
                    AdReporter.getInstance().reportDownloadResult(adTaskInfo.code + "", adTaskInfo.packageName, adTaskInfo.versionCode + "", 0, extMsg, adTaskInfo.sourceTag, fileExisted);
                }

                @Override
                public void onPaused() {
                    if (downloadCallback != null)
                        downloadCallback.onPaused();
                }
            });

        }
        return null;
    }

    @Override
    public synchronized void queryUpdate(final int loadType, final QueryCallback callback) {
        try {
            if (updating)
                return;
            updating = true;
            if (pluginInterface == null) {
                Object instance = PluginLoader.newPluginInstance(application);
                // A null or unrelated object fails the query with code -1. updating is cleared
                // before the callback, so the callback may start a new query.
                if (!(instance instanceof PluginInterface)) {
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 46));
                    updating = false;
                    if (callback != null)
                        callback.onFailure(HexDecryptUtils.decrypt(new byte[]{}, 35), -1);
                    return;
                }
                pluginInterface = (PluginInterface) instance;
            }
            pluginInterface.queryNetWorkUpdate(loadType, 1, new PluginInterface.OnPluginUpdateListener() {
                @Override
                public void onSuccess(String result) {
                    updating = false;
                    VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 171), result);
                    // An empty result clears updating but calls neither callback method, so the
                    // caller gets no answer.
                    if (!TextUtils.isEmpty(result)) {
                        //更新一下配置
                        AdInfo adTaskInfo = new AdInfo();
                        // The status is set before parseJson fills the object; updateTime is then
                        // read from the parsed duration.
                        adTaskInfo.setStatus(6280);
                        adTaskInfo.parseJson(result);
                        PluginUpdateChecker.this.updateTime = adTaskInfo.getDuration();
                        if (callback != null)
                            callback.onSuccess(adTaskInfo);
                    }
                }

                @Override
                public void onFailure(String failReason, int posId) {
                    updating = false;

                    // The combined message is only logged; the callback receives the raw reason
                    // and posId.
                    String failMsg = HexDecryptUtils.decrypt(new byte[]{}, 141) + failReason + HexDecryptUtils.decrypt(new byte[]{}, 71) + posId;
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 71), failMsg);
                    if (callback != null){
                        callback.onFailure(failReason, posId);
                    }
                }
            });
        } catch (Exception e) {
            // A thrown exception clears updating but notifies no callback.
            updating = false;
            VADLog.print(HexDecryptUtils.decrypt(new byte[]{}, 43), e);
        }

    }


    /**
     * 获取缓存的刷新配置的时间
     */
    public long getUpdateTime() {
        // Returns 0 until a query succeeds with a non-empty result.
        return updateTime;
    }


}
