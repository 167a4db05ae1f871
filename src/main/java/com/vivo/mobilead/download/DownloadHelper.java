/*
 * Static helpers around the DownloadManager library. They map library status codes to small
 * integers, find and cancel downloads by URL, and build file paths from a name or its Base64 form.
 * They also compare file sizes in kilobytes and prune old downloads and stray cache files.
 * initDownloader must run first: it initialises BaseLib and NotificationHelper, configures
 * DownloadManager under the app cache directory, then pauses every download, cleans expired ones
 * and starts CacheManager. Many methods swallow every exception and fall back to -1, status 1, an
 * empty string or doing nothing.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {
    /**
     * Checks run in a fixed order, so a status matching several predicates gets the first one's
     * code: success 4, error 5, pause 2, then the raw value 190 gives 8, downloading gives 3, and
     * anything unmatched gives 1. For example, 190 that is not success, error or pause maps to 8
     * even if isDownloading would also accept it.
     */
    public static int mapStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        }
        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }
        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }
        if (status == 190) {
            return 8;
        }
        if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /***
     * 通过查询download的数据库拿到download id
     * @return -1 入参url为空、未找到或查询失败 其他是download id
     */

    public static long findDownloadId(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            // The url goes in as the only selection argument with a null selection. Each returned
            // row is then matched only by its hint, which must equal encodeName(name) or that
            // value plus a decrypted suffix. The first match's id wins, and no match or any
            // exception gives -1.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (encodeName(name).equals(info.getHint()) || (encodeName(name) + Base64DecryptUtils.decrypt(new byte[]{}, 8)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Base64-encodes the platform-default bytes of the input without line wraps, turns them into
     * text using a charset name from decrypt, and appends a decrypted suffix. If the encoding
     * throws, for example on a null input, the decrypted default set first is returned. If only
     * the suffix step fails, the Base64 text comes back without it.
     */
    public static String encodeName(String url) {
        String ret = HexDecryptUtils.decrypt(new byte[]{}, 186);
        try {
            ret = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            ret += Base64DecryptUtils.decrypt(new byte[]{}, 125);
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Queries the download provider directly with an empty projection and a decrypted selection
     * bound to name, and reads column 0 of the first row. No cursor, no rows or any exception
     * leaves the default 1. The value is returned raw, not passed through mapStatus. The finally
     * block closes the cursor on every path.
     */
    public static int queryStatus(String name) {

        String[] query_projection = new String[]{};
        String query_selection = HexDecryptUtils.decrypt(new byte[]{}, 117);
        Cursor cursor = null;

        int status = 1;
        try {
            Context app = GalbeTecHelper.from().getContext();
            ContentResolver resolver = app.getContentResolver();
            cursor = resolver.query(Downloads.Impl.CONTENT_URI, query_projection, query_selection, new String[]{name}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = 0;
                status = cursor.getInt(index);
            }
            return status;
        } catch (Exception e) {
            return status;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * A null context or empty name gives an empty string. On Android N and later the path is the
     * cache directory plus a decrypted separator plus encodeName(name). Below N it is rebuilt
     * under external storage, and the cache-directory path is kept if that lookup throws.
     */
    public static String getCachePath(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        String path = context.getCacheDir() + HexDecryptUtils.decrypt(new byte[]{}, 205) + DownloadHelper.encodeName(name);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 183) + HexDecryptUtils.decrypt(new byte[]{}, 30) + DownloadHelper.encodeName(name);
            } catch (Exception e) {

            }
        }
        return path;
    }

    public static void pauseAll() {
        // Pauses each download from an unfiltered query. An exception part-way through ends the
        // loop silently, so later entries stay unpaused.
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    public static void cleanExpired(Context context) {
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                // Two days in milliseconds: 2*24*60*60*1000 = 172,800,000, which fits in an int
                // before widening to long.
                long millis = 2 * 24 * 60 * 60 * 1000;
                List<String> stillActiveFiles = new ArrayList<String>();
                for (DownloadInfo info : list) {
                    // A download last modified more than two days ago is cancelled, and its file
                    // and the same name with a decrypted suffix are deleted. Newer downloads keep
                    // their file names for the stray-file scan below.
                    if (System.currentTimeMillis() - info.getLastMod() > millis) {
                        DownloadManager.getInstance().cancel(info.getId());
                        DownloadHelper.deleteFile(info.getFileName() + HexDecryptUtils.decrypt(new byte[]{}, 107));
                        DownloadHelper.deleteFile(info.getFileName());
                    } else {
                        stillActiveFiles.add(info.getFileName());
                    }
                }
                // Runs only when the query returned at least one download and context is non-null.
                // Each file in a cache subdirectory is deleted unless it equals a kept file name
                // or that name plus a decrypted suffix. A missing or unreadable directory makes
                // listFiles return null, and the method returns early.
                if (context != null) {
                    boolean isLive;
                    File dir = new File(context.getCacheDir() + Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    File[] files = dir.listFiles();

                    if (files == null) {
                        return;
                    }

                    for (File f : files) {
                        isLive = false;
                        String currentFile = f.getAbsolutePath();
                        for (String filePath : stillActiveFiles) {
                            if (!TextUtils.isEmpty(filePath) && ((filePath.equals(currentFile)) || ((filePath + Base64DecryptUtils.decrypt(new byte[]{}, 58)).equals(currentFile)))) {
                                isLive = true;
                                break;
                            }
                        }
                        if (!isLive) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /***
     * 取消url对应的下载并删除其文件，url可能为空
     * @param url
     */
    public static void cancelDownload(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // Unlike findDownloadId, a decrypted selection string is passed, so the url is bound
            // into it. Every matching download is cancelled, and its file and suffixed file are
            // deleted.
            String selection = HexDecryptUtils.decrypt(new byte[]{}, 237);
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(selection, new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().cancel(info.getId());
                    DownloadHelper.deleteFile(info.getFileName() + HexDecryptUtils.decrypt(new byte[]{}, 133));
                    DownloadHelper.deleteFile(info.getFileName());
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Empty paths and any exception are ignored. The result of delete is discarded, so callers
     * cannot tell whether a file was removed.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            new File(path).delete();
        } catch (Exception e) {

        }
    }

    public static boolean isFileAtPath(Context context, String path, long length) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }

        boolean ret = false;

        File file = new File(path);

        if (file.exists()) {
            // Size is compared in whole kilobytes after integer division, inside an open window of
            // ±10. For example, length 100 accepts 91 to 109 KB, while 90 and 110 fail. context is
            // only null-checked.
            long fileLength = file.length() / 1024;
            if (fileLength > length - 10 && fileLength < length + 10) {
                ret = true;
            }
        }
        return ret;
    }


    public static boolean isFileComplete(Context context, String name, long length) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        // Applies the same ±10 KB window to getCachePath(context, name). A missing file reports
        // length 0, so the exists check decides that case.
        String tmp = getCachePath(context, name);
        boolean ret = false;
        File file = new File(tmp);
        long fileLength = file.length() / 1024;
        if (file.exists() && fileLength > length - 10 && fileLength < length + 10) {
            ret = true;
        }
        return ret;
    }

    /**
     * 根据文件名拿到download的缓存路径。
     *
     * @param context
     * @param name
     * @return 缓存路径
     */
    public static String getFilePath(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        byte[] temp = new byte[]{};
        // Unlike getCachePath, the name is appended as given rather than through encodeName. The
        // below-N branch moves the path to external storage the same way.
        String path = context.getCacheDir() + Base64DecryptUtils.decrypt(temp, 103) + name;

        byte[] temp2 = new byte[]{};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 167) + Base64DecryptUtils.decrypt(temp2, 119) + name;
            } catch (Exception e) {

            }
        }
        return path;
    }

    public static void initDownloader(Context context) {
        try {
            byte[] temp = new byte[]{};
            BaseLib.init(context, HexDecryptUtils.decrypt(temp, 94));
            NotificationHelper.getInstance().init(context);
            byte[] temp2 = new byte[]{};
            String downloadPath = context.getCacheDir() + HexDecryptUtils.decrypt(temp2, 184);
            // Allows mobile data, turns auto start off, runs one download at a time, turns
            // detection on, spaces progress updates 500 ms apart, sets core size 3 and reports
            // through DataReporter.reportListener.
            DownloadConfig config = new DownloadConfig.Builder(downloadPath).setAllowDownloadInMobile(true).setAutoStartDownload(false).setConcurrentNum(1).setDetect(true).setDownloadProgressGapMs(500)
                    .setCoreSize(3).setDataReportListener(DataReporter.reportListener).build();
            DownloadManager.getInstance().init(config);
            // These run only after the manager is initialised. cleanExpired takes its context from
            // GalbeTecHelper, not the argument, and any exception earlier in the block skips every
            // later step, including CacheManager init.
            pauseAll();
            cleanExpired(GalbeTecHelper.from().getContext());
            CacheManager.getInstance().init(context);
        } catch (Exception e) {

        }
    }
}
