/*
 * A FrameLayout base for touch-driven ad parts. The one-argument constructor passes a null
 * attribute set and style 0 to the three-argument one.
 */
package com.vivo.mobilead.strings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame for touch-driven ad parts. */
public class AdTouchBase extends FrameLayout {
    public AdTouchBase(Context context) {
        this(context, null, 0);
    }

    public AdTouchBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
