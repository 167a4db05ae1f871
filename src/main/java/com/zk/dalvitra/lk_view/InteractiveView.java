/*
 * Container view that reads its attributes and children from XML, paints an optional background
 * bitmap beneath them and filters touch input. Touches are dropped when clickability is off or
 * when they land inside the view named "jump". That view's rectangle is captured at each
 * ACTION_DOWN and reused for the rest of the gesture. The view can also report its first global
 * layout to the engine callback, and it forwards visibility changes to a registered listener until
 * it is detached.
 */
package com.zk.dalvitra.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zk.dalvitra.lk_interfaces.BitmapSource;
import com.zk.dalvitra.lk_sdk.AdContext;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class InteractiveView extends BaseView {
	public static interface VisibilityListener {
		void onVisibilityChange(View changedView, int visibility);
	}

	private boolean					clickable = true;
	private BitmapSource								background;

	private VisibilityListener	visibilityListener;
	//viewTree Listener
	public ViewTreeObserver.OnGlobalLayoutListener	layoutListener;
	/**
	 * Null until the first ACTION_DOWN, and stays null when no BaseView or SimpleView named jump
	 * exists; in that case no touch is excluded.
	 */
	private Rect					hitRect	= null;

	private boolean isTouchInside(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View target = engine.findViewByName("jump");
			hitRect = getViewRect(target);
		}

		if (hitRect != null) {
			return hitRect.contains((int) event.getX(), (int) event.getY());
		}
		else {
			return false;
		}
	}

	private void setLayoutListener(String layoutListenerParam) {

		try {
			// "0"：不设置监听,"1"：监听view树
			if (!TextUtils.isEmpty(layoutListenerParam) && "1".equals(layoutListenerParam)) {
				// Sends one onGlobalLayout event and then unregisters itself, but only when the
				// engine and its callback exist. Otherwise it stays registered and tries again on
				// the next layout pass.
				layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						try {
							if (null != engine && null != engine.callback) {
								HashMap<String, String> adMessage = new HashMap<String, String>();
								if (!TextUtils.isEmpty(name)) {
									adMessage.put("name", name);
								}
								adMessage.put("type", "onGlobalLayout");
								engine.callback.onViewEvent(InteractiveView.this, adMessage);
								getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
								layoutListener = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//获取view的rect
	private Rect getViewRect(View view) {
		if (view instanceof BaseView) {
			return engine.getBaseViewRect((BaseView) view);
		}
		else if (view instanceof SimpleView) {
			return engine.getSimpleViewRect((SimpleView) view);
		}
		else {
			return null;
		}
	}

	public InteractiveView(AdContext engine) {
		super(engine);
	}

	@Override
	public void setClickable(String clickableStr) {
		// Unrecognised strings leave the current state as it is; "toggle" flips it.
		if (clickableStr.equals("true")) {
			this.clickable = true;
		}
		else if (clickableStr.equals("false")) {
			this.clickable = false;
		}
		else if (clickableStr.equals("toggle")) {
			this.clickable = !clickable;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (clickable == false) {
			return false;
		}
		//判断是否触摸“跳过”按钮
		if (isTouchInside(event)) {
			// Returning false without calling super keeps this touch away from the view's
			// children.
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void draw(Canvas canvas) {
		if (null != background && null != background.getBitmap()) {
			// The background is drawn at the origin before super.draw, so the children paint over
			// it.
			canvas.drawBitmap(background.getBitmap(), 0, 0, null);
		}
		super.draw(canvas);
	}

	@Override
	public boolean isClickable() {
		return clickable;
	}

	public boolean parse(XmlPullParser parser, String name) {
		try {
			parseAttributes(parser);

			String viewLisTenerParam = parser.getAttributeValue(null, "viewlistener");
			setLayoutListener(viewLisTenerParam);

			String bg = parser.getAttributeValue(null, "bg");
			if (bg != null) {
				// An empty bg throws here, and the catch below turns that into a failed parse.
				final char first = bg.charAt(0);
				if (first == '#') {
					// A leading '#' marks a color string; anything else is loaded as a bitmap
					// source.
					this.setBackgroundColor(Color.parseColor(bg));
				}
				else {
					background = engine.loadBitmapSource(bg, this, 3);
				}
			}
			if (!parseChildren(parser, name)) {
				return false;
			}
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	public void setVisibilityListener(VisibilityListener listener) {
		this.visibilityListener = listener;

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Dropping the listener on detach means no visibility callbacks reach it after the view
		// leaves the window.
		visibilityListener = null;
		try {
			if (getChildCount() > 0) {
				removeAllViews();
			}
		} catch (Throwable e) {

		}

	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// The listener receives this view's own visibility, not the value passed in for
		// changedView.
		visibility = getVisibility();
		if (visibilityListener != null) {
			visibilityListener.onVisibilityChange(changedView, visibility);
		}

	}

}
