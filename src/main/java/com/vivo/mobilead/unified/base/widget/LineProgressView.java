/*
 * Draws a horizontal bar from the left edge whose length is the given fraction of the view width,
 * using a stroke as thick as the view. setProgress and onSizeChanged both recompute progressWidth,
 * so the bar follows either a new fraction or a new size.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class LineProgressView extends View {

    private int viewWidth;
    private int viewHeight;
    private Paint paint = new Paint();
    private float progress;
    private int progressWidth;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 226)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the computed width is zero or negative, including before the
        // first layout.
        if (progressWidth <= 0) {
            return;
        }
        // The line runs along the vertical centre, and because the stroke is h thick it fills the
        // full height.
        canvas.drawLine(0, viewHeight / 2, progressWidth, viewHeight / 2, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The stroke width equals the view height, so the drawn line covers the whole bar.
        paint.setStrokeWidth(h);
        progressWidth = (int) (viewWidth * progress);
    }

    /**
     * The fraction is not clamped. With a width of 200 px, 0.25 gives 50 px and 1.5 gives 300 px.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        progressWidth = (int) (viewWidth * progress);
        invalidate();
    }

}
