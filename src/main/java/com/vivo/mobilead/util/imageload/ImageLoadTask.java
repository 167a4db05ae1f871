/*
 * Makes sure a URL's resource is in ResourceCache, downloading it through AdHttpExecutor when no
 * primary entry exists, and returns it in an AdResponse. The caller then invokes one of the notify
 * methods. Each notify method marks the task notified, posts every collected callback to
 * TaskExecutor and clears the list. addCallback checks the same flag under the same monitor, so a
 * callback arriving after notification is refused rather than left unanswered.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.media.imageload.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<AdResponse> {

    /**
     * A Vector, filled with the builder's callback at construction and extended by addCallback
     * until notification.
     */
    public List<ImageLoadCallback> callbacks;

    public ImageLoadTaskBuilder builder;

    /**
     * Set by every notify method and never reset. Once true, addCallback returns false.
     */
    private boolean notified;

    public ImageLoadTask(ImageLoadTaskBuilder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        if (ImageLoadTaskBuilder.getCallback(builder) != null) {
            callbacks.add(ImageLoadTaskBuilder.getCallback(builder));
        }
    }

    /**
     * Callbacks run later, from TaskExecutor, not inside the synchronized notify methods.
     */
    private void runOnMain(SafeRunnable runnable) {
        TaskExecutor.getInstance().post(runnable);
    }

    @Override
    public AdResponse call() {
        String src = ImageLoadTaskBuilder.getUrl(builder);
        // An empty URL is never treated as a file.
        boolean isFile = !TextUtils.isEmpty(src) && src.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 149));
        // When the cache already has a primary entry, no network request is made.
        boolean exist = ResourceCache.getInstance().hasPrimaryEntry(src);
        AdResponse response = new AdResponse();
        if (!exist) {
            HttpRequest httpRequest = new HttpRequest(src, null);
            AdHttpExecutor executor = new AdHttpExecutor(httpRequest);
            try {
                Object rsp = executor.executeWithRetry(1);
                // A response flagged unsuccessful yields error 40214. Any other returned object is
                // treated as success and falls through to reading the cache.
                if (rsp instanceof HttpRequest.HttpResponse && !((HttpRequest.HttpResponse) rsp).success) {
                    response.error = new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 127), 40214);
                    return response;
                }
            } catch (AdRequestException e) {
                String encryptString = Base64DecryptUtils.decrypt(new byte[]{}, 87);
                VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 33), encryptString + e.getMessage());
                response.error = new VivoAdError(Base64DecryptUtils.decrypt(new byte[]{}, 135), 40214);
                return response;
            }
        }

        // The result is read back from ResourceCache, not from the HTTP response. The file field
        // is filled only from API 28.
        if (!isFile) {
            response.bitmap = ResourceCache.getInstance().getBitmap(src);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                response.file = ResourceCache.getInstance().getFile(src);
            }
            response.bytes = ResourceCache.getInstance().getBytes(src);
        }
        return response;
    }

    /**
     * Each callback gets its own posted runnable that captures the bitmap. The flag is set even
     * when there are no callbacks, so later addCallback calls are refused.
     */
    public synchronized void notifySuccess(Bitmap bitmap) {
        notified = true;
        try {
            for (ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    runOnMain(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onSuccess(ImageLoadTaskBuilder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 174), e.getMessage());
        }
    }

    /**
     * Marks the task notified and posts onError to each non-null callback before clearing the
     * list, so each callback hears of the failure once.
     */
    public synchronized void notifyError(VivoAdError error) {
        notified = true;
        for (ImageLoadCallback callback : callbacks) {
            if (callback != null) {
                runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /** Adds a callback to a task not yet finished; answers false when the task has already notified. */
    public synchronized boolean addCallback(ImageLoadCallback callback) {
        if (notified) {
            return false;
        }
        callbacks.add(callback);
        return true;
    }

    /**
     * Either value may be null. Below API 28 the task never fills the file, so only the bytes
     * arrive.
     */
    public synchronized void notifyFileSuccess(byte[] video, File file) {
        notified = true;
        try {
            for (ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    runOnMain(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileSuccess(ImageLoadTaskBuilder.getUrl(builder), video, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 150), e.getMessage());
        }
    }


    /**
     * Carries the URL and the first callback. The static getters let ImageLoadTask read the
     * builder's private fields.
     */
    public static class ImageLoadTaskBuilder {

        private ImageLoadCallback callback;

        @NonNull
        private String url;

        public ImageLoadTaskBuilder(String url) {
            setUrl(url);
        }

        public static ImageLoadCallback getCallback(ImageLoadTaskBuilder builder) {
            return builder.callback;
        }

        public static String getUrl(ImageLoadTaskBuilder builder) {
            return builder.url;
        }

        public ImageLoadTaskBuilder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The constructor copies the builder's callback into the callback list only if it is
         * non-null. A later setCallback on the builder does not change a task that is already
         * built.
         */
        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }
}
