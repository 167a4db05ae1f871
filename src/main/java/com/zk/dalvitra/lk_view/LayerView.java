package com.zk.dalvitra.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zk.dalvitra.lk_sdk.AdContext;

/**
 * A view whose children are first drawn into a bitmap of its size (its layer), which then goes to
 * the screen; blending children such as BitmapView read that layer.
 */
public class LayerView extends BaseView {

	private Bitmap layerBitmap;

	public LayerView(AdContext engine) {
		super(engine);
	}

	public Bitmap getLayerBitmap() {
		return layerBitmap;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		if (layerBitmap == null || layerBitmap.getWidth() != w || layerBitmap.getHeight() != h) {
			layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		layerBitmap.eraseColor(0);
		super.dispatchDraw(new Canvas(layerBitmap));
		canvas.drawBitmap(layerBitmap, 0, 0, null);
	}
}
