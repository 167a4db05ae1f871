/*
 * TextView that picks its text size just before drawing. onMeasure records the width left for
 * text, which is the spec size minus margin. onDraw sums the per-character widths and scales the
 * size down in proportion when that sum is wider than the recorded width. It then clamps the size
 * between minTextSize and maxTextSize and applies it in pixels before the normal draw. The bounds
 * and margin start from dp defaults, and three styled attributes can override them.
 */
package app.ui.autosize;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.toast.DensityUtils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

/**
 * AutoSizeTextView
 * 自动调整字体的大小对齐
 */

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    private float minTextSize = 4;

    private float maxTextSize = 10; // 调整最大文本大小（此数值影响程序内部逻辑执行时字体的大小）

    private float margin = 6;

    /**
     * Stays 0 until the first onMeasure, so a draw before measuring treats any non-empty text as
     * too wide and lands on minTextSize.
     */
    private int availableWidth;  // 可用宽度：测量宽度减去边距

    /**
     * Rounds each character width up before summing, so the total can be a few pixels above the
     * unrounded width; null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {

        int realWidth = 0;

        if (text != null && text.length() > 0) {

            int len = text.length();

            float[] widths = new float[len];

            paint.getTextWidths(text, widths);

            for (int j = 0; j < len; j++) realWidth += (int) Math.ceil(widths[j]);
        }
        return realWidth;
    }


    public float getmMargin() {
        return margin;
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * 在代码中创建文本视图
     * @param context 环境上下文
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        // initAttrs is called by each constructor in the chain, so it runs more than once for one
        // view; every run recomputes all three values, so the last run decides.
        initAttrs(context, null);
    }


    /**
     * 从布局XML中创建文本视图
     * @param context 环境上下文
     * @param attrs AttributeSet对象
     */
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    /**
     * 带默认样式属性创建文本视图
     * @param context 环境上下文
     */
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        minTextSize = DensityUtils2.dpToPx(context, 8);
        maxTextSize = DensityUtils2.dpToPx(context, 14);
        margin = DensityUtils2.dpToPx(context, 6);

        if (attrs != null) {

            // ta.getDimension indexes follow this array: 0 is R.attr.hvc for margin, 1 is
            // R.attr.ty5 for maxTextSize, 2 is R.attr.yd5 for minTextSize.
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.hvc, R.attr.ty5, R.attr.yd5});

            minTextSize = ta.getDimension(2, minTextSize);

            maxTextSize = ta.getDimension(1, maxTextSize);

            margin = ta.getDimension(0, margin);

            ta.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        float mTextSize = getTextSize();

        float textRealLength = measureTextWidth(getPaint(), getText().toString());

        if (textRealLength > availableWidth) {

            // Treats width as proportional to size: at 40 px, a measured 400 px against an
            // availableWidth of 300 gives 300 / (400 / 40) = 30 px.
            mTextSize = availableWidth / (textRealLength / mTextSize);
        }

        if (mTextSize < minTextSize) {
            mTextSize = minTextSize;
        }

        // The max clamp also applies when the text already fits, so a 60 px size with a 42 px max
        // becomes 42 px; max is checked last, so it wins if min exceeds max.
        if (mTextSize > maxTextSize) {
            mTextSize = maxTextSize;
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 130),
                Base64DecryptUtils.decrypt(new byte[]{}, 193) + mTextSize);

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                Base64DecryptUtils.decrypt(new byte[]{}, 105) + maxTextSize);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }
}
