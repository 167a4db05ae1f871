package com.vivo.mobilead.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

/** The width in dp that a text takes at the 12sp size of the card's small print. */
public final class TextWidthUtil {

    private TextWidthUtil() {
    }

    public static int measureWidth(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        Resources res = Resources.getSystem();
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, res.getDisplayMetrics()));
        return (int) (paint.measureText(text) / res.getDisplayMetrics().density);
    }
}
