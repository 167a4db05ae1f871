package com.vivo.mobilead.strings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** Base layout of the small card's views. */
public class BaseAdView2 extends RelativeLayout {
    /** Where the last touch was lifted, on the screen and inside the view, for the click that follows. */
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    /** Where the last touch was pressed (on the screen) and lifted (inside the view). */
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView2(Context context) {
        super(context);
    }

    public BaseAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            upX = clickX;
            upY = clickY;
        }
        return super.dispatchTouchEvent(event);
    }
}
