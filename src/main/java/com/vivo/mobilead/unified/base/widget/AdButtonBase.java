package com.vivo.mobilead.unified.base.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * The ad's action button. It keeps where the last touch was lifted, on the screen and inside the view, for
 * the click that follows; the subclass turns the click into a record for its listener.
 */
public abstract class AdButtonBase extends TextView implements View.OnClickListener {
    protected ADWidgetClickListener clickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    /** The button's press animation, when it has one. */
    protected Animator items;
    /** How many times the button was clicked. */
    protected int clickFlag;

    public AdButtonBase(Context context) {
        this(context, null, 0);
    }

    public AdButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    protected void showAnimation(Animator animator) {
        if (animator != null) {
            animator.start();
        }
    }

    protected void handleClickFlag(int clicks) {
        clickFlag = clicks + 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Shows the app's download or install state on the button. */
    public void setInstallText(String text) {
        setText(text);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        clickListener = listener;
    }

    /** Stops the button's press animation when the button goes away. */
    public void release() {
        if (items != null) {
            items.cancel();
        }
    }
}
