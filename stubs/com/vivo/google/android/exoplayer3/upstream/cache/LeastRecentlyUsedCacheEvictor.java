// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor):
// the cache's size limit; it evicts nothing here.
package com.vivo.google.android.exoplayer3.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
