/*
 * Waits for an ad's images before reporting the ad. run starts one image load per url, counts the
 * answers with a latch and waits at most the timeout. If every url answered in time without error,
 * the callback's onAdLoaded gets the ad. A timeout, any load error, an interrupt or a JSON error
 * instead gets onAdRejected with code 40214. The task blocks the thread that runs it for up to the
 * timeout.
 */
package com.vivo.mobilead.unified.base;

import android.graphics.Bitmap;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MaterialCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * Loads an ad's material (the images its policy names, or the given urls) within the time left, then tells its
 * callback. A preload only starts the downloads into the cache and tells the callback at once.
 */
public class MaterialLoadTask implements Runnable {
    private AdData adData;
    private long timeout;
    private MaterialCallback callback;
    private List<String> urls;
    private boolean preload;

    public static MaterialLoadTask builder() {
        return new MaterialLoadTask();
    }

    public MaterialLoadTask setAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public MaterialLoadTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public MaterialLoadTask setCallback(MaterialCallback callback) {
        this.callback = callback;
        return this;
    }

    public MaterialLoadTask setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public MaterialLoadTask setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    @Override
    public void run() {
        // Given urls take the place of the policy's entries; when no urls are set, adData must be
        // non-null.
        List<String> urls = this.urls != null ? this.urls : adData.getPolicy().getEntries();
        if (preload) {
            for (String url : urls) {
                ImageLoader2.getInstance().load(url);
            }
            if (callback != null) {
                try {
                    callback.onAdLoaded(adData);
                } catch (JSONException e) {
                    VADLog.e("MaterialLoadTask", "material", e);
                }
            }
            return;
        }
        // There is one count per url. An empty list gives a latch already at zero, so await
        // returns true at once and the ad is reported loaded.
        final CountDownLatch latch = new CountDownLatch(urls.size());
        final AtomicBoolean failed = new AtomicBoolean(false);
        for (String url : urls) {
            ImageLoader2.getInstance().loadWithCallback(url, new ImageLoadCallback2() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    latch.countDown();
                }

                @Override
                public void onFileSuccess(String url, byte[] bytes, File file) {
                    latch.countDown();
                }

                @Override
                public void onError(VivoAdError error) {
                    // The flag is set before the count goes down, so once await sees zero, the
                    // flag is already visible.
                    failed.set(true);
                    latch.countDown();
                }
            });
        }
        try {
            // await returns false when the time runs out first. For example, with three urls and
            // two answers the ad is rejected even though no load failed. Three answers with one
            // error also reject it, because failed is set.
            boolean done = latch.await(timeout, TimeUnit.MILLISECONDS);
            // The loads still ran; only the report is skipped.
            if (callback == null) {
                return;
            }
            if (done && !failed.get()) {
                callback.onAdLoaded(adData);
            } else {
                rejectQuietly();
            }
        } catch (InterruptedException | JSONException e) {
            // The interrupt flag is restored so the calling thread still sees the interrupt.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            } else {
                VADLog.e("MaterialLoadTask", "material", e);
            }
            rejectQuietly();
        }
    }

    private void rejectQuietly() {
        if (callback == null) {
            return;
        }
        // Any exception the callback throws is logged and swallowed, so a failing rejection
        // handler doesn't escape run.
        try {
            callback.onAdRejected(new AdError(40214, "", adData.getConfigText(), adData.getSourceUrl(), adData.getPageIds()));
        } catch (Exception e) {
            VADLog.e("MaterialLoadTask", "material", e);
        }
    }
}
