package com.zk.dalvitra.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.Locale;

public class XfermodeUtil {

	/**
	 * The PorterDuff mode named by the xml value, e.g. "src_in"; null (plain drawing) when it is
	 * missing or unknown.
	 */
	public static Xfermode parseXfermode(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		try {
			return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.toUpperCase(Locale.ROOT)));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
