// Stand-in for the AVIF image com.tencent.libavif.AvifImage shipped with the GDT SDK (not served).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
