/*
 * Two ResourceCache checks. An image request with an empty URL must reach its reporter exactly
 * once. A cached entry with an empty value must read back as a zero-length array. cacheEntry
 * writes the entry through DiskLruCache under ResourceCache's own hashed key and closes that
 * cache. Only after that does it make ResourceCache set up its caches, so they pick up the file
 * that is already there.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.mobilead.unified.base.bridge.AdComponentReporter;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    @Test
    public void imageWithoutUrlIsAnsweredOnce() throws Exception {
        final AtomicInteger answers = new AtomicInteger();
        ResourceCache.getInstance().loadBitmapAsync("", 0, new AdComponentReporter() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                answers.incrementAndGet();
            }
        });
        // The test always waits the full 20 rounds of 50 ms, about 1 second, so a second, late
        // answer would also be counted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, answers.get());
    }

    @Test
    public void emptyCachedEntryReadsAsNoBytes() throws Exception {
        cacheEntry(RuntimeEnvironment.getApplication(), "https://ads.test/empty", "");

        // The executor is never shut down. Its daemon thread keeps it from holding the JVM open.
        Future<byte[]> read = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }).submit(() -> ResourceCache.getInstance().getBytes("https://ads.test/empty"));

        // get waits at most 5 seconds and throws a TimeoutException if the read takes longer.
        assertEquals(0, read.get(5, TimeUnit.SECONDS).length);
    }

    /**
     * Puts an entry into the ad cache as a download would. The cache's own write stops at its hidden charset
     * name, so the entry is written with the cache library; the hidden cache folder names make all caches share
     * the app's cache folder.
     */
    public static void cacheEntry(Context context, String key, String value) throws Exception {
        // Opened with app version 1, one value per entry and a size limit of 1 << 20 = 1,048,576
        // bytes.
        DiskLruCache cache = DiskLruCache.open(context.getCacheDir(), 1, 1, 1 << 20);
        // The key goes through ResourceCache.hashKey, so the entry sits under the name that
        // getBytes will look up.
        DiskLruCache.Editor editor = cache.edit(ResourceCache.getInstance().hashKey(key));
        editor.set(0, value);
        // commit makes the value readable. close then releases the journal before ResourceCache
        // opens the same folder.
        editor.commit();
        cache.close();
        ResourceCache.getInstance().initCaches(context.getApplicationContext());
    }
}
