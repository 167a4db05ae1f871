package com.vivo.ic.dm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's downloads: its configuration and the downloads it knows, queried by URL, paused and
 * cancelled by id. Written by issue 10 with the members its files call; starting downloads belongs to
 * the APK download issue.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<DownloadInfo> downloads = new ArrayList<>();
    private volatile DownloadConfig config;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    public boolean isInit() {
        return this.config != null;
    }

    /** The known downloads whose URL is one of {@code urls} (all of them when urls is null). */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] urls, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : this.downloads) {
            if (urls == null || Arrays.asList(urls).contains(info.getUrl())) {
                result.add(info);
            }
        }
        return result;
    }

    public synchronized void pause(long id) {
        for (DownloadInfo info : this.downloads) {
            if (info.getId() == id && Downloads.Impl.isDownloading(info.getStatus())) {
                info.setStatus(Downloads.Impl.STATUS_PAUSED_BY_APP);
            }
        }
    }

    public synchronized void cancel(long id) {
        for (int i = this.downloads.size() - 1; i >= 0; i--) {
            if (this.downloads.get(i).getId() == id) {
                this.downloads.remove(i);
            }
        }
    }
}
