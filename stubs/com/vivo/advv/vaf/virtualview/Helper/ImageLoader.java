/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] bytes, File file);

        void onImageLoadFailed();
    }

    /** Where the engine gets a template's images; the host overrides what it serves. */
    public static class DefaultImageLoaderAdapter {
        public boolean checkExist(String url, ViewBase viewBase) {
            return false;
        }

        public void getBitmap(boolean cacheOnly, String url, ViewBase viewBase, int width, int height, Listener listener) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }

        public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float sampleScale, int radius, Listener listener) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }
    }
}
