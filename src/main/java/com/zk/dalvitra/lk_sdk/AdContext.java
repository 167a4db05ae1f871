/*
 * Holds the state shared by one layout: a single variable table that expressions look names up in,
 * a map of registered views, and a folder from which bitmaps are decoded on demand. The rect
 * helpers turn a view's position and size into a Rect. For a BaseView they read its expressions,
 * and for a SimpleView its Android layout bounds.
 */
package com.zk.dalvitra.lk_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import com.zk.dalvitra.lk_interfaces.BitmapSource;
import com.zk.dalvitra.lk_variable.Variable;
import com.zk.dalvitra.lk_view.BaseView;
import com.zk.dalvitra.lk_view.SimpleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * What the views of one ad layout share: the Android context, the folder its images are read from,
 * the host callback, its variables and its named views.
 */
public class AdContext {

	public interface Callback {
		BitmapSource createBitmapSource(int width, int height, Bitmap.Config config);

		void onViewEvent(View view, HashMap<String, String> message);
	}

	/** The variables of the layout being built. */
	public static class VariableTable {
		private final HashMap<String, Variable> variables = new HashMap<String, Variable>();

		public Variable findVariable(String name) {
			return variables.get(name);
		}

		public void addVariable(Variable variable) {
			// Keyed by the variable's name, so a second variable with the same name replaces the
			// first, while expressions already subscribed still hold the old one.
			variables.put(variable.getName(), variable);
		}
	}

	public final Context context;
	public final Callback callback;
	/**
	 * Expressions and item templates look up names only in this table, and unknown names are not
	 * subscribed to, so variables must be added before the expressions that read them are built.
	 */
	public final VariableTable currentType = new VariableTable();

	private final File imageDir;
	private final HashMap<String, View> namedViews = new HashMap<String, View>();

	public AdContext(Context context, File imageDir, Callback callback) {
		this.context = context;
		this.imageDir = imageDir;
		this.callback = callback;
	}

	/**
	 * Reads the image src from the image folder; throws when there is no such image.
	 */
	public BitmapSource loadBitmapSource(String src, View owner, int resType) throws FileNotFoundException {
		// src is resolved relative to imageDir. decodeFile returns null for a missing or
		// undecodable file, which is reported here as FileNotFoundException.
		final Bitmap bitmap = BitmapFactory.decodeFile(new File(imageDir, src).getPath());
		if (bitmap == null) {
			throw new FileNotFoundException(src);
		}
		// The wrapper reports the pixel size of the decoded bitmap.
		return new BitmapSource() {
			@Override
			public Bitmap getBitmap() {
				return bitmap;
			}

			@Override
			public int getWidth() {
				return bitmap.getWidth();
			}

			@Override
			public int getHeight() {
				return bitmap.getHeight();
			}
		};
	}

	public void registerView(String name, View view) {
		// A later view registered under the same name replaces the earlier one.
		namedViews.put(name, view);
	}

	public View findViewByName(String name) {
		return namedViews.get(name);
	}

	public Rect getBaseViewRect(BaseView view) {
		// Values are truncated toward zero, e.g. x=10.7 and width=20.9 give left 10 and right 30.
		int left = (int) view.x.getValue();
		int top = (int) view.y.getValue();
		return new Rect(left, top, left + (int) view.width.getValue(), top + (int) view.height.getValue());
	}

	public Rect getSimpleViewRect(SimpleView view) {
		// Reads the view's layout position in its parent, which is set only once the view has been
		// laid out.
		return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}
}
