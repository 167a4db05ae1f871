// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache):
// a media cache in one directory, made when the cache opens; it stores nothing here.
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

public final class SimpleCache {

    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;
    private final boolean encrypt;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, boolean encrypt) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.encrypt = encrypt;
        cacheDir.mkdirs();
    }
}
