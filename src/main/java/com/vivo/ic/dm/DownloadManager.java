/*
 * Runs the app's downloads through one process-wide instance. init stores the DownloadConfig that
 * start needs; start records a DownloadInfo, marks it running and hands it to a ThreadManager
 * worker that streams the URL into a file under the download path. pause and cancel only change
 * the status, cancel also dropping the record, and the worker stops at its next chunk once the
 * status is no longer running; resume starts a new worker that continues from the bytes already in
 * the file. The downloads list is guarded by the instance's lock.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.cache.CacheManager;
import com.vivo.ic.dm.cache.ConnectionChecker;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's downloads: its configuration and the downloads it knows, started, queried by URL, and
 * paused, resumed and cancelled by id.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Guarded by this; kept in insertion order, so queryDownloads returns matches in start order.
     */
    private final List<DownloadInfo> downloads = new ArrayList<>();
    /**
     * incrementAndGet runs before each use, so the first id handed out is 2, then 3, and ids are
     * not reused within the process.
     */
    private final AtomicLong lastId = new AtomicLong(1);
    /**
     * volatile so start on any thread sees the config set by init; until then it is null and start
     * returns -1.
     */
    private volatile DownloadConfig config;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
        Context context = BaseLib.getContext();
        // The cache and Wi-Fi check are set up only when detect is on and BaseLib has been given a
        // context.
        if (config.isDetect() && context != null) {
            CacheManager.getInstance().init(context);
            ConnectionChecker.getWifiInstance().ensureChecked(context);
        }
    }

    public boolean isInit() {
        return this.config != null;
    }

    /** The known downloads whose URL is one of {@code urls} (all of them when urls is null). */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] urls, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : this.downloads) {
            // A URL must match exactly to be returned.
            if (urls == null || Arrays.asList(urls).contains(info.getUrl())) {
                result.add(info);
            }
        }
        return result;
    }

    public synchronized void pause(long id) {
        for (DownloadInfo info : this.downloads) {
            // Only a download in a downloading state is marked; its worker sees the new status at
            // its next chunk and stops, keeping the bytes written so far.
            if (info.getId() == id && Downloads.Impl.isDownloading(info.getStatus())) {
                info.setStatus(Downloads.Impl.STATUS_PAUSED_BY_APP);
            }
        }
    }

    public synchronized void cancel(long id) {
        // Walking backwards means removing index i shifts only entries already visited, so every
        // entry with this id is removed.
        for (int i = this.downloads.size() - 1; i >= 0; i--) {
            if (this.downloads.get(i).getId() == id) {
                // The status changes before removal so a worker still holding this info stops at
                // its next chunk.
                this.downloads.get(i).setStatus(Downloads.Impl.STATUS_CANCELED);
                this.downloads.remove(i);
            }
        }
    }

    /** Starts downloading the URL in {@link Downloads.Impl#COLUMN_URI} to the file named by {@link Downloads.Impl#COLUMN_FILE_NAME_HINT}; -1 when either is missing. */
    public long start(ContentValues values) {
        String url = values.getAsString(Downloads.Impl.COLUMN_URI);
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        // A missing URL or hint, or no init yet, returns -1 and records nothing.
        if (this.config == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(hint)) {
            return -1;
        }
        // With download path /data/dl and hint a.apk the file is /data/dl/a.apk; two starts with
        // the same hint write to the same file.
        DownloadInfo info = new DownloadInfo(this.lastId.incrementAndGet(), url, hint, new File(this.config.getDownloadPath(), hint).getPath());
        synchronized (this) {
            this.downloads.add(info);
        }
        run(info);
        return info.getId();
    }

    public synchronized void resume(long id) {
        for (DownloadInfo info : this.downloads) {
            // Only a paused download restarts; its new worker resumes from the current file
            // length.
            if (info.getId() == id && Downloads.Impl.isStatusPause(info.getStatus())) {
                run(info);
            }
        }
    }

    private void run(final DownloadInfo info) {
        // RUNNING is set before the worker starts so its per-chunk check passes, while a pause
        // arriving before the first chunk still stops it.
        info.setStatus(Downloads.Impl.STATUS_RUNNING);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    /** Fetches the file, going on from the bytes already there; stops when the download is paused or cancelled. */
    private void download(DownloadInfo info) {
        File file = new File(info.getFileName());
        // Bytes already on disk give the resume offset; a new file starts at 0.
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(info.getUrl()), null, 2);
            if (done > 0) {
                // A file already holding 4096 bytes asks for "bytes=4096-", the rest of the
                // resource.
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // 206 means the server sent only the requested rest, so bytes are appended; 200
            // carries the whole body, so the file is rewritten from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                // Any other response ends the download: a code Downloads.Impl counts as an error
                // becomes the status, anything else becomes STATUS_HTTP_DATA_ERROR.
                info.setStatus(Downloads.Impl.isStatusError(code) ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            // Creates the download directory if it is not there yet.
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked after each read: a paused or cancelled download stops before writing the
                // chunk just read, the file keeps only chunks fully written, and the status stays
                // as pause or cancel set it.
                if (info.getStatus() != Downloads.Impl.STATUS_RUNNING) {
                    return;
                }
                out.write(buffer, 0, read);
            }
            // Reached only when the stream ends while the download is still running.
            info.setStatus(Downloads.Impl.STATUS_SUCCESS);
        } catch (IOException e) {
            // Any I/O failure, from connecting through writing, ends the download with this
            // status.
            info.setStatus(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            // Streams are closed and the connection released on every path, including the early
            // returns.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
