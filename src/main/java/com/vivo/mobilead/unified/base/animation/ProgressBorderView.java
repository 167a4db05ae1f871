/*
 * Shows its children, a stretched frame drawable and two edge strips only inside a horizontal band
 * that opens from the vertical centre as progress goes from 0 to 1. startAnimation runs a 200 ms
 * eased animator from the current progress to 1. Each frame stores the new progress and
 * invalidates, so draw recomputes the clip. The listener from setAnimatorListener is attached to
 * that animator, which is how the owner learns that the reveal has ended.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.BitmapUtils;

public class ProgressBorderView extends AnimatorBaseView {

    /**
     * Strip drawn along both the top and the bottom edge of the visible band.
     */
    private final Drawable topEdge;
    private final Drawable frameDrawable;
    private ValueAnimator progressAnimator;
    /**
     * One clip rectangle reused and rebuilt on every draw call.
     */
    private final Rect clipRect = new Rect();
    private float progress = 0f;

    public ProgressBorderView(Context context) {
        this(context, null);
    }

    public ProgressBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topEdge = BitmapUtils.loadDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 235));
        frameDrawable = PluginResoures.getInstance().getDrawable(context, R.drawable.hcr);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawFrame(Canvas canvas) {
        // The frame is inset horizontally by 5% of the width, 30 px a side on a 600 px view, and
        // spans the full height.
        int padding = (int) (getWidth() * 0.05D);
        frameDrawable.setBounds(padding, 0, getWidth() - padding, getHeight());
        frameDrawable.draw(canvas);
    }

    @Override
    public void startAnimation() {
        // A running animator is left alone. Once progress is 1, nothing starts, so the listener
        // gets no further callbacks.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        if (progress < 1f) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1f);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(listener);
            Path path = new Path();
            // From (0,0) to (1,1) with control points (0,0) and (0.5,0.78), used as the timing
            // curve of the reveal.
            path.cubicTo(0f, 0f, 0.5f, 0.78f, 1f , 1f);

            progressAnimator.setInterpolator(new PathInterpolator(path));
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (progressAnimator != null) {
            // Cancelling before removing the listener lets it still receive the cancel and end
            // callbacks of a running animator.
            progressAnimator.cancel();
            progressAnimator.removeListener(listener);
            progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int checkpoint = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int halfHeight = height >> 1;
        // Example: height 400 and width 500 give halfHeight 200 and padding 30; the band runs 170
        // to 230 at progress 0, 85 to 315 at 0.5, and 0 to 400 at 1.
        int padding = (int) (width * 0.06f);

        // the visible band grows from the vertical centre outwards with the progress
        clipRect.top = (int) ((halfHeight - padding) * (1 - progress));
        clipRect.bottom = (int) (halfHeight + padding + (halfHeight - padding) * progress);
        clipRect.left = 0;
        clipRect.right = width;
        canvas.clipRect(clipRect);
        drawFrame(canvas);
        super.draw(canvas);

        // The strips are drawn after the children so they lie on top, each one padding tall at the
        // band's top and bottom edges.
        topEdge.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + padding);
        topEdge.draw(canvas);
        topEdge.setBounds(clipRect.left, clipRect.bottom - padding, clipRect.right, clipRect.bottom);
        topEdge.draw(canvas);
        // Restoring to the saved count undoes the clip for whatever draws next.
        canvas.restoreToCount(checkpoint);
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Disabling jumps straight to the fully open band without running the animator.
            setProgress(1);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // Also attaches the listener to an animator that already exists, so one set while the
        // reveal runs still gets its end.
        this.listener = listener;
        if (progressAnimator != null) {
            progressAnimator.addListener(listener);
        }
    }

    public void setProgress(@FloatRange(from = 0F, to = 1F) float progress) {
        this.progress = progress;
        invalidate();
    }
}
