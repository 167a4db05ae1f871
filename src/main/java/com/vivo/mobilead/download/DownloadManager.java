package com.vivo.mobilead.download;

/**
 * How an ad's app download is shown. Written for AdData.refreshDisplayType (issue 10); the download
 * store of the APK download issue answers for a key once it is joined here, until then every key has
 * the plain display (1).
 */
public final class DownloadManager {
    public static final int DISPLAY_PLAIN = 1;

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int getDisplayType(String key) {
        return DISPLAY_PLAIN;
    }
}
