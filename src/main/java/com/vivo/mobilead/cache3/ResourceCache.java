/*
 * Keeps several disk caches keyed by a hex digest of a URL and serves their contents as bitmaps,
 * byte arrays, image sizes, stream sizes and file paths. initCaches must run first: it opens three
 * ConnectionChecker caches capped at 20 MiB, 10 MiB and 10 MiB, plus a fourth level that tracks
 * plain files in a directory through an LruCache of at most 50 entries; until then the cache
 * fields are null and most readers log and return a neutral value. Writes go through writeEntry,
 * which copies an InputStream into slot 0 of an entry. Readers open slot 0 of the snapshot
 * returned by get, and image loading on another thread is handed to ImageLoadTask through
 * TaskRunner.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.bridge.AdComponentReporter;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.cache3.IoUtils;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Process-wide singleton reached through getInstance; all callers share the same cache handles and
 * file index, so initCaches affects every user at once.
 */
public class ResourceCache {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 122);
    /**
     * Directory of the level 4 file store; set only by openCache level 4 and used by storeFile and
     * getStoredPath to build file paths.
     */
    private File cacheDir;
    /**
     * Level 1 cache, the only one read by the bitmap, size, byte and file accessors below.
     */
    private ConnectionChecker primaryCache;
    /**
     * Maps a URL key to the absolute path of a level 4 file; an evicted mapping also deletes its
     * file.
     */
    private LruCache<String, String> pathIndex;
    private ConnectionChecker secondaryCache;
    private ConnectionChecker tertiaryCache;

    /**
     * Private so the only instance is the one built in SingletonHolder.
     */
    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which the JVM
     * does once, so concurrent first calls to get all see the same object.
     */
    public static class SingletonHolder {
        private static final ResourceCache INSTANCE = new ResourceCache();

        public static ResourceCache get() {
            return INSTANCE;
        }
    }

    /**
     * 20971520 is 20 × 1024 × 1024 bytes and 10485760 is 10 × 1024 × 1024 bytes; for level 4 the
     * 50 is a number of entries, not bytes. Calling this again reopens every level and replaces
     * the stored handles.
     */
    public void initCaches(Context app) {
        openCache(1, app, HexDecryptUtils.decrypt(new byte[]{}, 171), 1, 1, 20971520L);
        openCache(2, app, Base64DecryptUtils.decrypt(new byte[]{}, 241), 1, 1, 10485760L);
        openCache(3, app, Base64DecryptUtils.decrypt(new byte[]{}, 160), 1, 1, 10485760L);
        openCache(4, app, HexDecryptUtils.decrypt(new byte[]{}, 171), 1, 1, 50L);
    }

    /**
     * The directory path is the app cache directory with name2 appended directly, with no
     * separator added in between. mkdir creates only the last path segment, so a missing parent
     * leaves the level's field unchanged and its users see null. appVersion, valueCount and
     * maxSize are passed through to ConnectionChecker.open unchanged.
     */
    private void openCache(int level, Context app, String name2, int appVersion, int valueCount, long maxSize) {
        String path = app.getCacheDir().getAbsolutePath() + name2;
        File cacheDir = new File(path);
        // Short-circuit: mkdir is attempted only when the directory is absent.
        if (cacheDir.exists() || cacheDir.mkdir()) {
            try {
                if (cacheDir.exists()) {
                    if (level == 1) {
                        this.primaryCache = ConnectionChecker.open(cacheDir, appVersion, valueCount, maxSize);
                    } else if (level == 2) {
                        this.secondaryCache = ConnectionChecker.open(cacheDir, appVersion, valueCount, maxSize);
                    } else if (level == 3) {
                        this.tertiaryCache = ConnectionChecker.open(cacheDir, appVersion, valueCount, maxSize);
                    } else if (level != 4) {
                    } else {
                        // Level 4 indexes plain files by key, limited by entry count.
                        this.cacheDir = cacheDir;
                        // LruCache counts each entry as size 1 unless sizeOf is overridden, so
                        // (int) 50 means at most 50 paths are held.
                        this.pathIndex = new LruCache<String, String>((int) maxSize) {
                            @Override
                            public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                                VADLog.e(ResourceCache.TAG, key + HexDecryptUtils.decrypt(new byte[]{}, 103) + oldValue + Base64DecryptUtils.decrypt(new byte[]{}, 91) + newValue);
                                if (evicted) {
                                    FileUtils2.deleteAsync(oldValue);
                                }
                            }
                        };
                        // Files are seeded in listing order, which gives the starting recency
                        // order; with more than 50 files, the earliest listed are evicted, and
                        // therefore deleted, during this loop. A null listing throws here and is
                        // logged by the generic catch, leaving pathIndex empty.
                        for (File childFile : cacheDir.listFiles()) {
                            this.pathIndex.put(childFile.getName(), childFile.getAbsolutePath());
                        }
                    }
                }
            } catch (IOException e) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 31) + e.getMessage());
            } catch (Exception e2) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162) + e2.getMessage());
            }
        }
    }

    /**
     * Writes to level 1 under hashKey(url); false when that cache was never opened or the write
     * did not commit.
     */
    public boolean putPrimary(String url, InputStream in) {
        return writeEntry(this.primaryCache, url, in);
    }

    public boolean putSecondary(String url, InputStream in) {
        return writeEntry(this.secondaryCache, url, in);
    }

    public boolean putTertiary(String url, InputStream in) {
        return writeEntry(this.tertiaryCache, url, in);
    }

    /**
     * The key is hashKey(url). When edit returns null nothing is written, the caller's stream is
     * left open and false is returned, though the cache is still flushed. On success, closing
     * bufferedIn also closes the caller's stream, because BufferedInputStream.close closes the
     * stream it wraps.
     */
    public boolean writeEntry(ConnectionChecker cache, String url, InputStream in) {
        if (cache == null) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 116));
            return false;
        }
        String key = hashKey(url);
        ConnectionChecker.RedirectState editor = null;
        BufferedOutputStream out = null;
        BufferedInputStream bufferedIn = null;
        boolean written = false;
        try {
            editor = cache.edit(key);
            if (editor != null) {
                OutputStream editorOut = editor.newOutputStream(0);
                out = new BufferedOutputStream(editorOut, 8192);
                bufferedIn = new BufferedInputStream(in, 8192);
                // Copies one byte at a time; the 8192-byte buffers on both sides keep this from
                // reaching the underlying streams per byte.
                while (true) {
                    int c = bufferedIn.read();
                    if (c == -1) {
                        break;
                    }
                    out.write(c);
                }
                // written is set only after commit returns, so true means the entry was committed.
                editor.commit();
                written = true;
            }
            // Flushed even when no editor could be obtained.
            cache.flush();
        } catch (IOException e2) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 189) + e2.getMessage());
            // Abort releases the edit on an I/O failure so a partly written entry is not
            // committed.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e3) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 31) + e2.getMessage());
                }
            }
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(bufferedIn);
                return written;
            } catch (Exception e4) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 113) + e4.getMessage());
                return written;
            }
        } catch (Exception e5) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 143) + e5.getMessage());
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(bufferedIn);
                return written;
            } catch (Exception e6) {
                VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 240) + e6.getMessage());
                return written;
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(bufferedIn);
            } catch (Exception e7) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 51) + e7.getMessage());
            }
            throw th;
        }
        // Normal exit, reached both after a commit and when edit returned null.
        try {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(bufferedIn);
        } catch (Exception e) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 177) + e.getMessage());
        }
        return written;
    }

    /**
     * Presence check only: the snapshot from get is closed at once and never read. Returns false
     * for an empty URL, an unopened cache, or any exception from hashing or lookup.
     */
    public boolean containsEntry(ConnectionChecker cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 179));
            return false;
        }
        ConnectionChecker.Entry snapshot;
        try {
            String key = hashKey(url);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            // A null snapshot means the cache has no readable entry under this key.
            snapshot = cache.get(key);
        } catch (IOException e2) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 28) + e2.getMessage());
            return false;
        } catch (Exception e3) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 109) + e3.getMessage());
            return false;
        }
        // A failure to close the snapshot is logged but still counts as found.
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e4) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 69) + e4.getMessage());
            }
            return true;
        }
        return false;
    }

    public boolean hasSecondaryEntry(String url) {
        return containsEntry(this.secondaryCache, url);
    }

    public boolean hasPrimaryEntry(String url) {
        return containsEntry(this.primaryCache, url);
    }

    public boolean hasTertiaryEntry(String url) {
        return containsEntry(this.tertiaryCache, url);
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise the URLs absent from
     * level 1, in input order with duplicates kept. For example, [a, b, a] with only b cached
     * yields [a, a].
     */
    public ArrayList<String> filterMissing(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        ArrayList<String> missing = new ArrayList<>();
        Iterator<String> it = urls.iterator();
        while (it.hasNext()) {
            String url = it.next();
            if (!hasPrimaryEntry(url)) {
                missing.add(url);
            }
        }
        return missing;
    }

    /**
     * Builds the path of the level 2 entry file from the app cache directory, two fixed segments,
     * the key and a fixed suffix, instead of asking the cache for it. Returns "" when the entry is
     * absent or building the path throws.
     */
    public String getCachedPath(Context context, String url) {
        if (hasSecondaryEntry(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 100) + HexDecryptUtils.decrypt(new byte[]{}, 168) + hashKey(url) + HexDecryptUtils.decrypt(new byte[]{}, 163);
            } catch (Exception e) {
                VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 178) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Same composition as getCachedPath but checked against level 3 and using that level's fixed
     * segments.
     */
    public String getCachedPathTertiary(Context context, String url) {
        if (hasTertiaryEntry(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 218) + HexDecryptUtils.decrypt(new byte[]{}, 112) + hashKey(url) + Base64DecryptUtils.decrypt(new byte[]{}, 129);
            } catch (Exception e) {
                VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 13) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * With an empty URL or an unopened level 1 and a listener present, the listener is told at
     * once with a null result and no task is queued.
     */
    public void getBitmapAsync(final String imgUrl, int timeoutMillis, final AdComponentReporter listener) {
        if (TextUtils.isEmpty(imgUrl) || this.primaryCache == null) {
            if (listener != null) {
                listener.onLoaded(imgUrl, null);
                return;
            }
        }
        TaskRunner.execute(new ImageLoadTask(imgUrl, timeoutMillis, listener));
    }

    /**
     * Same immediate null report as getBitmapAsync, with the empty-URL, missing-cache and listener
     * tests folded into one condition.
     */
    public void loadBitmapAsync(final String imgUrl, int timeoutMillis, final AdComponentReporter listener) {
        if ((TextUtils.isEmpty(imgUrl) || this.primaryCache == null) && listener != null) {
            listener.onLoaded(imgUrl, null);
            return;
        }
        TaskRunner.execute(new ImageLoadTask(imgUrl, timeoutMillis, listener));
    }

    /**
     * Result is always at least 1. Each axis divides the image dimension by its bound and floors;
     * a zero bound counts as 1, so it forces the minimum to at most 1. Example: a 1200×800 image
     * with bounds 300×400 gives floor(4.0)=4 and floor(2.0)=2, so 2 is returned. An image smaller
     * than its bounds gives 0, and an undecodable header gives negative sizes; both end up
     * returning 1.
     */
    public int getSampleSize(String url, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(url) || (maxWidth == 0.0f && maxHeight == 0.0f)) {
            return 1;
        }
        if (this.primaryCache == null) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 233));
            return 1;
        }
        InputStream in = null;
        ConnectionChecker.Entry snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = this.primaryCache.get(key);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so no pixel memory is allocated just to learn the
                // dimensions.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // The smaller ratio is used so neither side is shrunk below its bound.
                int sampleSize = Math.min(maxWidth == 0.0f ? 1 : (int) Math.floor(width / maxWidth), maxHeight == 0.0f ? 1 : (int) Math.floor(height / maxHeight));
                // Only a factor above 1 is returned from here; every other case falls through and
                // returns 1 after cleanup.
                if (sampleSize > 1) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 189) + e.getMessage());
                        }
                    }
                    try {
                        snapshot.close();
                    } catch (Exception e2) {
                        VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 212) + e2.getMessage());
                    }
                    return sampleSize;
                }
            }
            // Reached for a missing entry or a factor of 1 or less; the stream and snapshot are
            // closed before returning 1.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e6) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 36) + e6.getMessage());
                }
            }
            if (snapshot == null) {
                return 1;
            }
            try {
                snapshot.close();
                return 1;
            } catch (Exception e7) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 32) + e7.getMessage());
                return 1;
            }
        } catch (Exception e10) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 40) + e10.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e11) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 15) + e11.getMessage());
                }
            }
            if (snapshot == null) {
                return 1;
            }
            try {
                snapshot.close();
                return 1;
            } catch (Exception e5) {
                VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 204) + e5.getMessage());
                return 1;
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e8) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 4) + e8.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e9) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 249) + e9.getMessage());
                }
            }
            throw th;
        }
    }

    /**
     * Decodes the whole level 1 entry at full size. Returns null for an empty URL, an unopened
     * cache, a missing entry, data the decoder cannot read, or any exception.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (this.primaryCache == null) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 200));
            return null;
        }
        InputStream in = null;
        ConnectionChecker.Entry snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = this.primaryCache.get(key);
            Bitmap bitmap = null;
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(in);
            }
            // The result is kept aside so the stream and snapshot can be closed before it is
            // returned.
            Bitmap bitmap2 = bitmap;
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 23) + e2.getMessage());
                }
            }
            return bitmap2;
        } catch (Exception e3) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13) + e3.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e4) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 49) + e4.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                    return null;
                } catch (Exception e5) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 89) + e5.getMessage());
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e6) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 65) + e6.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e7) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 240) + e7.getMessage());
                }
            }
            throw th;
        }
    }

    /**
     * Decodes the level 1 entry downscaled by inSampleSize, for example the value from
     * getSampleSize. A value of 1 or less takes the plain full-size decode instead.
     */
    public Bitmap getSampledBitmap(String url, int inSampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (this.primaryCache == null) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 48));
            return null;
        }
        InputStream in = null;
        ConnectionChecker.Entry snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = this.primaryCache.get(key);
            Bitmap bitmap = null;
            if (snapshot != null) {
                if (inSampleSize > 1) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Full pixel decode, as opposed to the bounds-only pass in getSampleSize.
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } else {
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 8) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e3) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 33) + e3.getMessage());
                }
            }
            return bitmap;
        } catch (Exception e) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 232) + e.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e5) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 128) + e5.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                    return null;
                } catch (Exception e6) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 108) + e6.getMessage());
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e7) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 63) + e7.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e8) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 224) + e8.getMessage());
                }
            }
            throw th;
        }
    }

    /**
     * Returns the full contents of slot 0 of the level 1 entry. There is no empty-URL or
     * null-cache check: a null cache or a missing entry makes a call inside the try throw, which
     * is logged and turns into null.
     */
    public byte[] getBytes(String url) {
        ConnectionChecker.Entry snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            String key = hashKey(url);
            snapshot = this.primaryCache.get(key);
            in = snapshot.getInputStream(0);
            if (in == null) {
                ConnectionChecker.closeQuietly(snapshot);
                return null;
            }
            out = new ByteArrayOutputStream();
            // The entry length from slot 0 sizes the read buffer.
            int length = (int) snapshot.getLength(0);
            // At least one byte, so an empty entry still gets a usable buffer, for example length
            // 0 gives a 1-byte buffer. The loop reads until end of stream, so the result holds the
            // whole stream whatever the buffer size.
            byte[] buffer = new byte[Math.max(length, 1)];
            in.mark(length);
            while (true) {
                int count = in.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
            out.flush();
            byte[] bytes = out.toByteArray();
            // The snapshot is closed first; the copied bytes are already held in bytes.
            ConnectionChecker.closeQuietly(snapshot);
            try {
                out.close();
            } catch (Exception e2) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224) + e2.getMessage());
            }
            try {
                in.close();
            } catch (Exception e3) {
                VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 222) + e3.getMessage());
            }
            return bytes;
        } catch (Exception e) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 95) + e.getMessage());
            ConnectionChecker.closeQuietly(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e4) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 66) + e4.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e5) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 10) + e5.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            ConnectionChecker.closeQuietly(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e6) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 19) + e6.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e7) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 20) + e7.getMessage());
                }
            }
            throw th;
        }
    }

    /**
     * Returns {width, height} read from the header of the level 1 entry without decoding pixels.
     * Null for an empty URL, an unopened cache, a missing entry or an exception. When the header
     * cannot be parsed, the decoder sets both values to -1.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (this.primaryCache == null) {
            VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 223));
            return null;
        }
        InputStream in = null;
        ConnectionChecker.Entry snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = this.primaryCache.get(key);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // Captured before cleanup so closing the stream cannot affect the values returned.
            int[] size = {options.outWidth, options.outHeight};
            if (in != null) {
                try {
                    in.close();
                } catch (Exception innerEx) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 203) + innerEx.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception innerEx2) {
                    VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 74) + innerEx2.getMessage());
                }
            }
            return size;
        } catch (Exception e) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 195) + e.getMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (Exception innerEx3) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 141) + innerEx3.getMessage());
                }
            }
            if (snapshot == null) {
                return null;
            }
            try {
                snapshot.close();
                return null;
            } catch (Exception e3) {
                VADLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 159) + e3.getMessage());
                return null;
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception innerEx4) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 118) + innerEx4.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception innerEx5) {
                    VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 182) + innerEx5.getMessage());
                }
            }
            throw th;
        }
    }

    /**
     * Returns in.available() for slot 0 of the level 1 entry, or -1 for an empty URL, an unopened
     * cache, a missing entry, a null stream or any exception. available() estimates the bytes
     * readable without blocking and need not equal the entry length.
     */
    public int getAvailableBytes(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        InputStream in = null;
        ConnectionChecker.Entry snapshot = null;
        try {
            ConnectionChecker connectionChecker = this.primaryCache;
            if (connectionChecker != null) {
                snapshot = connectionChecker.get(hashKey(url));
                if (snapshot != null) {
                    in = snapshot.getInputStream(0);
                    if (in != null) {
                        int size = in.available();
                        try {
                            // The stream and snapshot are released before the size is returned.
                            IoUtils.closeAllQuietly(in, snapshot);
                        } catch (Exception e) {
                            VADLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 88) + e.getMessage());
                        }
                        return size;
                    }
                }
            }
        } catch (Exception e2) {
            VADLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 25) + e2.getMessage());
            try {
                IoUtils.closeAllQuietly(in, snapshot);
                return -1;
            } catch (Exception e3) {
                VADLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 222) + e3.getMessage());
                return -1;
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeAllQuietly(in, snapshot);
            } catch (Exception e4) {
                VADLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 41) + e4.getMessage());
            }
            throw th;
        }
        // Reached when any of cache, snapshot or stream was null; -1 marks that no size was read.
        try {
            IoUtils.closeAllQuietly(in, snapshot);
        } catch (Exception e5) {
            VADLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 223) + e5.getMessage());
        }
        return -1;
    }

    /**
     * Stores body as a level 4 file named by the key. If the index already has a path for the key,
     * true is returned without reading body. Otherwise FileUtils2.unzip writes to the directory of
     * cacheDir, and only a true result is indexed. Any exception, including use before initCaches,
     * yields false.
     */
    public boolean storeFile(String url, InputStream body) {
        try {
            String key = hashKey(url);
            String path = this.pathIndex.get(key);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            String dirPath = this.cacheDir.getAbsolutePath();
            String filePath = dirPath.concat(File.separator).concat(key);
            if (!FileUtils2.unzip(filePath, body)) {
                return false;
            }
            // This put can evict the least recently used path, which deletes that file.
            this.pathIndex.put(key, filePath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks in the index first, then on disk. A file found on disk but missing from the index, for
     * example after eviction from the index, is added back, which can evict another entry. Returns
     * "" when neither has it. Unlike storeFile, exceptions are not caught, so this needs
     * initCaches to have run.
     */
    public String getStoredPath(String url) {
        String key = hashKey(url);
        String path = this.pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String dirPath = this.cacheDir.getAbsolutePath();
        String filePath = dirPath.concat(File.separator).concat(key);
        File file = new File(filePath);
        if (file.exists()) {
            String absoluteFilePath = file.getAbsolutePath();
            this.pathIndex.put(key, absoluteFilePath);
            return absoluteFilePath;
        }
        return "";
    }

    /**
     * Returns the file behind slot 0 of the level 1 entry as reported by getEntryFile; an unopened
     * cache or any other exception is logged and yields null.
     */
    public File getFile(String url) {
        ConnectionChecker.Entry snapshot = null;
        try {
            String key = hashKey(url);
            return this.primaryCache.getEntryFile(key, 0);
        } catch (Exception e) {
            VADLog.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 249) + e.getMessage());
            return null;
        } finally {
            ConnectionChecker.closeQuietly(snapshot);
        }
    }

    /**
     * Returns "" for empty input; otherwise the digest of the string's bytes in the platform
     * default charset, written as hex. If the digest cannot be made, the decimal String.hashCode
     * is used instead, for example "a" gives "97"; keys built in the two forms never match, so
     * entries stored under one are not found under the other.
     */
    public String hashKey(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 196));
            digest.update(source.getBytes());
            return toHex(digest.digest());
        } catch (Exception e) {
            return String.valueOf(source.hashCode());
        }
    }

    /**
     * Writes each byte as exactly two lowercase hex digits, so the result has twice as many
     * characters as the digest has bytes. A null digest gives "".
     */
    private String toHex(byte[] digest) {
        if (digest == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte aDigest : digest) {
            // Masking with 255 turns a negative byte into 0 to 255, for example -1 becomes 255,
            // which is written "ff".
            String hstr = Integer.toHexString(aDigest & 255);
            // Single-digit values get a leading zero, for example 10 gives "a", padded to "0a".
            if (hstr.length() == 1) {
                builder.append('0');
            }
            builder.append(hstr);
        }
        return builder.toString();
    }
}
