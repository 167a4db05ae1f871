/*
 * A LinearLayout that can only be built with attributes and a default style.
 */
package com.vivo.mobilead.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A styled ad layout. */
public class AdStyledLayout extends LinearLayout {
    public AdStyledLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
