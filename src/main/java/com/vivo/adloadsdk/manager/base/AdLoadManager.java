/*
 * Finds and fetches a newer plug-in through the host's InstallCallback, and installs plug-ins
 * already lying in a directory. submitLoad works on a ThreadExecutor thread: it asks the callback
 * whether a plug-in other than currentCode is offered, has the callback download it, and hands the
 * finished download to PluginManager.verifyDownloaded; query and download failures are only
 * logged. loadFromFile works on the caller's thread, installing each APK the scanner lists and
 * reporting each result to the listener.
 */
package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.PluginScanner;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.InstallFilter;
import com.vivo.adloadsdk.manager.check.QueryCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.io.File;
import java.util.List;

/** Gets a newer plug-in: asks the host for one, has it downloaded, then verifies and installs it. */
public class AdLoadManager {
    private static final String TAG = "AdLoadManager";
    /**
     * Default callback for submitLoad calls that pass none; may be null.
     */
    private final InstallCallback callback;

    public AdLoadManager(InstallCallback callback) {
        this.callback = callback;
    }

    public void submitLoad(final Context context, final InstallListener listener, final int currentCode, InstallCallback callback2) {
        // A per-call callback takes precedence over the constructor's.
        final InstallCallback installCallback = callback2 != null ? callback2 : this.callback;
        // With neither callback, nothing is queried or downloaded.
        if (installCallback == null) {
            AdLogger.warn(TAG, "no install callback");
            return;
        }
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // currentCode is passed as the loadType argument.
                installCallback.queryUpdate(currentCode, new QueryCallback() {
                    @Override
                    public void onSuccess(AdInfo info) {
                        // No answer, or the same plug-in as now, means no update: with currentCode
                        // 5, info.code 5 stops here while info.code 6 goes on to download.
                        if (info == null || info.code == currentCode) {
                            return;
                        }
                        installCallback.download(context, info, new DownloadCallback() {
                            @Override
                            public void onDownloadStart(long startTime, long totalSize) {
                            }

                            @Override
                            public void onDownloadComplete(AdInfo downloaded) {
                                // Verification and installation are left to PluginManager; this is
                                // the only download event that leads further.
                                PluginManager.getInstance().verifyDownloaded(downloaded);
                            }

                            @Override
                            public void onProgressUpdate(int progress) {
                            }

                            @Override
                            public void onError(int errorCode, String extMsg) {
                                // The attempt ends here; nothing retries it.
                                AdLogger.warn(TAG, "download failed " + errorCode + " " + extMsg);
                            }

                            @Override
                            public void onPaused() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(String failReason, int code) {
                        AdLogger.warn(TAG, "query failed " + code + " " + failReason);
                    }
                });
            }
        });
    }

    /** Installs the plug-in APKs found in a directory. */
    public void loadFromFile(Context context, InstallListener listener, InstallFilter filter, String dir) {
        // A null scan result installs nothing and the listener is not called.
        List<AdInfo> plugins = PluginScanner.findDirPlugins(dir);
        if (plugins == null) {
            return;
        }
        for (AdInfo info : plugins) {
            // Each APK is looked up by its file path resolved against dir.
            File file = new File(dir, info.getFilePath());
            // Each plug-in is verified and installed on its own, so one failure does not stop the
            // rest.
            boolean installed = PluginManager.verifyAndInstall(file, info, context, true, false, filter);
            if (listener != null) {
                // The listener hears once per plug-in, with that plug-in's result.
                listener.onInstalled(info, installed);
            }
        }
    }
}
