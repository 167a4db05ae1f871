package com.vivo.mobilead.model;

import android.graphics.Bitmap;
import java.io.File;

/** What an image or file load came back with: the bitmap, or the file and its bytes, or the error. */
public class AdResponse {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
