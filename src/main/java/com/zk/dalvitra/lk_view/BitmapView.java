/*
 * Composites a source image over a copy of its parent layer's bitmap, into a separate ARGB_8888
 * bitmap, using a configurable transfer mode. parse must succeed before draw, because it loads the
 * image and creates the paint and the target bitmap source that draw uses. draw redoes the whole
 * composite on each call. setProperty asks the parent to redraw when a property the composite
 * depends on changes.
 */
package com.zk.dalvitra.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zk.dalvitra.lk_interfaces.BitmapSource;
import com.zk.dalvitra.lk_sdk.AdContext;
import com.zk.dalvitra.lk_util.XfermodeUtil;

import org.xmlpull.v1.XmlPullParser;

public class BitmapView extends BaseView {

	private BitmapSource	srcImage;
	private Bitmap			bitmap;
	private Canvas			canvas;
	private BitmapSource	bitmapSource;

	private String			src;
	private Paint			paint;

	private LayerView parentView;
	/**
	 * 是否使用绝对位置
	 */
	private int absolute;

	public BitmapView(AdContext engine, LayerView parentView) {
		super(engine);

		this.parentView = parentView;
	}

	private boolean loadImage() {
		try {
			final int nResType = 3;
			srcImage = engine.loadBitmapSource(src, parentView, nResType);
			
			// A zero width or height means no size was given, so the view takes the loaded image's
			// dimensions.
			if (0f == width.getValue() || 0f == height.getValue()) {
				setSize(srcImage.getWidth(), srcImage.getHeight());
			}

		} catch (Exception e) {
			// Any load failure makes parse return false before the paint or target are created.
			return false;
		}
		return true;
	}

	public int getAbsolute() {
		return absolute;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void draw() {
		Bitmap newBitmap = bitmapSource.getBitmap();
		if (newBitmap == null) {
			return;
		}

		// A new Canvas is needed only when the source hands back a different bitmap object.
		if (newBitmap != bitmap) {
			bitmap = newBitmap;
			canvas = new Canvas(bitmap);
		}
		bitmap.eraseColor(Color.TRANSPARENT);

		Bitmap bitmapTemp = parentView.getLayerBitmap();
		if (bitmapTemp != null) {
			// The parent layer is stretched into the parent's bounds first, so the image is
			// blended over it with the paint's transfer mode.
			canvas.drawBitmap(bitmapTemp, null, parentView.bounds, null);
		}

		canvas.save();
		if (absolute == 1) {
			// In absolute mode the parent's translation is subtracted, which keeps the image fixed
			// while the parent moves.
			canvas.translate(x.getValue() - parentView.getTranslationX(), y.getValue() - parentView.getTranslationY());
		}
		else {
			canvas.translate(x.getValue(), y.getValue());
		}
		canvas.rotate(rotation.getValue(), pivotX.getValue(), pivotY.getValue());

		bitmapTemp = srcImage.getBitmap();
		if (bitmapTemp != null) {
			canvas.drawBitmap(bitmapTemp, null, bounds, paint);
		}

		canvas.restore();
	}

	@Override
	public void setProperty(String key, float value) {
		super.setProperty(key, value);
		// An absolute image depends on the parent's translation, so any change triggers a parent
		// redraw. Otherwise only width or height changes do.
		if (absolute == 1 || key.equals("width") || key.equals("height")) {
			parentView.invalidate();
		}
	}

	public boolean parse(XmlPullParser parser, String tagName) {
		parseAttributes(parser);

		//获取xml属性
		src = parser.getAttributeValue(null, "src");
		String xfermode = parser.getAttributeValue(null, "xfermode");

		String alignStr = parser.getAttributeValue(null, "align");
		if (alignStr != null && alignStr.equals("absolute")) {
			absolute = 1;
		}
		else {
			absolute = 0;
		}


		if (!loadImage()) {
			return false;
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(XfermodeUtil.parseXfermode(xfermode));
		// The target matches the parent's size, truncated to whole pixels.
		bitmapSource = engine.callback.createBitmapSource((int) parentView.width.getValue(), (int) parentView.height.getValue(), Bitmap.Config.ARGB_8888);

		return true;
	}
}
