/*
 * Reads an image already cached on disk for a key and reports it to one callback. The file path
 * comes from the loader's memoryCache. doWork decodes that file on whatever thread the
 * TaskExecutor runs it. On success it posts a DeliverBitmapRunnable to the main handler; when the
 * file is gone or decoding throws, it calls onError directly.
 */
package app.image.cache;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.executor.Task;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class DiskLoadTask extends Task {
    public final ImageLoader2 imageLoader;
    public final String key;
    public final ImageLoader2.ImageCallback callback;
    public DiskLoadTask(ImageLoader2 imageLoader, String key, ImageLoader2.ImageCallback callback) {

        this.imageLoader = imageLoader;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void doWork() {
        if (new File(imageLoader.memoryCache.get(key)).exists()) {
            try {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 118) + imageLoader.memoryCache.get(key));
                Bitmap bitmap = BitmapFactory.decodeFile(imageLoader.memoryCache.get(key));
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 249) + (bitmap == null));
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 129) + bitmap.getByteCount() +
                        Base64DecryptUtils.decrypt(new byte[]{}, 123) + ImageLoader2.formatSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Success is delivered on the main thread, while the error paths in this
                    // method call back on the worker thread.
                    HandlerUtils.getMainHandler().post(new DeliverBitmapRunnable(this, bitmap));
                }
            } catch (Throwable throwable) {
                // Any Throwable from decoding or logging is turned into onError for this one
                // callback, with no retry.
                callback.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 39));
                throwable.printStackTrace();
            }
        } else {
            callback.onError(key, Base64DecryptUtils.decrypt(new byte[]{}, 47));
        }
    }
}
