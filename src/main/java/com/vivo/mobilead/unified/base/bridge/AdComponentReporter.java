package com.vivo.mobilead.unified.base.bridge;

import android.graphics.Bitmap;

/** Told when an ad image asked for by URL has been loaded (null when it could not be). */
public interface AdComponentReporter {
    void onLoaded(String url, Bitmap bitmap);
}
