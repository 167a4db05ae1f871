package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad app downloads in progress, one controller per download URL. */
public final class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final Map<String, AdDownloadController> downloads = new ConcurrentHashMap<>();

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void removeDownload(String url) {
        if (url != null) {
            downloads.remove(url);
        }
    }
}
