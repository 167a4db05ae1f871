/*
 * A FrameLayout that forces one dimension from the other using a width-to-height ratio. Mode 0
 * derives width from the measured height, and mode 1 derives height from the width. The ratio and
 * mode come from two styled attributes when inflated from XML, or from setAspectRatio and
 * setResizeMode in code. A ratio of 0 or any other mode leaves measuring to FrameLayout unchanged.
 */
package com.widget.aspect;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hw.wdps.vivo.R;

/**
 * 添加了宽高比得属性
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio = 0.0f;
    /**
     * Defaults to -1 when built in code, but to 0 when read from XML without the attribute.
     */
    private int aspectMode = -1;

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Takes effect at the next measure pass; no relayout is requested here.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectMode == 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (aspectRatio != 0) {
                // Example: height 400 px with ratio 1.5 gives width 600 px, forced as EXACTLY.
                int width = (int) (height * aspectRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        } else if (aspectMode == 1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (aspectRatio != 0) {
                // Example: width 720 px with ratio 16/9 gives height 405 px; the cast truncates
                // any fraction.
                int height = (int) (width / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public void setResizeMode(int mode) {
        this.aspectMode = mode;
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        // Delegating first leaves the fields to be overwritten from attrs below; attribute index 0
        // is the ratio and 1 the mode.
        this(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.wjp, R.attr.hqe});
        this.aspectRatio = a.getFloat(0, 0.0f);
        this.aspectMode = a.getInt(1, 0);
        a.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
