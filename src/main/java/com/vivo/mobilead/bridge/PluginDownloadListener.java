package com.vivo.mobilead.bridge;

import java.io.File;

/** Told how a plug-in APK download goes. */
public interface PluginDownloadListener {
    void onDownloadStart(long startTime, long totalSize);

    void onDownloadComplete(File file);

    void onProgressUpdate(int progress);

    void onError(int errorCode, String extMsg);

    void onPaused();
}
