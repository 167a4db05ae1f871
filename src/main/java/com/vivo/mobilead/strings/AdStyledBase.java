/*
 * A LinearLayout base whose only constructor hands the context, attributes and default style
 * attribute straight to LinearLayout.
 */
package com.vivo.mobilead.strings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A styled ad row. */
public class AdStyledBase extends LinearLayout {
    public AdStyledBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
