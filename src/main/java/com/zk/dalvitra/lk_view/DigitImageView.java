/*
 * Renders the integer value of an expression as a row of per-digit bitmaps. parseAttributes reads
 * the image name and the number expression, loads the digit images and registers the view as a
 * listener on the expression. When the "number" property is set, measureNumber sizes the view from
 * those images. draw then lays the digits out left to right with the shared paint, whose alpha
 * onSetAlpha sets on newer API levels.
 */
package com.zk.dalvitra.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.zk.dalvitra.lk_expression.Expression;
import com.zk.dalvitra.lk_interfaces.BitmapSource;
import com.zk.dalvitra.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

public class DigitImageView extends BaseView {
	private String imageBaseName;
	private Expression numberExpression;
	private String imageExtension;
	private Paint paint = null;
	private BitmapSource[] digitImages = new BitmapSource[10];

	public DigitImageView(AdContext adViewFactory) {
		super(adViewFactory);
	}

	/**
	 * Width is the sum of the digit widths and height is the tallest digit, so 42 drawn with 20x30
	 * images gives 40x30. Any exception is caught and leaves the size unchanged.
	 */
	private void measureNumber() {
		try {
			String numberString = "" + (int) numberExpression.getValue();
			int length = numberString.length();

			int width = 0;
			int height = 0;

			for (int i = 0; i < length; i++) {
				char chr = numberString.charAt(i);
				int digit = ((int) chr) - ((int) '0');

				BitmapSource digitImage = digitImages[digit];
				width += digitImage.getWidth();
				
				if (height < digitImage.getHeight()) {
					height = digitImage.getHeight();
				}
			}
			setSize(width, height);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			String numberString = "" + (int) numberExpression.getValue();
			int length = numberString.length();

			// dx grows only by the width of each bitmap actually drawn, so a digit whose bitmap is
			// null adds no gap.
			int dx = 0;
			for (int i = 0; i < length; i++) {
				char chr = numberString.charAt(i);
				int digit = ((int) chr) - ((int) '0');

				Bitmap image = digitImages[digit].getBitmap();
				if (image != null) {
					canvas.drawBitmap(image, dx, 0, paint);
					dx += image.getWidth();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setProperty(String propertyName, float value) {
		if (propertyName.equals("number")) {
			measureNumber();
		}
		else {
			super.setProperty(propertyName, value);
		}
	}

	@Override
	public boolean onSetAlpha(int alpha) {
		// Returning false on API 19 and below reports that this view does not apply alpha itself.
		if (Build.VERSION.SDK_INT <= 19){
			return false;
		}
		
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		
		if (alpha < 0) alpha = 0;
		if (alpha > 255) alpha = 255;
		paint.setAlpha(alpha);
		return true;
	}

	public boolean parseAttributes(XmlPullParser parser, String element) {
		parseAttributes(parser);

		try {
			String imageName = parser.getAttributeValue(null, "src");
			// The extension keeps its dot, so "digit.png" splits into the base "digit" and the
			// extension ".png".
			int i = imageName.lastIndexOf('.');
			imageBaseName = imageName.substring(0, i);
			imageExtension = imageName.substring(i);

			numberExpression = new Expression(engine, "number", parser.getAttributeValue(null, "number"), 0, null, false);
			// Digit images are named <base>_<digit><extension>; stop at the first one that fails to load
			for (int x = 0; x < 10; x++) {
				try {
					digitImages[x] = engine.loadBitmapSource( imageBaseName + "_" + x + imageExtension,this, 3);
				} catch ( Exception e) {
					break;
				}
			}

			numberExpression.addListener(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Children are parsed even when reading the attributes above threw an exception.
		return parseChildren(parser, element);
	}
}
