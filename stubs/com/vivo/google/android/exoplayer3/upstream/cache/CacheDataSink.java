// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink):
// writes into the cache in fragments of at most maxCacheFileSize bytes; it writes nothing here.
package com.vivo.google.android.exoplayer3.upstream.cache;

public final class CacheDataSink {

    private final SimpleCache cache;
    private final long maxCacheFileSize;

    public CacheDataSink(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}
