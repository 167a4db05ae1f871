package com.zk.dalvitra.lk_interfaces;

import android.graphics.Bitmap;

/**
 * A bitmap the view engine draws, with its size.
 */
public interface BitmapSource {
	Bitmap getBitmap();

	int getWidth();

	int getHeight();
}
