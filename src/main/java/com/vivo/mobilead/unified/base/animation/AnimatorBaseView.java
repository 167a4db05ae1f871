/*
 * The base keeps only the listener field and the enable flag; subclasses supply start, stop and
 * listener hookup, and content is added as an ordinary child of the frame.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The animated frame around an interstitial's material: started, stopped, or shown at once when animation is off. */
public abstract class AnimatorBaseView extends FrameLayout {
    /**
     * Null until a subclass assigns it; nothing in this class sets or reads it.
     */
    protected Animator.AnimatorListener listener;
    /**
     * Starts true; setAnimationEnable is the only setter here.
     */
    protected boolean animationEnable = true;

    public AnimatorBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    /**
     * Added with default layout params, so it is drawn above any child added earlier.
     */
    public void addContentView(View contentView) {
        addView(contentView);
    }
}
