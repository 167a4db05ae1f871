package com.vivo.mobilead.download;

/**
 * How an ad's app download is shown: the state of its download (1 none, 2 paused, 3 running, 4 done,
 * 5 failed, 8 pending).
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int getDisplayType(String key) {
        return DownloadHelper.mapStatus(DownloadHelper.queryStatus(key));
    }
}
