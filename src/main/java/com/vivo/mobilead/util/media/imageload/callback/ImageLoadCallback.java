package com.vivo.mobilead.util.media.imageload.callback;

import android.graphics.Bitmap;
import com.vivo.mobilead.model.VivoAdError;
import java.io.File;

/** Told the result of an image or file load by URL. */
public interface ImageLoadCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFileSuccess(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
