package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.media.imageload.callback.ImageLoadCallback;
import java.io.File;

/** An image-load callback that takes only the results it overrides; the others are ignored. */
public abstract class ImageLoadCallback2 implements ImageLoadCallback {

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public void onFileSuccess(String url, byte[] bytes, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
    }
}
