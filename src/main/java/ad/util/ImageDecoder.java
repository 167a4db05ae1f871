/*
 * Decodes image files into Bitmaps sized for an ImageView, and GIF files into Movie objects.
 * loadImage and loadBitmap sniff the file header with isAvif, then route to either the
 * BitmapFactory path in decodeFile or the libavif path in decodeAvif. Both paths call
 * computeTargetSize to get target dimensions from the view, its layout params or configured
 * defaults, then calculateSampleSize to pick a subsampling factor, and may finish with
 * scaleBitmap. The AVIF path is gated by the SdkGuard singleton, whose counter it raises on decode
 * failures and resets on a null result. GIFs go through isGif and then decodeGif.
 */
package ad.util;

import app.client.base.storage.files.cache.KeyedFile;
import app.client.base.storage.files.cache.access.FileAccess;
import app.env.Environment2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Holds only static helpers; the nested TargetSize is the one object passed between them.
 */
public class ImageDecoder {


    /**
     * Passes forceAvif as false, so the AVIF decoder is tried only when the header check in isAvif
     * matches.
     */
    public static Bitmap loadImage(File f, ImageView imageView) {
        return loadBitmap(f, imageView,false);
    }

    /**
     * Returns true only when the first six bytes are GIF87a or GIF89a. A null or missing file, a
     * file under six bytes, a short read or an I/O exception each yield false after a log call.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 127));
            return false;
        }
        if (!file.exists()) {
            Logger.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 45));
            return false;
        }
        // Checking the length first skips opening files too small to hold the full signature.
        if (file.length() >= 6) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                byte[] bytes = new byte[6];// first 6 byte

                // A single read may return fewer than six bytes; that case is treated as not a GIF
                // rather than retried.
                int readn = stream.read(bytes);
                if (readn < 6) {
                    Logger.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 86) + readn + Base64DecryptUtils.decrypt(new byte[]{}, 247));
                    return false;
                }

                // Byte 4 accepts either '7' or '9', which covers both signature versions.
                if ((bytes[0] == 'G') && (bytes[1] == 'I') && (bytes[2] == 'F') && (bytes[3] == '8') && (bytes[4] == '7' || bytes[4] == '9') && (bytes[5] == 'a')) {
                    return true;
                }

                return false;
            } catch (Exception e) {
                // After logging, control falls through to the final return false.
                Logger.logThrowable(e.getMessage(), e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e.getMessage(), e);
                    }
                }
            }
        } else {
            Logger.logDebug(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 197) + file.length());
        }

        return false;
    }

    /**
     * Reads the whole file into memory and hands the bytes to Movie.decodeByteArray. Returns null
     * when the signature check fails, when decoding throws, or when the movie reports a zero width
     * or height; the elapsed time since start is logged on success.
     */
    public static Movie decodeGif(File pathFile) {
        Movie movie = null;
        long start = System.currentTimeMillis();
        if (isGif(pathFile)) {
            FileInputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(pathFile);
                // 1024 is only the starting capacity; the stream grows as bytes are written.
                outputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int size;
                while ((size = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, size);
                }

                outputStream.flush();
                byte[] bytes = outputStream.toByteArray();
                movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            } catch (Throwable e) {
                Logger.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 23) + e.getMessage(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e.getMessage(), e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e.getMessage(), e);
                    }
                }
            }
            if (movie != null) {
                long dec = System.currentTimeMillis();
                float sizeKb = pathFile.length() / 1024f;
                int w = movie.width();
                int h = movie.height();
                Logger.logVerbose(String.format(HexDecryptUtils.decrypt(new byte[]{}, 78), sizeKb, w, h, movie.duration(), dec - start, pathFile.getAbsoluteFile()));
                // A movie that decoded but has a zero dimension is dropped here.
                if (w == 0 || h == 0) {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251) + w + HexDecryptUtils.decrypt(new byte[]{}, 84) + h);
                    return null;
                }
            }
        }
        return movie;
    }


    /**
     * forceAvif skips the header check. Non-AVIF files go to decodeFile; otherwise decodeAvif is
     * tried, and on failure null is returned, on Android 12 (S) and later after showing a message
     * through the environment helper.
     */
    public static Bitmap loadBitmap(File f, ImageView imageView, boolean forceAvif) {
        if (!forceAvif && !isAvif(f)) {
            return decodeFile(f.getAbsolutePath(), imageView);
        }

        Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 105));

        Bitmap bitmap = decodeAvif(f, imageView);
        if(bitmap != null){
            return bitmap;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Environment2.getInstance().getHelper().showMessage(HexDecryptUtils.decrypt(new byte[]{}, 68), 0);
            return null;
        }

        return null;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and
     * outHeight, and the second decodes with a sample size. Example: a 4000x3000 image with a
     * 1000x750 target gives a sample size of 4 and a 1000x750 bitmap.
     */
    public static Bitmap decodeFile(String pathName, ImageView imageView) {
        System.currentTimeMillis();

        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;   // Does not set up Bitmap
        // RGB_565 uses two bytes per pixel and has no alpha; it stays set for the second pass.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, options);

        TargetSize target = computeTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = sampleSizeFor(options, TargetSize.getWidth(target), TargetSize.getHeight(target));
        // Clearing the flag is what makes the next call allocate pixels; left true, it would
        // return null again.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        // Scale to target size if needed
        if (TargetSize.getKeepAspect(target)) {
            bitmap = scaleBitmap(bitmap, TargetSize.getWidth(target), TargetSize.getHeight(target));
        }

        if (bitmap != null) {
            SdkGuard.getInstance().isReady();
            throw null;
        }
        return bitmap;
    }

    /**
     * Returns null without decoding when SdkGuard is not initialized or reports its limit reached.
     * A nonzero nextImage status or any exception calls incrementCounter, while a null bitmap
     * after decoding calls resetCounter.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!SdkGuard.getInstance().isInitialized() || SdkGuard.getInstance().isLimitReached()) {
            return null;
        }
        Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 187),
                Base64DecryptUtils.decrypt(new byte[]{}, 2)
        );

        Bitmap bitmap = null;

        System.currentTimeMillis();
        AvifDecoder decoder = null;
        AvifImage image = null;

        try {
            // The whole file is read into memory; an IOException from readAllBytes lands in the
            // catch below.
            decoder = AvifDecoder.fromByteArray(readAllBytes(file));
            // A nonzero status means the first frame could not be decoded; the decoder's
            // diagnostic text is logged.
            if (decoder.nextImage() != 0) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 133) + decoder.getDiag());
                SdkGuard.getInstance().incrementCounter();
                return null;
            }

            int imageWidth = decoder.getWidth();
            int imageHeight = decoder.getHeight();

            TargetSize target = computeTargetSize(imageView, imageWidth, imageHeight);
            // Uses the same ratio rule as the BitmapFactory path; the clamp keeps the divisor
            // below at least 1.
            int imageSampleSize = calculateSampleSize(imageWidth, imageHeight, TargetSize.getWidth(target), TargetSize.getHeight(target));
            imageSampleSize = imageSampleSize < 1 ? 1 : imageSampleSize;

            // Integer division sets the requested size. Example: 3000x2000 with a sample size of 3
            // requests 1000x666.
            image = decoder.getScaledImage(imageWidth / imageSampleSize, imageHeight / imageSampleSize);
            bitmap = image.getBitmap(true);

            if (TargetSize.getKeepAspect(target)) {
                bitmap = scaleBitmap(bitmap, TargetSize.getWidth(target), TargetSize.getHeight(target));
            }

            if (bitmap == null) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 84));
                SdkGuard.getInstance().resetCounter();
                return bitmap;
            }
            SdkGuard.getInstance().isDisabled();
        } catch (Exception e) {
            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 239) + e);
            SdkGuard.getInstance().incrementCounter();
            return null;
        } finally {
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (image != null) {
                image.destroy();
            }
        }

        return bitmap;
    }

    /**
     * Checks an ISO base media file header: bytes 4 to 7 must be the ftyp box type, then bytes 8
     * to 11 are tested as written below. Null, missing, short or unreadable files return false
     * after a log call.
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228));
            return false;
        }
        if (!file.exists()) {
            Logger.logDebug(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 200));
            return false;
        }
        // Twelve bytes cover the box size, the box type and the brand.
        if (file.length() >= 12) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                byte[] bytes = new byte[12];
                int i = stream.read(bytes);
                if (i < 12) {
                    Logger.logDebug(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 97) + i + Base64DecryptUtils.decrypt(new byte[]{}, 165));
                    return false;
                }

                if ((bytes[4] == 'f') && (bytes[5] == 't') && (bytes[6] == 'y') && (bytes[7] == 'p') && (bytes[8] == 'a' || bytes[9] == 'v') && (bytes[10] == 'i') && (bytes[11] == 'f')) {
                    return true;
                }

                return false;
            } catch (Exception e) {
                Logger.logThrowable(e.getMessage(), e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e.getMessage(), e);
                    }
                }
            }
        } else {
            Logger.logDebug(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 110) + file.length());
        }

        return false;
    }

    /**
     * Reads to end of file in 16 KB chunks. Any IOException reaches the caller.
     */
    public static byte[] readAllBytes(File file) throws IOException {
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int bytesRead;

        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }

        inputStream.close();
        outputStream.close();
        return outputStream.toByteArray();
    }


    /**
     * Null or empty input returns null without calling BitmapFactory. decodeByteArray itself
     * returns null for data it cannot decode, and thrown exceptions are logged and also give null.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                Logger.logThrowable(e.getMessage(), e);
                return null;
            }
        }
        return null;
    }

    /**
     * Reads outWidth and outHeight, so it must run after a bounds-only decode has filled them.
     */
    public static int sampleSizeFor(BitmapFactory.Options options, int targetWidth, int targetHeight) {

        int width = options.outWidth;
        int height = options.outHeight;

        return calculateSampleSize(width, height, targetWidth, targetHeight);
    }

    /**
     * Returns 1 when the image fits both target sides; otherwise the larger of the rounded width
     * and height ratios. Example: 1080x1920 into 540x800 gives round(2.0)=2 and round(2.4)=2, so
     * 2. Rounding instead of ceiling lets 1000 into 800 give round(1.25)=1, a result larger than
     * the target.
     */
    public static int calculateSampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sampleSizeRate = 1;

        // Calculate sample size rate
        if (width > targetWidth || height > targetHeight) {
            final int widthRate = Math.round((float) width * 1.0f / (float) targetWidth);
            final int heightRate = Math.round((float) height * 1.0f / (float) targetHeight);
            sampleSizeRate = Math.max(widthRate, heightRate);
        }

        return sampleSizeRate;
    }

    /**
     * Stretches to exactly the target size with separate x and y factors, so the aspect ratio
     * changes when the ratios differ. Returns the input unchanged when it is null, a target side
     * is zero, or it already has that size; the filter flag smooths the resampling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (bitmapWidth != targetWidth || targetHeight != bitmapHeight) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) targetWidth / (float) bitmapWidth,
                    (float) targetHeight / (float) bitmapHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        return bitmap;
    }

    /**
     * Resolves each side in order: the view's measured size, then a positive layout param, then
     * the wrap_content side derived from the image's ratio, and finally the ConfigValueReader
     * defaults for anything still not positive. Example: view 0x0, lp.width 600, lp.height
     * WRAP_CONTENT, image 1200x800 gives 600x400 with keepAspect true, since 1200 > 600.
     */
    public static TargetSize computeTargetSize(ImageView imageView, int imageWidth, int imageHeight) {
        TargetSize target = new TargetSize();

        int targetWidth = 0, targetHeight = 0;
        if (imageView != null) {
            targetWidth = imageView.getWidth();
            targetHeight = imageView.getHeight();

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // A view not yet laid out reports 0, and MATCH_PARENT and WRAP_CONTENT are
                // negative constants, hence the positive checks.
                if (targetWidth <= 0 && lp.width > 0) {
                    targetWidth = lp.width;
                }
                if (targetHeight <= 0 && lp.height > 0) {
                    targetHeight = lp.height;
                }
                if (imageWidth > 0 && imageHeight > 0) {
                    if (targetWidth > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetHeight = Math.round((float) (imageHeight * targetWidth) / imageWidth);
                        TargetSize.setKeepAspect(target, imageWidth > targetWidth);
                    } else if (targetHeight > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetWidth = Math.round((float) (imageWidth * targetHeight) / imageHeight);
                        TargetSize.setKeepAspect(target, imageHeight > targetHeight);
                    }
                }
            }
        }

        // Defaults are applied even when imageView is null, which gives the default size on both
        // sides.
        Context ctx = Environment2.getInstance().getContext();
        if (targetWidth <= 0) {
            targetWidth = ConfigValueReader.getDefaultWidth(ctx);
        }

        if (targetHeight <= 0) {
            targetHeight = ConfigValueReader.getDefaultHeight(ctx);
        }

        TargetSize.setWidth(target, targetWidth);
        TargetSize.setHeight(target, targetHeight);

        return target;
    }

    /**
     * Non-positive ids return null without touching resources; exceptions from decodeResource are
     * logged and give null.
     */
    public static Bitmap decodeResourceId(Context ctx, int resId) {
        if (resId <= 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(ctx.getResources(), resId);
        } catch (Exception e) {
            Logger.logThrowable(e.getMessage(), e);
            return null;
        }
    }

    /**
     * A null file, a missing file or one that fails FileAccess.isValid returns null before
     * KeyedFile.open is reached.
     */
    public static KeyedFile openKeyed(File file, String key) {
        if (file == null || !file.exists() || !FileAccess.isValid(file)) {
            return null;
        }

        return KeyedFile.open(file, key);
    }

    /**
     * keepAspect starts false, so only the wrap_content branches in computeTargetSize turn on the
     * final rescale. The instance getters and static accessors read the same fields.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean keepAspect;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }

        public static boolean getKeepAspect(TargetSize ins) {
            return ins.keepAspect;
        }

        public static boolean setKeepAspect(TargetSize ins, boolean val) {
            return ins.keepAspect = val;
        }

        public static int getWidth(TargetSize ins) {
            return ins.width;
        }

        public static int setWidth(TargetSize ins, int val) {
            return ins.width = val;
        }

        public static int getHeight(TargetSize ins) {
            return ins.height;
        }

        public static int setHeight(TargetSize ins, int val) {
            return ins.height = val;
        }
    }
}
