/*
 * Passes a bitmap decoded by a DiskLoadTask to that task's callback when run, which the task
 * arranges on the main handler; any Throwable from the callback is printed instead of propagating.
 */
package app.image.cache;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {

    public final DiskLoadTask diskLoadTask;
        public final Bitmap bitmap;

        public DeliverBitmapRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {
            this.diskLoadTask = diskLoadTask;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                diskLoadTask.callback.onSuccess(diskLoadTask.key, bitmap);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
