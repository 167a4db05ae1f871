/*
 * Creates media data sources that read through a shared disk cache and fetch from an upstream
 * source on a miss. The constructor builds the upstream factory, which handles HTTP through the
 * given user agent and a shared bandwidth meter. Each createDataSource call rereads a stored int
 * setting, opens the static SimpleCache on first use, and wraps it with a write sink. openCache
 * picks external storage with a 300 MiB LRU limit when permissions and an SDK config flag allow
 * it, otherwise the app cache directory with 100 MiB.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.SdkConfig;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;
    /**
     * Read from preferences with default 0; a value of 1 becomes the third SimpleCache argument
     * when the cache is first opened.
     */
    private int cacheConfig;
    /**
     * Static, so every factory instance shares one cache; created lazily on the first
     * createDataSource call.
     */
    private static SimpleCache simpleCache;

    public CacheDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory = new DefaultDataSourceFactory(context,
                bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        // Read before the null check, so it only shapes the cache built on the first call; later
        // calls update the field but reuse the existing cache.
        cacheConfig = ConfigManager.getPreferences().getInt(HexDecryptUtils.decrypt(new byte[]{
        }, 83), 0);

        if (simpleCache == null) {
            simpleCache = openCache();
        }
        SimpleCache cache = simpleCache;
        CacheDataSource dataSource =
                new CacheDataSource(
                        cache, upstreamFactory.createDataSource(), new FileDataSource(),
                /* cacheWriteDataSink= */ new CacheDataSink(cache, 3 * 1024 * 1024L),
                        3,
                /* eventListener= */ null);
        return dataSource;
    }

    private SimpleCache openCache() {
        // Below API 23 permissions are granted at install, so this is true; otherwise both runtime
        // permissions must be granted, since && binds tighter than ||.
        boolean hasExtraPermission = Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 172))
                == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 89))
                == PackageManager.PERMISSION_GRANTED;
        // On API 30 and up this replaces the result above entirely: only all-files access counts.
        if (Build.VERSION.SDK_INT >= 30) {
            hasExtraPermission = Environment.isExternalStorageManager();
        }
        // External storage is chosen only when the permission result and the SDK config flag both
        // allow it.
        boolean appendExternalStorage = hasExtraPermission && SdkConfig.getInstance().useExternalStorageCache();
        File file;
        LeastRecentlyUsedCacheEvictor evictor;
        try {
            if (appendExternalStorage) {
                file = new File(Environment.getExternalStorageDirectory(), HexDecryptUtils.decrypt(new byte[]{}, 37));
                // 300 * 1024 * 1024 = 314,572,800 bytes before least-recently-used entries are
                // evicted.
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {
                file = new File(context.getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 105));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }
        } catch (Exception e) {
            // Any exception while building the chosen path or evictor falls back to the app cache
            // directory with the 100 MiB limit.
            file = new File(context.getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 18));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }
        SimpleCache simpleCache = new SimpleCache(file, evictor, cacheConfig == 1);
        return simpleCache;
    }
}
