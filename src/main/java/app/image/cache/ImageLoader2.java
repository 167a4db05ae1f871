/*
 * Downloads images by URL with OkHttp, caches them in an app-private directory and hands them to
 * ImageCallback listeners. memoryCache maps each key to its file and is how this code finds it
 * again. pendingCallbacks collects the callbacks waiting on one running download, so a repeated
 * load of the same key joins it rather than sending another request. load serves cache hits
 * through DiskLoadTask. On a miss the response is sized with calculateInSampleSize: large images
 * are scaled and recompressed, small ones stored unchanged, and each path ends in deliverBitmap or
 * notifyError.
 */
package app.image.cache;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.executor.TaskExecutor;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HashUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.singleton.Singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class ImageLoader2 extends Singleton {

    /**
     * One client serves every download started by load.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps a key to the absolute path of its cached file, filled by writeToDisk. LruCache counts
     * each entry as one, so at most 500 paths are kept and the least recently used go first.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * A key is present while a download for it is under way, and its set holds every callback
     * waiting on it. Adding the same callback twice has no effect. deliverBitmap and notifyError
     * empty and remove the entry when the download ends.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageCallback>> pendingCallbacks = new ConcurrentHashMap<>();



    /**
     * Starts a disk read only when memoryCache still has a path for the key. On a miss onError is
     * called at once on the calling thread.
     */
    public final void requestCached(String key, ImageCallback callback) {
        if (memoryCache != null && memoryCache.get(key) != null) {
            TaskExecutor.getInstance().execute(new DiskLoadTask(this, key, callback));

        } else {
            callback.onError(key, Base64DecryptUtils.decrypt(new byte[]{}, 194));
        }
    }

    public final void removePending(String key) {
        pendingCallbacks.remove(key);
    }

    /**
     * Does nothing unless the key is pending; the delivery itself runs later on the main thread.
     */
    public final void deliverBitmap(final String key, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(key)) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageCallback> callbacks = pendingCallbacks.get(key);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy, so recycling
                                // the original after the loop does not touch what callbacks
                                // received. A failed copy or an exception reaches only that
                                // callback, and the loop goes on to the rest.
                                Bitmap callbackBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (callbackBitmap != null) {
                                    callback.onSuccess(key, callbackBitmap);
                                } else {
                                    callback.onError(key, HexDecryptUtils.decrypt(new byte[]{}, 53));
                                }
                            } catch (Exception e) {
                                callback.onError(key, Base64DecryptUtils.decrypt(new byte[]{}, 65));
                            }
                        }
                        // Once every callback has been served, the set is emptied and the shared
                        // original bitmap is recycled, so it must not be used after this point.
                        callbacks.clear();

                        if (bitmap != null && !bitmap.isRecycled()){
                            bitmap.recycle();
                        }

                    }
                    // Removing the entry lets a later load of the same key read the cache or start
                    // a new download instead of waiting here.
                    removePending(key);
                }
            });
        }
    }

    /**
     * Either serves the key from disk, attaches the callback to a download already running for it,
     * or starts one. The key itself is used as the request URL.
     */
    public void load(Context ctx, final String key, final ImageCallback callback) {
        // check memory cache, load if exists
        if (hasCachedBitmap(key)) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 104) + key;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 142), msg);
            requestCached(key, callback);
        } else {
            // Joining a running download: this callback is served by the deliverBitmap or
            // notifyError call that ends it.
            if (pendingCallbacks.containsKey(key)) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 34) + key;
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 104), msg);
                CopyOnWriteArraySet<ImageCallback> previous = pendingCallbacks.get(key);
                if (previous == null) previous = new CopyOnWriteArraySet<>();
                previous.add(callback);
            } else {
                try {
                    // Registered before the request is sent, so loads of the same key arriving
                    // while it runs join this set.
                    CopyOnWriteArraySet<ImageCallback> callbacks = new CopyOnWriteArraySet<>();
                    callbacks.add(callback);
                    pendingCallbacks.put(key, callbacks);
                    String newKey = key;
                    // lastIndexOf gives -1 when the separator is absent and the +1 turns that into
                    // 0, so queryIndex > 0 only when it is present. The text after its last
                    // occurrence is URL-encoded only if needsEncoding finds a match; the prefix is
                    // kept as is.
                    int queryIndex = newKey.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 162)) + 1;
                    if (queryIndex > 0) {
                        String queryParam = newKey.substring(queryIndex);
                        if (needsEncoding(queryParam)) {
                            queryParam = URLEncoder.encode(queryParam, Base64DecryptUtils.decrypt(new byte[]{}, 116));
                        }
                        newKey = key.substring(0, queryIndex) + queryParam;
                    }
                    Request request = new Request.Builder()
                            .get()
                            .url(newKey)
                            .build();
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 13) + key);
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 114) + newKey);
                    // enqueue runs these callbacks on OkHttp's own threads, so all decoding and
                    // file writing below happens off the main thread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                            // A network failure fails every callback waiting on this key.
                            notifyError(key, Base64DecryptUtils.decrypt(new byte[]{}, 19) + e.getMessage());
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull okhttp3.Response response) {
                            try {
                                byte[] bytes = response.body().bytes();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This first pass fills only outWidth and outHeight without
                                // allocating pixels. The stream is rebuilt later for the real
                                // decode because this pass has consumed it.
                                options.inJustDecodeBounds = true;
                                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                                BitmapFactory.decodeStream(bais, null, options);
                                bais.close();
                                // Whole 80 KB blocks in the download, minus one. For example,
                                // 200,000 bytes gives 200000 / 81920 = 2, minus 1 = 1; anything
                                // under 81,920 bytes gives -1.
                                int numOf80kbImageSlicesBytes = (bytes.length/(80 * 1024)) - 1;
                                int reqResPixels = 256 * 1024;
                                // Limits the decode to about 262,144 pixels. For 2000 x 1500:
                                // 3,000,000 / 262,144 ≈ 11.4, its square root ≈ 3.4, rounded up to
                                // 4. That is already a power of two, so each side is divided by 4.
                                int inSampleSize = calculateInSampleSize(options, -1, reqResPixels);
                                options.inSampleSize = inSampleSize;
                                if (inSampleSize > 1) {
                                    // With sampling, the byte estimate is divided by the pixel
                                    // reduction, inSampleSize squared. For example, 1,000,000
                                    // bytes at 4 gives 62,500 / 81,920 = 0, minus 1 = -1.
                                    numOf80kbImageSlicesBytes = ((bytes.length/(inSampleSize * inSampleSize))/(80 * 1024)) - 1;
                                }
                                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 186) + formatSize(bytes.length));
                                if (numOf80kbImageSlicesBytes > 1) {
                                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 83) + options.inSampleSize);
                                }
                                options.inJustDecodeBounds = false;
                                // Takes the scale-and-compress path when sampling is needed or the
                                // download is at least 81,920 bytes. Only images within the pixel
                                // limit and under 80 KB are stored as downloaded.
                                if (inSampleSize >= 2 || numOf80kbImageSlicesBytes >= 0) {
                                    // Large images are decoded scaled down and compressed before caching
                                    bais = new ByteArrayInputStream(bytes);
                                    Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);
                                    bais.close();
                                    if (bitmap != null) {
                                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 26));
                                        // compressBitmap writes the compressed bytes to disk and
                                        // records the path in memoryCache. The sampled decode is
                                        // then handed on; deliverBitmap copies it for each
                                        // callback and then recycles it.
                                        compressBitmap(ctx, 90, key, bitmap);
                                        if (bitmap != null) {
                                            deliverBitmap(key, bitmap);
                                            return;
                                        }
                                    }


                                } else {
                                    // Small images are written to disk as downloaded
                                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 250));
                                    // The raw bytes are cached first, so a later load finds the
                                    // file even though delivery below decodes from memory.
                                    writeToDisk(ctx, key, bytes);
                                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 78) + memoryCache.get(key));
                                    // memoryCache.get gives null here if writeToDisk failed, since
                                    // the path is stored only after a successful write. new
                                    // File(null) then throws, and the outer catch reports it
                                    // through notifyError.
                                    File cache = new File(memoryCache.get(key));
                                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 38), cache.exists() + HexDecryptUtils.decrypt(new byte[]{}, 149) + memoryCache.get(key) + Base64DecryptUtils.decrypt(new byte[]{}, 53) + cache.getTotalSpace());
                                    Bitmap diskBitmap = BitmapFactory.decodeFile(memoryCache.get(key));
                                    if (diskBitmap == null) {
                                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                                        decodeBitmap(bytes);
                                    }
                                    bais = new ByteArrayInputStream(bytes);
                                    // Delivery decodes the downloaded bytes at full size rather
                                    // than rereading the file.
                                    Bitmap decodedBitmap = BitmapFactory.decodeStream(bais);
                                    bais.close();
                                    if (decodedBitmap != null) {
                                        deliverBitmap(key, decodedBitmap);
                                        return;
                                    } else {
                                        // Fallback when BitmapFactory cannot decode the bytes.
                                        // Glide fetches the key itself, and get() blocks this
                                        // OkHttp thread until it finishes or fails; a failure
                                        // leaves glideBitmap null.
                                        FutureTarget<Bitmap> futureTarget = Glide.with(ctx)
                                                .asBitmap()
                                                .load(key)
                                                .submit();
                                        Bitmap glideBitmap = null;
                                        try {
                                            glideBitmap = futureTarget.get();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        if (glideBitmap != null) {
                                            deliverBitmap(key, glideBitmap);
                                            return;
                                        }
                                    }
                                }
                                // Reached only when no branch delivered a bitmap, because every
                                // success path returns before this.
                                notifyError(key, HexDecryptUtils.decrypt(new byte[]{}, 241));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Any throw while handling the response, such as a null body, ends
                                // the download with an error for all waiting callbacks.
                                notifyError(key, HexDecryptUtils.decrypt(new byte[]{}, 86) + e.getMessage());
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Catches failures while building or sending the request, such as a key OkHttp
                    // rejects as a URL. The pending entry added above is then drained by
                    // notifyError.
                    notifyError(key, HexDecryptUtils.decrypt(new byte[]{}, 120) + e.getMessage());
                }
            }
        }
    }



    /**
     * Encodes the bitmap, writes the bytes under the key through writeToDisk, and returns the
     * bitmap that was encoded last. That is the input, unless the PNG path re-decoded a smaller
     * one.
     */
    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap bitmap) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (!bitmap.hasAlpha()) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 107));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // && binds tighter than ||, so the loop always runs once when quality is 90,
                // though the stream is still empty. It then continues while the output exceeds 80
                // KB and quality is above 5. Starting at 90 it tries 90, 85, and so on down to 10;
                // after 10, quality becomes 5 and the last output is kept even if still over 80
                // KB. Any other starting quality skips the loop and leaves the stream empty.
                while (outputStream.toByteArray().length > (80 * 1024) && quality > 5 || (quality == 90)) {
                    outputStream.reset();
                    bitmap.compress(format, quality, outputStream);
                    quality -= 5;
                }
            } else {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 86));
                // PNG is lossless, so the quality argument does not shrink the output; only the
                // sampling below does.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                if (outputStream.toByteArray().length > (80 * 1024)) {
                    int outByteSize = outputStream.toByteArray().length;
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 13) + formatSize(outByteSize));

                    // Reads the dimensions back from the encoded PNG to pick a sample size for a
                    // 65,536-pixel (256 x 256) limit. A 1024 x 1024 image gives the square root of
                    // 16, which is 4, so it is re-decoded at 256 x 256.
                    BitmapFactory.Options bfo =new BitmapFactory.Options();
                    bfo.inJustDecodeBounds =true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream
                            .toByteArray()), null, bfo);

                    int reqResWidth = -1;
                    int reqWidthDimension = 256;
                    bfo.inSampleSize=calculateInSampleSize(bfo, reqResWidth, reqWidthDimension * reqWidthDimension);

                    bfo.inJustDecodeBounds=false;
                    bfo.inPreferredConfig = Bitmap.Config.RGB_565;

                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream
                            .toByteArray()), null, bfo);
                    // The stream is reset so that only the smaller re-encoding is written below.
                    // The bitmap variable now holds the new decode, and the method returns it.
                    outputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                }
            }
            writeToDisk(context, key, outputStream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * The file name comes from HashUtils.digestString of the key, inside a private directory from
     * Context.getDir. The path goes into memoryCache only after write, flush and close succeed. On
     * IOException the failure is logged and memoryCache keeps whatever it had for the key.
     */
    public final void writeToDisk(Context context, String key, byte[] bytes) {
        File dir = context.getDir(Base64DecryptUtils.decrypt(new byte[]{}, 86), Context.MODE_PRIVATE);
        // Runs before every write and may empty the directory; see prepareCacheDir.
        prepareCacheDir(dir);
        try {
            File imageFile = new File(dir.getAbsolutePath(), HashUtils.digestString(key));
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 134) + imageFile.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            outputStream.write(bytes);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 24) + formatSize(imageFile.length()));
            outputStream .flush();
            outputStream .close();
            memoryCache.put(key, imageFile.getAbsolutePath());

        } catch (IOException e) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 38) + e.getMessage());
        }
    }


    /**
     * Result listener for load. Calls through deliverBitmap, notifyError and DeliverBitmapRunnable
     * arrive on the main thread. requestCached and DiskLoadTask report some errors on the calling
     * or worker thread.
     */
    public interface ImageCallback {
        void onSuccess(String key, Bitmap bitmap);

        void onError(String key, String errMsg);
    }

    /**
     * A stored path is not enough: the file is fully decoded, so a missing or undecodable file
     * counts as a miss and load downloads again. The decoded bitmap is discarded.
     */
    public final boolean hasCachedBitmap(String key) {
        return (memoryCache.get(key) != null && null != BitmapFactory.decodeFile(memoryCache.get(key)));
    }

    public void loadWithSize(Context ctx, String key, int size, ImageCallback callback) {

        load(ctx, key, callback);
    }

    /**
     * Goes through loadWithSize to the same load path as a plain load of this URL.
     */
    public void loadThumbnail(Context ctx, String url, ImageCallback callback) {
        loadWithSize(ctx, url, 2, callback);
    }

    /**
     * The failure counterpart of deliverBitmap: it acts only when the key is pending. On the main
     * thread it gives every waiting callback the same message, then empties and removes the entry.
     */
    public final void notifyError(final String key, final String msg) {
        if (pendingCallbacks.containsKey(key)) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageCallback> callbacks = pendingCallbacks.get(key);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            callback.onError(key, msg);
                        }
                        callbacks.clear();
                    }
                    removePending(key);
                }
            });
        }
    }

    /**
     * True when the pattern occurs anywhere in the value, since find() is used rather than
     * matches(). The pattern is compiled again on every call.
     */
    public boolean needsEncoding(String value) {
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * memoryCache is the only record of which file belongs to which key and is held only in
     * memory. While it is empty, files already in the directory cannot be matched to keys, so they
     * are deleted before the write. A missing directory is created instead.
     */
    public final void prepareCacheDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (memoryCache.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Decodes the bytes at full size and returns the bitmap, or null if they cannot be decoded.
     * The SoftReference is read straight back, so the caller gets an ordinary strong reference.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        InputStream is = new ByteArrayInputStream(data);

        SoftReference<Bitmap> reference = new SoftReference<Bitmap>(
                BitmapFactory.decodeStream(is, null, options));

        Bitmap bitmap = reference.get();

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Divides a byte count by powers of 1024 according to four ranges, formats it with the
     * DecimalFormat pattern and appends each range's suffix. For example, 1536 falls in the second
     * range and becomes 1536 / 1024 = 1.5 before formatting. Zero returns a fixed string without
     * formatting, and negative values fall in the first range.
     */
    public static String formatSize(long val) {
        DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        String retStr = Base64DecryptUtils.decrypt(new byte[]{}, 245);
        if (val == 0)
            return retStr;
        if (val < 1024) {
            retStr = df.format((double) val) + Base64DecryptUtils.decrypt(new byte[]{}, 204);
        } else if (val >= 1024 && val < (1024 * 1024)) {
            retStr = df.format((double) val / 1024) + Base64DecryptUtils.decrypt(new byte[]{}, 157);
        } else if (val >= (1024 * 1024) && val < (1024 * 1024 * 1024)) {
            retStr = df.format(((double) val / (1024 * 1024))) + HexDecryptUtils.decrypt(new byte[]{}, 106);
        } else {
            retStr = df.format(((double) val / (1024 * 1024 * 1024))) + HexDecryptUtils.decrypt(new byte[]{}, 4);
        }
        return retStr;
    }

    /**
     * Turns the raw factor from computeSampleSize into the value used for
     * BitmapFactory.Options.inSampleSize. For example, 3 becomes 4 and 8 stays 8, while 9 becomes
     * (9 + 7) / 8 * 8 = 16, and 11 also becomes 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        int n = computeSampleSize(options, reqWidth, reqHeight);

        // Round up to a power of two for small values, to a multiple of 8 otherwise
        if (n <= 8) {
            int sample = 1;
            while (sample < n) {
                sample <<= 1;
            }
            return sample;
        } else {
            return (n + 7) / 8 * 8;
        }
    }

    /**
     * A value of -1 switches either limit off. lowerBound is the smallest factor that keeps w * h
     * / factor² within maxNumOfPixels. upperBound is the largest factor that keeps both sides at
     * least minSideLength, or 128 when that limit is off. The pixel limit wins on conflict. With
     * only a pixel limit, as both callers pass, the result is lowerBound: 4000 x 3000 with 262,144
     * gives ceil(sqrt(45.8)) = 7, which calculateInSampleSize raises to 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With neither limit set, the image is left unsampled.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    @Deprecated
    public ImageLoader2() {
        new LruCache<String, String>(500);
    }

    /**
     * Returns what Singleton.getInstance yields for this class, cast to ImageLoader2. memoryCache
     * and pendingCallbacks belong to each instance, so cache hits and joined downloads happen only
     * among callers using the same one.
     */
    public static ImageLoader2 getDefault() {
        return (ImageLoader2) getInstance(ImageLoader2.class);

    }
}
