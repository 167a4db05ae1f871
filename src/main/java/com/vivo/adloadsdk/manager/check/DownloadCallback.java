/*
 * Progress of a plug-in download the host runs; AdLoadManager acts only on completion, which
 * starts verification, and on error, which it logs.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdInfo;

public interface DownloadCallback {
    void onDownloadStart(long startTime, long totalSize);

    void onDownloadComplete(AdInfo info);

    void onProgressUpdate(int progress);

    void onError(int errorCode, String extMsg);

    void onPaused();
}
