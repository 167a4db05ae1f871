/*
 * Places its children on a white rectangle, optionally rounded, that casts a soft shadow, and
 * clips the children to the same shape. Padding reserves room for the shadow on each side. onDraw
 * fills the area inside the padding with a shadow-layer paint, and dispatchDraw then clips the
 * children to those same bounds. The setters update the paint and padding as needed, then
 * invalidate.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ShadowLayout extends FrameLayout {

    private Paint shadowPaint;
    private float cornerRadius = 0f;
    private float shadowRadius = 20f;
    private int shadowColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 241));
    private RectF bounds;
    private Path clipPath;
    private float shadowDx = 0;
    private float shadowDy = 0;

    public ShadowLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // A ViewGroup skips onDraw by default, and the shadowed rectangle is drawn there.
        setWillNotDraw(false);
        // 使用自定义阴影 + 裁切
        setClipToPadding(false);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        // 在装饰的paint上设置阴影和离屏渲染区域
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // A software layer makes the paint's shadow layer render on the filled shape, which
        // hardware acceleration does not do on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        bounds = new RectF();
        clipPath = new Path();
        updatePadding();
    }

    private void updatePadding() {
        // Each side gets the shadow radius, plus the offset toward that side, plus 4 px. For
        // example, radius 20 and dx -6 give a left padding of 30 and a right padding of 24.
        int leftPadding = (int) (shadowRadius + Math.abs(Math.min(0, shadowDx)) + 4.0f);
        int topPadding = (int) (shadowRadius + Math.abs(Math.min(0, shadowDy)) + 4.0f);
        int rightPadding = (int) (shadowRadius + Math.max(0, shadowDx) + 4.0f);
        int bottomPadding = (int) (shadowRadius + Math.max(0, shadowDy) + 4.0f);
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /**
     * 设置阴影偏移量
     */
    public void setShadowOffset(float dx, float dy) {
        this.shadowDx = dx;
        this.shadowDy = dy;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 有圆角时按圆角裁切后再绘制子视图
        if (cornerRadius > 0) {
            // bounds was set by onDraw, which View.draw runs before dispatchDraw, so the clip
            // matches the rectangle drawn in the same frame.
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle sits inside the padding, so the shadow spreads into the padding rather
        // than past the view edges.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (cornerRadius > 0) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(bounds, shadowPaint);
        }
    }

    /**
     * Changing the corner radius leaves the padding unchanged, because the shadow size does not
     * depend on it.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }

    /**
     * The radius affects both the blur and the reserved padding, so the padding is recomputed
     * before redrawing.
     */
    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }
}
