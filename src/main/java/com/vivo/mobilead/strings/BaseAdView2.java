package com.vivo.mobilead.strings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Base layout of the small card's views. */
public class BaseAdView2 extends RelativeLayout {

    public BaseAdView2(Context context) {
        super(context);
    }

    public BaseAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
