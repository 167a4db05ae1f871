/*
 * Entry point for loading images through a single loader. loadWithCallback reports an empty URL as
 * error 40219 through TaskExecutor, and otherwise hands an ImageLoadRunnable to TaskRunner. It
 * holds the static URL-to-task map shared with the runnables, and a handler on its own
 * HandlerThread where attaching callbacks and removing tasks run in order.
 */
package com.vivo.mobilead.util.imageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.media.imageload.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader2 {

    private static volatile ImageLoader2 instance;

    /**
     * Static and keyed by URL, so at most one task per URL is visible to new loads at a time.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();

    private HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 170));
    private Handler handler;

    private ImageLoader2() {
        // The thread must be started before getLooper, which returns null for a HandlerThread that
        // has not started.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Handler getHandler(ImageLoader2 loader) {
        return loader.handler;
    }

    public static ConcurrentHashMap<String, ImageLoadTask> getTasks() {
        return tasks;
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Loads with no callback. The resource ends up in the cache, but nobody is notified.
     */
    public void load(String url) {
        loadWithCallback(url, null);
    }

    public void loadWithCallback(String url, final ImageLoadCallback callback) {
        // An empty URL never reaches TaskRunner. It fails with 40219, or silently when the
        // callback is null.
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(Base64DecryptUtils.decrypt(new byte[]{}, 38), 40219));
                    }
                }
            });
            return;
        }
        TaskRunner.execute(new ImageLoadRunnable(this, url, callback));
    }
}
