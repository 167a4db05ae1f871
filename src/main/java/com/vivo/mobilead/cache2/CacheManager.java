/*
 * Keeps an in-memory, insertion-ordered index of downloaded files, keyed by a key derived from
 * each URL, and records every change as a line appended to an index file under the app cache
 * directory. init loads that file into the map, creates the cache folder and runs eviction.
 * cacheFile then evicts, moves a finished temp download into place and records it. Eviction drops
 * entries older than expireTime, then deletes files in map order while their summed size stays
 * above maxCacheSize. Map and file changes in init and cacheFile run under one static lock, while
 * isCached reads the map without it.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.CacheKeyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager {

    /**
     * Eager singleton created at class load, so all callers share one map, one set of limits and
     * one lock.
     */
    private static CacheManager instance = new CacheManager();

    /**
     * Zero-length array used only as the monitor for the synchronized blocks in init and
     * cacheFile.
     */
    private static final byte[] lock = new byte[0];

    // 缓存文件的最大占用
    private long maxCacheSize = 3000 * 1024L;
    // 缓存文件的过期时间
    private long expireTime = 72 * 60 * 60L * 1000L;

    /**
     * Iteration follows first insertion of each key, so the size pass in evictExpired deletes the
     * earliest-recorded files first.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Recomputed from zero on every evictExpired call. It is the size of unexpired entries,
     * reduced by trimming, and is set back to zero when no trimming was needed.
     */
    private long cacheSize = 0;

    private CacheManager() {
        Collections.synchronizedMap(entries);
    }

    /**
     * 单例
     *
     * @return CacheManager
     */
    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * 设置缓存文件最大的占用
     *
     * @param maxSize 最大占用，乘以1024后作为上限，小于0时按1处理
     */
    public void setMaxCacheSize(int maxSize) {
        // A negative value becomes 1, giving 1024. Zero is kept, so the limit is 0 and every size
        // pass trims down to a single entry. For example, 3000 gives 3,072,000, the same as the
        // default.
        if (maxSize < 0) {
            maxSize = 1;
        }

        maxCacheSize = maxSize * 1024L;
    }

    /**
     * 设置下载的并发数量
     *
     * @param count 并发数量
     */
    public void setConcurrentDownloads(int count) {
        // Clamped to the range 1..50 before it goes to the download manager's global setting: 0
        // becomes 1 and 80 becomes 50. A later init call resets it to 10.
        if (count < 1) {
            count = 1;
        }
        if (count > 50) {
            count = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(count);
    }

    /**
     * 设置数据的过期时间
     *
     * @param expireMinutes 过期时间单位分钟
     */
    public void setExpireMinutes(int expireMinutes) {
        if (expireMinutes <= 0) {
            expireMinutes = 1;
        }

        // For example, 4320 minutes gives 4320 * 60 * 1000 = 259,200,000 ms, the same as the
        // default 72 hours. Zero or a negative value becomes one minute.
        expireTime = expireMinutes * 60 * 1000L;
    }

    /**
     * 是否已经被缓存，
     * 如果缓存列表中存在的且文件也存在的情况，那么认为这个文件是已经缓存下来的了
     *
     * @param context Context
     * @param url     文件的url
     * @param fileSize 文件大小
     * @return true缓存了
     */
    public boolean isCached(Context context, String url, long fileSize) {
        // Both conditions must hold: an index entry whose recorded size is close to fileSize, and
        // a complete file according to DownloadHelper.
        boolean cached = false;
        String key = CacheKeyUtil.getKey(url);
        CacheEntry entry = entries.get(key);

        if (entry != null && isSameSize(entry.size, fileSize)) {
            cached = DownloadHelper.isFileComplete(context, url, fileSize);
        }
        return cached;
    }

    /**
     * Open tolerance of 9 either side. With b = 1000, values 991..1009 match and 990 or 1010 do
     * not. cacheFile uses it to decide whether an indexed file is the same one.
     */
    private boolean isSameSize(long a, long b) {
        return a > b - 10 && a < b + 10;
    }

    /**
     * 初始化，主要是尝试创建对应的文件夹
     *
     * @param context Context
     */
    public void init(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // Entries must be loaded before evictExpired runs, or expiry and size checks would see an
        // empty map. The folder is created in between, and its result is ignored.
        synchronized (lock) {
            loadEntries(context, entries);
            ensureCacheDir(context);
            evictExpired(context);
        }
    }

    /**
     * 对临时文件的验证，文件不正常时删除掉该文件
     *
     * @param context  Context
     * @param url      文件的url
     * @param fileSize 文件大小
     * @return 临时文件夹里面的文件是否正常。
     */
    public boolean validateFile(Context context, String url, long fileSize) {
        // On failure the file is removed through DownloadHelper, so a later download starts
        // without the bad file.
        if (!DownloadHelper.isFileAtPath(context, url, fileSize)) {
            DownloadHelper.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * Returns the result of mkdirs, which is also false when the folder already exists or when
     * context is null.
     */
    private boolean ensureCacheDir(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        String cachePath = context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 155);
        // Below API 24 the internal path is replaced by one on external storage, as getFilePath
        // does. If building that path throws, it stays empty and nothing is created.
        if (Build.VERSION.SDK_INT < 24) {
            cachePath = "";
            try {
                cachePath =
                        Environment.getExternalStorageDirectory().getPath()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 204)
                                + Base64DecryptUtils.decrypt(new byte[]{}, 68);
            } catch (Exception ignore) {
            }
        }

        if (TextUtils.isEmpty(cachePath)) {
            return result;
        }

        File cacheDir = new File(cachePath);
        try {
            result = cacheDir.mkdirs();
        } catch (Exception ignore) {
        }

        return result;
    }

    /**
     * 缓存文件
     *
     * @param context  Context
     * @param url      视频的url地址
     * @param fileSize 文件大小
     * @return true表示缓存成功，false表示缓存失败
     */
    public boolean cacheFile(Context context, String url, long fileSize) {
        // Invalid input is rejected before the lock is taken, and nothing is written.
        if (context == null || TextUtils.isEmpty(url) || fileSize <= 0) {
            return false;
        }
        String fileName = DownloadHelper.encodeName(url);
        String key = CacheKeyUtil.getKey(url);
        // Built with the current time but no state; putEntry sets the state just before it is
        // stored and logged.
        CacheEntry entry = createEntry(fileName, key, fileSize);
        boolean result = false;
        String entryState;

        synchronized (lock) {
            // Evicting first can remove an expired entry for this same key, in which case it is
            // handled as a new file below.
            evictExpired(context);
            CacheEntry oldEntry = entries.get(key);
            // Three cases follow. With no entry, the temp file is renamed. With a near-equal size,
            // the existing file is kept without renaming. With a different size, the old entry is
            // logged under another state and its file deleted before the new temp file is renamed.
            if (oldEntry == null) {
                // 缓存列表中没有这个文件
                result = renameTempFile(context, url);
                // Returning here releases the lock and leaves both the map and the index
                // unchanged.
                if (!result) {
                    return false;
                }
                entryState = Base64DecryptUtils.decrypt(new byte[]{}, 208);
            } else {
                if (isSameSize(oldEntry.size, fileSize)) {
                    // 缓存列表中有信息而且和当前要缓存的文件一样大，不需要改名
                    result = true;
                    entryState = Base64DecryptUtils.decrypt(new byte[]{}, 88);
                } else {
                    // 缓存列表中文件和要缓存的文件不一样大，文件更新了，需要删除原来的文件，写入新的文件
                    oldEntry.state = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                    oldEntry.timestamp = System.currentTimeMillis();
                    // The delete result is ignored. The old entry is logged before the rename, so
                    // the index records the replacement even when the rename then fails.
                    deleteFile(context, fileName);
                    writeEntry(context, oldEntry);
                    result = renameTempFile(context, url);
                    if (!result) {
                        return false;
                    }
                    entryState = Base64DecryptUtils.decrypt(new byte[]{}, 208);
                }
            }
            // Replacing the value of an existing key keeps its original position in the
            // LinkedHashMap, so an updated file keeps its eviction rank.
            putEntry(entry, entryState, key, context);
            result = true;
        }

        return result;
    }

    private void evictExpired(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }

        cacheSize = 0;
        // First pass: expired entries are deleted and all others are summed into cacheSize.
        Iterator<String> itKey = entries.keySet().iterator();
        while (itKey.hasNext()) {
            String key = itKey.next();
            CacheEntry entry = entries.get(key);
            if (entry == null) {
                continue;
            }

            // With the default 72 hours, an entry stamped 73 hours ago is expired.
            if (System.currentTimeMillis() - entry.timestamp > expireTime) {
                // 过期的文件清除掉
                boolean success = deleteFile(context, entry.fileName);
                // An expired entry whose file cannot be deleted stays in the map and is not
                // counted in cacheSize.
                if (success) {
                    entry.state = Base64DecryptUtils.decrypt(new byte[]{}, 37);
                    entry.timestamp = System.currentTimeMillis();
                    writeEntry(context, entry);
                    // Removal goes through the iterator, so the loop can continue without a
                    // concurrent-modification error.
                    itKey.remove();
                }
            } else {
                // 计算当前缓存目录缓存文件的大小
                cacheSize += entry.size;
            }
        }

        int entryCount = entries.size();
        // Second pass, only when the total is over the limit and more than one entry remains.
        // Example with limit 3,072,000 and sizes 2,000,000 then 1,500,000: the total is 3,500,000,
        // the first file is deleted, 1,500,000 fits, and the loop stops.
        if (cacheSize > maxCacheSize && entryCount > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iEntries = entries.entrySet().iterator();
            while (iEntries.hasNext()) {
                CacheEntry entry = iEntries.next().getValue();
                if (entry == null) {
                    continue;
                }

                // 总大小超过最大值时，按列表顺序删除文件，直到总大小不超过最大值或只剩一个
                boolean success = deleteFile(context, entry.fileName);
                // A failed delete changes no counts, and the loop moves on to the next entry.
                if (success) {
                    iEntries.remove();
                    entryCount--;
                    entry.timestamp = System.currentTimeMillis();
                    entry.state = Base64DecryptUtils.decrypt(new byte[]{}, 189);
                    writeEntry(context, entry);
                    cacheSize -= entry.size;
                    if (cacheSize > maxCacheSize && entryCount != 1) {
                        continue;
                    } else {
                        break;
                    }
                }
            }
        } else {
            cacheSize = 0;
        }
    }

    /**
     * 将本地临时文件夹子下载完成的临时文件改名为正式文件
     *
     * @param context Context
     * @param url     文件的原始url
     * @return true表示修改成功
     */
    private boolean renameTempFile(Context context, String url) {
        // Both paths come from the same encoded URL name. Returns false when the temp file is
        // missing, the rename fails or an exception is thrown.
        try {
            File tempFile = new File(getTempFilePath(context, url));
            File file = new File(getFilePath(context, url));
            if (tempFile.exists()) {
                return tempFile.renameTo(file);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private boolean deleteFile(Context context, String fileName) {
        // The location comes from DownloadHelper for a stored file name, not from this class's
        // URL-based getFilePath. Exceptions such as permission errors count as a failed delete.
        File file = new File(DownloadHelper.getFilePath(context, fileName));
        boolean result;
        try {
            result = file.delete();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns true when the index already exists or was just created. writeEntry appends only when
     * this succeeds.
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }

        boolean result;
        File folder = new File(getIndexFilePath(context));
        if (folder.exists()) {
            result = true;
        } else {
            try {
                result = folder.createNewFile();
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    // 加载索引文件中的数据到内存中
    private void loadEntries(Context context, LinkedHashMap<String, CacheEntry> entries) {
        // The index is an append-only log: a later line for a key overrides earlier ones, and two
        // states remove the key. A missing index is created empty and nothing is loaded.
        if (context == null || entries == null) {
            return;
        }

        File file = new File(getIndexFilePath(context));
        boolean exists = file.exists();
        if (!exists) {
            createIndexFile(context);
            return;
        }

        FileReader reader = null;
        BufferedReader bufReader = null;
        int lineNum = 0;

        try {
            reader = new FileReader(file);
            bufReader = new BufferedReader(reader);

            String line = null;
            for (; ; ) {
                line = bufReader.readLine();
                // Reading stops at end of file or at the first blank line, so any lines after a
                // blank one are never read.
                if (TextUtils.isEmpty(line)) {
                    break;
                }

                // Counts every non-blank line read, including invalid ones, to measure the log's
                // length for compaction.
                lineNum++;

                CacheEntry entry = parseLine(line);
                // Lines missing any field, or with a size or timestamp of zero or less, are
                // skipped.
                if (!isEntryValid(entry)) {
                    continue;
                }

                // 按记录的状态从内存中移除或放入
                if (HexDecryptUtils.decrypt(new byte[]{}, 109).equals(entry.state)
                        || HexDecryptUtils.decrypt(new byte[]{}, 17).equals(entry.state)) {
                    entries.remove(entry.key);
                } else {
                    entries.put(entry.key, entry);
                }
            }

            // Compaction: with more than 500 lines and at least one live entry, the file is
            // deleted and recreated, then one line per entry is written. Short-circuit order means
            // the delete happens only after the first two checks pass.
            if (lineNum > 500 && entries.size() > 0 && file.delete() && createIndexFile(context)) {
                // 索引文件行数过多时，重建索引文件，只写入内存中的记录
                Iterator<String> it = entries.keySet().iterator();
                while (it.hasNext()) {
                    CacheEntry newEntry = entries.get(it.next());
                    if (newEntry == null) {
                        continue;
                    }

                    // This also overwrites the state held in memory for each entry.
                    newEntry.state = HexDecryptUtils.decrypt(new byte[]{}, 180);
                    writeEntry(context, newEntry);
                }
            }
        } catch (Exception ignore) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignore1) {
            }
        }
    }



    /**
     * Temp location is the app cache dir, a fixed segment, then the encoded name. It is empty when
     * context is null or the URL is empty.
     */
    private String getTempFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String encodedName = DownloadHelper.encodeName(url);
        return context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 207) + encodedName;
    }

    private String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String encodedName = DownloadHelper.encodeName(url);
        String path =
                context.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 134) + encodedName;
        // Below API 24 the final path points to external storage, while the temp path above stays
        // in the internal cache dir.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path =
                        Environment.getExternalStorageDirectory().getPath()
                                + HexDecryptUtils.decrypt(new byte[]{}, 52)
                                + HexDecryptUtils.decrypt(new byte[]{}, 38)
                                + encodedName;

            } catch (Exception ignore) {
            }
        }

        return path;
    }

    private CacheEntry parseLine(String line) {
        CacheEntry entry = null;
        // Fields by position are state, fileName, key, size and timestamp, the same order
        // writeEntry uses. Extra fields are ignored, and empty or unparsable fields leave null or
        // 0, which isEntryValid rejects.
        String[] lines = line.split(HexDecryptUtils.decrypt(new byte[]{}, 102));
        if (lines != null) {
            entry = new CacheEntry();
            for (int i = 0, N = lines.length; i < N; i++) {
                String items = lines[i];
                if (TextUtils.isEmpty(items)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        entry.state = items;
                        break;
                    case 1:
                        entry.fileName = items;
                        break;
                    case 2:
                        entry.key = items;
                        break;
                    case 3:
                        try {
                            entry.size = Long.parseLong(items);
                        } catch (Exception ignore) {

                        }

                        break;
                    case 4:
                        try {
                            entry.timestamp = Long.parseLong(items);
                        } catch (Exception ignore) {

                        }

                        break;
                }
            }
        }
        return entry;
    }

    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        return !TextUtils.isEmpty(entry.state)
                && !TextUtils.isEmpty(entry.fileName)
                && !TextUtils.isEmpty(entry.key)
                && entry.size > 0
                && entry.timestamp > 0;
    }

    /**
     * Appends one line with the five fields and a terminator. It silently writes nothing when the
     * index file cannot be created or the write throws.
     */
    private void writeEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        File file = new File(getIndexFilePath(context));
        boolean exits = createIndexFile(context);
        if (!exits) {
            return;
        }
        // 写入日志到本地文件中
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file, true);
            String line =
                    entry.state
                            + Base64DecryptUtils.decrypt(new byte[]{}, 31)
                            + entry.fileName
                            + HexDecryptUtils.decrypt(new byte[]{}, 3)
                            + entry.key
                            + HexDecryptUtils.decrypt(new byte[]{}, 248)
                            + entry.size
                            + HexDecryptUtils.decrypt(new byte[]{}, 33)
                            + entry.timestamp;
            StringBuilder sb = new StringBuilder(line);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 168));
            fileWriter.write(sb.toString());
        } catch (Exception ignore) {
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Exception ignore1) {
            }
        }
    }

    private String getIndexFilePath(@NonNull Context context) {
        // Callers check context for null before this call, since getCacheDir is called on it
        // directly.
        return context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 2)
                + HexDecryptUtils.decrypt(new byte[]{}, 191);
    }

    /**
     * The state is left null; putEntry must set it before the entry is written.
     */
    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = key;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * The map is updated before the append, so memory reflects the change even if writing the
     * index fails.
     */
    private void putEntry(CacheEntry entry, String state, String key, Context context) {
        entry.state = state;
        entries.put(key, entry);
        writeEntry(context, entry);
    }
}
