/*
 * Fetches an image for a listener. run checks the resource cache, requests the URL through
 * AdHttpExecutor when the cache lacks it, reads the bitmap from the cache, and posts the URL and
 * bitmap to the listener on the UI thread. The request blocks the calling thread, so run belongs
 * on a worker thread.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.unified.base.bridge.AdComponentReporter;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/** Loads an image by URL through the primary resource cache and hands the bitmap (or null) on the main thread. */
public class ImageLoadTask implements Runnable {
    private final String url;
    private final int timeoutMillis;
    private final AdComponentReporter listener;

    public ImageLoadTask(String url, int timeoutMillis, AdComponentReporter listener) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (!ResourceCache.getInstance().hasPrimaryEntry(this.url)) {
            try {
                new AdHttpExecutor(new HttpRequest(this.url, null)).executeWithRetry(1);
            } catch (AdRequestException e) {
                VADLog.w("ImageLoadTask", "image not loaded: " + e.getErrorMsg());
            }
        }
        // The cache is checked again after the request, so a failed or unstored download gives the
        // listener a null bitmap instead of an error.
        if (ResourceCache.getInstance().hasPrimaryEntry(this.url)) {
            bitmap = ResourceCache.getInstance().getBitmap(this.url);
        }
        // The value is copied to a final local because the posted Runnable cannot capture the
        // reassigned bitmap variable.
        final Bitmap result = bitmap;
        if (this.listener != null) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoadTask.this.listener.onLoaded(ImageLoadTask.this.url, result);
                }
            });
        }
    }
}
