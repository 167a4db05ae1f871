/*
 * A ViewGroup whose geometry is held in seven Expression objects. The constructor fills them with
 * constant zero expressions, and parseAttributes replaces them with expressions built from the xml
 * attributes. Each of those lists this view as its listener, so a change in any variable they read
 * calls setVarIndex, and applyAll pushes all values to the view again. Position, rotation and
 * pivot go to the view's translation, rotation and pivot properties, while width and height drive
 * measurement.
 */
package com.zk.dalvitra.lk_view;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.zk.dalvitra.lk_expression.Expression;
import com.zk.dalvitra.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * A view of the engine: position, size, rotation and pivot are expressions read from the layout
 * xml, and the view follows them when their variables change.
 */
public class BaseView extends ViewGroup implements Expression.ExpressionListener {

	public final AdContext engine;
	public String name;
	public Expression x, y, width, height, rotation, pivotX, pivotY;
	public final RectF bounds = new RectF();

	public BaseView(AdContext engine) {
		super(engine.context);
		this.engine = engine;
		setWillNotDraw(false);
		// Placeholders so every field is non-null before parseAttributes; with null text each
		// evaluates to 0.
		x = new Expression(engine, "x", null, 0, this, true);
		y = new Expression(engine, "y", null, 0, this, true);
		width = new Expression(engine, "width", null, 0, this, true);
		height = new Expression(engine, "height", null, 0, this, true);
		rotation = new Expression(engine, "rotation", null, 0, this, true);
		pivotX = new Expression(engine, "pivotX", null, 0, this, true);
		pivotY = new Expression(engine, "pivotY", null, 0, this, true);
	}

	/** Reads name, x, y, width, height, rotation, pivotX and pivotY. */
	public void parseAttributes(XmlPullParser parser) {
		name = parser.getAttributeValue(null, "name");
		if (name != null) {
			// Registered under the xml name so other code can look this view up through the
			// engine.
			engine.registerView(name, this);
		}
		// A missing attribute gives null text, so that property evaluates to 0 and follows no
		// variable.
		x = new Expression(engine, "x", parser.getAttributeValue(null, "x"), 0, this, false);
		y = new Expression(engine, "y", parser.getAttributeValue(null, "y"), 0, this, false);
		width = new Expression(engine, "width", parser.getAttributeValue(null, "width"), 0, this, false);
		height = new Expression(engine, "height", parser.getAttributeValue(null, "height"), 0, this, false);
		rotation = new Expression(engine, "rotation", parser.getAttributeValue(null, "rotation"), 0, this, false);
		pivotX = new Expression(engine, "pivotX", parser.getAttributeValue(null, "pivotX"), 0, this, false);
		pivotY = new Expression(engine, "pivotY", parser.getAttributeValue(null, "pivotY"), 0, this, false);
		// Needed because the Expression constructor does not notify listeners of the first value.
		applyAll();
	}

	/**
	 * Skips the child elements up to the end tag of tagName; false when the document ends first.
	 */
	public boolean parseChildren(XmlPullParser parser, String tagName) {
		try {
			int depth = parser.getDepth();
			int event = parser.next();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Only the end tag at the starting depth matches, so a nested element with the
				// same name does not end the skip. The parser must be on the start tag of tagName
				// when this is called.
				if (event == XmlPullParser.END_TAG && parser.getDepth() == depth && tagName.equals(parser.getName())) {
					return true;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Parse or IO errors are printed and reported as false, the same as reaching the end
			// of the document.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setVarIndex(String name, float value) {
		setProperty(name, value);
	}

	public void setProperty(String key, float value) {
		// The key and value are ignored; every change reapplies all seven properties from the
		// current expression values.
		applyAll();
	}

	public void setSize(float w, float h) {
		// Overrides the expression values directly, until a change in one of their variables
		// evaluates and replaces them again.
		width.setValue(w);
		height.setValue(h);
		applyAll();
	}

	/** "true", "false"; other values leave it as it is. */
	public void setClickable(String clickable) {
		if ("true".equals(clickable)) {
			setClickable(true);
		} else if ("false".equals(clickable)) {
			setClickable(false);
		}
	}

	private void applyAll() {
		// bounds always starts at 0,0; the offset is applied through translation, not through
		// layout.
		bounds.set(0, 0, width.getValue(), height.getValue());
		setTranslationX(x.getValue());
		setTranslationY(y.getValue());
		setRotation(rotation.getValue());
		setPivotX(pivotX.getValue());
		setPivotY(pivotY.getValue());
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
		// Size comes only from the expressions, truncated to int. The parent's measure specs are
		// only passed on to the children.
		setMeasuredDimension((int) width.getValue(), (int) height.getValue());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child is placed at the top-left corner at its measured size; a BaseView child
			// then positions itself through its own translation.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}
}
