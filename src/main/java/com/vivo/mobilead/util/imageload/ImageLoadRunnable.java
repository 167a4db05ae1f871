/*
 * Performs one load for a URL on a TaskRunner thread. It serves the result from ResourceCache if
 * present, otherwise joins a task already loading that URL, otherwise starts an ImageLoadTask,
 * waits up to 10 seconds and notifies its callbacks. ImageLoader2's static map keeps one task per
 * URL. Attaching to a task and removing a finished task are both posted to the loader's handler,
 * so they run in order on its thread.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.media.imageload.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImageLoadRunnable extends SafeRunnable {

    public final ImageLoader2 imageLoader;

    public final String url;

    public final ImageLoadCallback callback;

    public ImageLoadRunnable(ImageLoader2 imageLoader, String url, ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // URLs ending in the suffix string take the bytes-and-file path, and all others take the
        // bitmap path. The file is read only from API 28, so older devices get bytes alone.
        boolean isFile = url.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 85));
        File file = null;
        byte[] videoByte = null;
        Bitmap bitmap = null;
        if (!isFile) {
            bitmap = ResourceCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = ResourceCache.getInstance().getFile(url);
            }
            videoByte = ResourceCache.getInstance().getBytes(url);
        }
        if (bitmap == null && videoByte == null && file == null) {
            ImageLoadTask task = ImageLoader2.getTasks().get(url);
            // With a null callback, an existing task is not joined. A new task is built instead
            // and replaces the map entry.
            if (task != null && callback != null) {
                // Posting instead of attaching here keeps the attach in order with the
                // RemoveTaskRunnable that the owning task posts when it finishes.
                ImageLoader2.getHandler(imageLoader).post(new AttachCallbackRunnable());
            } else {
                ImageLoadTask.ImageLoadTaskBuilder builder = new ImageLoadTask.ImageLoadTaskBuilder(url);
                task = builder.setCallback(callback).build();
                ImageLoader2.getTasks().put(url, task);
                Future<AdResponse> future = TaskRunner.submit(task);
                try {
                    // Blocks this worker for up to 10000 ms. A timeout, an interruption or any
                    // other failure lands in the catch, which reports code 402110 to every
                    // callback.
                    AdResponse response = future.get(10 * 1000, TimeUnit.MILLISECONDS);
                    if (response.error == null) {
                        if (!url.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                            task.notifySuccess(response.bitmap);
                        } else {
                            task.notifyFileSuccess(response.bytes, response.file);
                        }
                    } else {
                        task.notifyError(response.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(HexDecryptUtils.decrypt(new byte[]{}, 201), 402110));
                    }
                } finally {
                    // Posted in finally, so the URL leaves the map after any outcome, and a later
                    // load for it creates a new task.
                    ImageLoader2.getHandler(imageLoader).post(new RemoveTaskRunnable());
                }
            }
        } else {
            // A cache hit bypasses the task map and delivers the cached values through
            // TaskExecutor.
            TaskExecutor.getInstance().post(new CachedResultRunnable(videoByte, file, bitmap));
        }
    }

    // joins the callback to the task already loading this url, or loads it again once that task has finished
    class AttachCallbackRunnable extends SafeRunnable {
        AttachCallbackRunnable() {
        }

        @Override
        public void safelyRun() {
            ImageLoadTask task = ImageLoader2.getTasks().get(url);
            // addCallback returns false once the task has notified. loadWithCallback then runs the
            // whole path again, which normally finds the result in the cache.
            if (task == null || !task.addCallback(callback)) {
                imageLoader.loadWithCallback(url, callback);
            }
        }
    }

    class RemoveTaskRunnable extends SafeRunnable {
        RemoveTaskRunnable() {
        }

        @Override
        public void safelyRun() {
            ImageLoader2.getTasks().remove(url);
        }
    }

    /**
     * Holds the values captured at cache-lookup time. The URL suffix decides whether they go to
     * onSuccess or onFileSuccess.
     */
    class CachedResultRunnable extends SafeRunnable {
        final byte[] bytes;
        final File file;
        final Bitmap bitmap;

        CachedResultRunnable(byte[] bytes, File file, Bitmap bitmap) {
            this.bytes = bytes;
            this.file = file;
            this.bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            if (callback == null) {
                return;
            }
            if (!url.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                callback.onSuccess(url, bitmap);
            } else {
                callback.onFileSuccess(url, bytes, file);
            }
        }
    }
}
