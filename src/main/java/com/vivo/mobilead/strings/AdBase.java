/*
 * A FrameLayout base for ad views. The one-argument constructor passes a null attribute set and
 * style 0 to the three-argument one.
 */
package com.vivo.mobilead.strings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The base frame of ad parts. */
public class AdBase extends FrameLayout {
    public AdBase(Context context) {
        this(context, null, 0);
    }

    public AdBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
