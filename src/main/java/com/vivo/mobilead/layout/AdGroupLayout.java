/*
 * A FrameLayout made with or without attributes and a default style.
 */
package com.vivo.mobilead.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An ad layout that groups views. */
public class AdGroupLayout extends FrameLayout {
    /**
     * Delegates with null attributes and style 0.
     */
    public AdGroupLayout(Context context) {
        this(context, null, 0);
    }

    public AdGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
