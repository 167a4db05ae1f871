/*
 * Blurs a bitmap in the background. blur shrinks it by the sample scale, and boxBlur averages each
 * pixel over a square window in two one-dimensional passes. The callback gets the result, or a
 * failure, on the UI thread. scale is a separate synchronous resize that returns the bitmap
 * unchanged for null or a non-positive size.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/** Scales a bitmap and blurs it (a box blur, run in the background; the result comes on the main thread). */
public final class BlurUtils {

    public interface BlurCallback {
        void onBlurred(Bitmap blurred);

        void onBlurFailed();
    }

    private BlurUtils() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Shrinks the bitmap by the sample scale, blurs it with the given radius and hands it on. */
    public static void blur(final Bitmap bitmap, final float sampleScale, final int radius, final BlurCallback callback) {
        // With no bitmap, the failure is reported at once on the caller's thread; with no
        // callback, nothing runs at all.
        if (bitmap == null || callback == null) {
            if (callback != null) {
                callback.onBlurFailed();
            }
            return;
        }
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    // A scale of zero or less counts as 1; at scale 8 a 1080x1920 bitmap becomes
                    // 135x240, and it never goes below 1x1.
                    float factor = sampleScale <= 0 ? 1f : sampleScale;
                    int w = Math.max(1, Math.round(bitmap.getWidth() / factor));
                    int h = Math.max(1, Math.round(bitmap.getHeight() / factor));
                    // The radius is clamped to 1..25, so 0 becomes 1 and 40 becomes 25.
                    result = boxBlur(Bitmap.createScaledBitmap(bitmap, w, h, true), Math.max(1, Math.min(radius, 25)));
                } catch (Throwable t) {
                    VADLog.print(t);
                }
                final Bitmap blurred = result;
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (blurred == null) {
                            callback.onBlurFailed();
                        } else {
                            callback.onBlurred(blurred);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass writes into tmp, then the vertical pass writes from tmp back into
        // pixels.
        pass(pixels, tmp, w, h, radius, true);
        pass(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void pass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, so edges average fewer pixels: at i = 0 with
                // radius 2, k runs 0..2 and n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
